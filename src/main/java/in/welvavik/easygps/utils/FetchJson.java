/*
 * Turns the JSON strings saved under the "json_*" BKPref keys into model objects with Gson.
 * fetchOnStartData, fetchClntData and fetchUserData copy the fields of the first client or user
 * record into separate preference keys, such as "clnt_due_dt", which CommonUtils.checkDemoExpiry
 * reads. getClntPrefs and getUserRights parse the JSON held in those copied keys. The fetch
 * methods must therefore run after the JSON has been stored and before those readers. The list
 * getters return a new list, which is empty when nothing usable is stored.
 */
package in.welvavik.easygps.utils;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import in.lanmedex.bkpref.BKPref;
import in.welvavik.easygps.models.ClntVo;
import in.welvavik.easygps.models.CommandVo;
import in.welvavik.easygps.models.DeviceVo;
import in.welvavik.easygps.models.ServerVo;
import in.welvavik.easygps.models.UserVo;

import java.util.ArrayList;
import java.util.List;

public class FetchJson {

    //=====init====
    public static void fetchOnStartData(Context context) {
        // Gson returns null for the empty default string, so the null check covers the case where
        // no client JSON is stored. Only the first record is used. Malformed JSON throws a
        // JsonSyntaxException, which this class does not catch.
        ArrayList<ClntVo> listClntVo = new Gson().fromJson(BKPref.getValue(context, "json_comp_data", ""), new TypeToken<List<ClntVo>>(){}.getType());
        if(listClntVo != null && listClntVo.size() > 0){
            ClntVo clntVo = listClntVo.get(0);
            BKPref.setValue(context, "clnt_cd",     clntVo.getClntCd());
            BKPref.setValue(context, "clnt_name",   clntVo.getClntName());
            BKPref.setValue(context, "clnt_mobile", clntVo.getClntMobile());
            BKPref.setValue(context, "clnt_city",   clntVo.getClntCity());
            BKPref.setValue(context, "clnt_prefs_app",   clntVo.getClntPrefsApp());
            BKPref.setValue(context, "clnt_due_dt", clntVo.getClntDueDt());
        }

        //====for user
        ArrayList<UserVo> listUserVo = new Gson().fromJson(BKPref.getValue(context, "json_user_data", ""), new TypeToken<List<UserVo>>(){}.getType());
        if(listUserVo != null && listUserVo.size() > 0){
            UserVo userVo = listUserVo.get(0);
            BKPref.setValue(context, "user_cd",         userVo.getUserCd());
            BKPref.setValue(context, "user_type",       userVo.getUserType());
            BKPref.setValue(context, "user_name",       userVo.getUserName());
            BKPref.setValue(context, "user_mobile",     userVo.getUserMobile());
            BKPref.setValue(context, "user_device_id",  userVo.getUserDeviceId());
            BKPref.setValue(context, "user_device_nm",  userVo.getUserDeviceNm());
            BKPref.setValue(context, "user_lastlogin",  userVo.getUserLastLogin());
            BKPref.setValue(context, "user_prefs",      userVo.getUserPrefs());
            BKPref.setValue(context, "user_rights",     userVo.getUserRights());
            BKPref.setValue(context, "user_is_active",  userVo.getUserIsActive());
        }

    }

    /**
     * Same client step as in fetchOnStartData, for refreshing only the client keys after
     * "json_comp_data" changes.
     */
    public static void fetchClntData(Context context) {
        ArrayList<ClntVo> listClntVo = new Gson().fromJson(BKPref.getValue(context, "json_comp_data", ""), new TypeToken<List<ClntVo>>(){}.getType());
        if(listClntVo != null && listClntVo.size() > 0){
            ClntVo clntVo = listClntVo.get(0);
            BKPref.setValue(context, "clnt_cd",     clntVo.getClntCd());
            BKPref.setValue(context, "clnt_name",   clntVo.getClntName());
            BKPref.setValue(context, "clnt_mobile", clntVo.getClntMobile());
            BKPref.setValue(context, "clnt_city",   clntVo.getClntCity());
            BKPref.setValue(context, "clnt_prefs_app",   clntVo.getClntPrefsApp());
            BKPref.setValue(context, "clnt_due_dt", clntVo.getClntDueDt());
        }
    }

