/*
 * Holds one gateway reply, filled by Gson through the @SerializedName keys from JsonConstant and
 * read back through getters. One class serves every action type, so a reply fills only the fields
 * its action returns; absent keys leave ints at 0 and lists or objects null. ApiCalls reads suc
 * and msg from each parsed body for its listener and leaves the other fields to it.
 */
package in.welvavik.easygps.apis;

import com.google.gson.annotations.SerializedName;

import in.welvavik.easygps.constant.JsonConstant;
import in.welvavik.easygps.models.AppMiscVo;
import in.welvavik.easygps.models.ClntVo;
import in.welvavik.easygps.models.CmdLogVo;
import in.welvavik.easygps.models.CommandVo;
import in.welvavik.easygps.models.DeviceVo;
import in.welvavik.easygps.models.PartyVo;
import in.welvavik.easygps.models.ServerVo;
import in.welvavik.easygps.models.UserVo;

import java.util.List;

public class ApiResponse {
    /**
     * Passed to the listener as its suc argument; a missing key also yields 0, so it cannot be
     * told apart from an explicit 0.
     */
    public int getSuc() {
        return suc;
    }

    public String getMsg() {
        return msg;
    }

    public String getTitle() {
        return title;
    }

    public String getLoginOtp() {
        return loginOtp;
    }

    public int getUpdateType() {
        return updateType;
    }

    public int getRecCount() {
        return recCount;
    }

    public List<ClntVo> getClntData() {
        return clntData;
    }

    public List<UserVo> getUserData() {
        return userData;
    }

    public AppMiscVo getAppMisc() {
        return appMisc;
    }

    public List<PartyVo> getPartyList() {
        return partyList;
    }

    public List<DeviceVo> getDeviceList() {
        return deviceList;
    }

    public List<ServerVo> getServerList() {
        return serverList;
    }

    public List<CommandVo> getCmdList() {
        return cmdList;
    }

    /**
     * Bound to the logList key through the logList field.
     */
    public List<CmdLogVo> getCmdLogList() {
        return logList;
    }

    @SerializedName(JsonConstant.suc)
    private int suc;
    @SerializedName(JsonConstant.msg)
    private String msg;
    @SerializedName(JsonConstant.title)
    private String title;

    @SerializedName(JsonConstant.loginOtp)
    public String loginOtp;
    @SerializedName(JsonConstant.updateType)
    public int updateType;
    @SerializedName(JsonConstant.recCount)
    public int recCount;
    /**
     * Gson builds each element as the declared model class.
     */
    @SerializedName(JsonConstant.clntData)
    private List<ClntVo> clntData;
    @SerializedName(JsonConstant.userData)
    private List<UserVo> userData;
    @SerializedName(JsonConstant.appMisc)
    private AppMiscVo appMisc;

    @SerializedName(JsonConstant.partyList)
    private List<PartyVo> partyList;
    @SerializedName(JsonConstant.deviceList)
    private List<DeviceVo> deviceList;
    @SerializedName(JsonConstant.serverList)
    private List<ServerVo> serverList;
    @SerializedName(JsonConstant.cmdList)
    private List<CommandVo> cmdList;
    @SerializedName(JsonConstant.logList)
    private List<CmdLogVo> logList;
}
