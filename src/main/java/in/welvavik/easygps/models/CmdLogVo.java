/*
 * Holds one logged SMS command: the device and server it targets, by code and name, the command
 * code, and the log's sender mobile, carrier, recipient, text and timestamp. Every value, the
 * timestamp included, is a string that can only be read through getters.
 */
package in.welvavik.easygps.models;

public class CmdLogVo {
    String deviceCd;
    String deviceName;
    String serverCd;
    String serverName;
    String cmdCd;
    String logCd;
    String logFromMobile;
    String logFromCarrier;
    String logSmsTo;
    String logSmsText;
    String logSmsDtTm;

    public String getDeviceCd() {
        return deviceCd;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public String getServerCd() {
        return serverCd;
    }


    public String getServerName() {
        return serverName;
    }

    public String getCmdCd() {
        return cmdCd;
    }

    public String getLogCd() {
        return logCd;
    }

    public String getLogFromMobile() {
        return logFromMobile;
    }

    public String getLogFromCarrier() {
        return logFromCarrier;
    }

    public String getLogSmsTo() {
        return logSmsTo;
    }

    public String getLogSmsText() {
        return logSmsText;
    }

    public String getLogSmsDtTm() {
        return logSmsDtTm;
    }

}
