/*
 * Describes a command text tied to a device make and model and to a server, keyed by codes.
 * cmdIsDef starts false, so a command reads as non-default unless a value is bound into it.
 */
package in.welvavik.easygps.models;

public class CommandVo {
    String deviceCd;
    String deviceComp;
    String deviceModel;
    String serverCd;
    String serverName;
    String cmdCd;
    String cmdText;
    Boolean cmdIsDef = false;

    public String getDeviceCd() {
        return deviceCd;
    }

    public String getDeviceComp() {
        return deviceComp;
    }

    public String getDeviceModel() {
        return deviceModel;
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

    public String getCmdText() {
        return cmdText;
    }

    public Boolean getCmdIsDef() {
        return cmdIsDef;
    }

}