    /**
     * Same user step as in fetchOnStartData, for refreshing only the user keys after
     * "json_user_data" changes.
     */
    public static void fetchUserData(Context context) {
        ArrayList<UserVo> listUserVo = new Gson().fromJson(BKPref.getValue(context, "json_user_data", ""), new TypeToken<List<UserVo>>(){}.getType());
        if(listUserVo != null && listUserVo.size() > 0){
            UserVo userVo = listUserVo.get(0);
            BKPref.setValue(context, "user_cd",         userVo.getUserCd());
            BKPref.setValue(context, "user_type",       userVo.getUserType());
            BKPref.setValue(context, "user_name",       userVo.getUserName());
            BKPref.setValue(context, "user_mobile",     userVo.getUserMobile());
            BKPref.setValue(context, "user_device_id",  userVo.getUserDeviceId());
            BKPref.setValue(context, "user_device_nm",  userVo.getUserDeviceNm());
            BKPref.setValue(context, "user_lastlogin",  userVo.getUserLastLogin());
            BKPref.setValue(context, "user_prefs",      userVo.getUserPrefs());
            BKPref.setValue(context, "user_rights",     userVo.getUserRights());
            BKPref.setValue(context, "user_is_active",  userVo.getUserIsActive());
        }
    }

    /**
     * Parses the app preferences JSON that fetchClntData stored. When that key is empty, it
     * returns the default Prefs from a new ClntVo.
     */
    public static ClntVo.Prefs getClntPrefs(Context context){
        ClntVo.Prefs clntPrefs = new ClntVo().getPrefs();
        String json = BKPref.getValue(context, "clnt_prefs_app", "");
        if(json.length() > 0){
            clntPrefs = new Gson().fromJson(json, new TypeToken<ClntVo.Prefs>(){}.getType());
        }
        return clntPrefs;
    }

    /**
     * Parses the rights JSON that fetchUserData stored. When that key is empty, it returns the
     * default Rights from a new UserVo.
     */
    public static UserVo.Rights getUserRights(Context context){
        UserVo.Rights userRight = new UserVo().getRights();
        String json = BKPref.getValue(context, "user_rights", "");
        if(json.length() > 0){
            userRight = new Gson().fromJson(json, new TypeToken<UserVo.Rights>(){}.getType());
        }
        return userRight;
    }

    /**
     * Copies the parsed devices into a new list. The result is never null, and it is empty when no
     * device JSON is stored.
     */
    public static ArrayList<DeviceVo> getDeviceList(Context context) {
        ArrayList<DeviceVo> listDevice = new ArrayList<>();
        ArrayList<DeviceVo> itemList = new Gson().fromJson(BKPref.getValue(context, "json_device_list", ""), new TypeToken<List<DeviceVo>>(){}.getType());
        if(itemList != null && itemList.size() > 0){
            for(int i = 0; i< itemList.size();  i++){
                listDevice.add(itemList.get(i));
            }
        }
        return listDevice;
    }

    /**
     * Copies the parsed servers into a new list. The result is never null, and it is empty when
     * "json_server_list" is empty.
     */
    public static ArrayList<ServerVo> getServerList(Context context) {
        ArrayList<ServerVo> listServer = new ArrayList<>();
        ArrayList<ServerVo> itemList = new Gson().fromJson(BKPref.getValue(context, "json_server_list", ""), new TypeToken<List<ServerVo>>(){}.getType());
        if(itemList != null && itemList.size() > 0){
            for(int i = 0; i< itemList.size();  i++){
                listServer.add(itemList.get(i));
            }
        }
        return listServer;
    }
    /**
     * Copies the parsed commands into a new list. The result is never null, and it is empty when
     * "json_command_list" is empty.
     */
    public static ArrayList<CommandVo> getCommandList(Context context) {
        ArrayList<CommandVo> listCommand = new ArrayList<>();
        ArrayList<CommandVo> itemList = new Gson().fromJson(BKPref.getValue(context, "json_command_list", ""), new TypeToken<List<CommandVo>>(){}.getType());
        if(itemList != null && itemList.size() > 0){
            for(int i = 0; i< itemList.size();  i++){
                listCommand.add(itemList.get(i));
            }
        }
        return listCommand;
    }
}
