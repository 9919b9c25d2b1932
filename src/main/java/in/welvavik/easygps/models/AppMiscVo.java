/*
 * Holds the result of one combined app check as three status-and-message pairs: device, update and
 * user info. The fields have no setters, so values come from reflection-based binding such as
 * Gson.
 */
package in.welvavik.easygps.models;

public class AppMiscVo {
    int checkDeviceSuc;
    String checkDeviceMsg;
    int checkUpdateSuc;
    String checkUpdateMsg;
    int userInfoSuc;
    String userInfoMsg;

    public int getCheckDeviceSuc() { return checkDeviceSuc; }

    public String getCheckDeviceMsg() { return checkDeviceMsg; }

    public int getCheckUpdateSuc() { return checkUpdateSuc; }

    public String getCheckUpdateMsg() { return checkUpdateMsg; }

    public int getUserInfoSuc() { return userInfoSuc; }

    public String getUserInfoMsg() { return userInfoMsg; }
}
