package in.welvavik.easygps.utils;

import android.content.Context;

import in.welvavik.easygps.models.CommandVo;
import in.welvavik.easygps.models.DeviceVo;
import in.welvavik.easygps.models.SelectItemVo;
import in.welvavik.easygps.models.ServerVo;

import java.util.ArrayList;

/**
 * Builds the SelectItemVo lists of the select bottom sheet from the lists FetchJson reads from
 * BKPref.
 */
public class FetchUtils {

    /**
     * A device is named by company and model, e.g. "Acme GT06"; a blank company leaves the model.
     */
    public static ArrayList<SelectItemVo> getSelectListDevice(Context context) {
        ArrayList<SelectItemVo> itemVos = new ArrayList<>();
        for (DeviceVo deviceVo : FetchJson.getDeviceList(context)) {
            String deviceNm = (deviceVo.getDeviceComp() != null ? deviceVo.getDeviceComp() + " " : "") + deviceVo.getDeviceModel();
            itemVos.add(new SelectItemVo(deviceVo.getDeviceCd(), deviceNm.trim()));
        }
        return itemVos;
    }

    public static ArrayList<SelectItemVo> getSelectListServer(Context context) {
        ArrayList<SelectItemVo> itemVos = new ArrayList<>();
        for (ServerVo serverVo : FetchJson.getServerList(context)) {
            itemVos.add(new SelectItemVo(serverVo.getServerCd(), serverVo.getServerName()));
        }
        return itemVos;
    }

    /**
     * Only the commands of the given device, and of the given server when one is chosen (serverCd
     * not empty). The item's name is the command text, which HomeFragment sends as the SMS.
     */
    public static ArrayList<SelectItemVo> getSelectListCommand(Context context, String deviceCd, String serverCd) {
        ArrayList<SelectItemVo> itemVos = new ArrayList<>();
        for (CommandVo commandVo : FetchJson.getCommandList(context)) {
            if (deviceCd.equals(commandVo.getDeviceCd())
                    && (serverCd.length() == 0 || serverCd.equals(commandVo.getServerCd()))) {
                itemVos.add(new SelectItemVo(commandVo.getCmdCd(), commandVo.getCmdText()));
            }
        }
        return itemVos;
    }
}
