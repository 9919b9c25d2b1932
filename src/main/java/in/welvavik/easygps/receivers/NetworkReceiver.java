/*
 * Reacts to connectivity broadcasts: when CommonUtils.isOnline reports a connection, it requests
 * the combined app check, passing itself as the listener. In onApiResponse it shows a device alert
 * or an update alert based on the status codes. The dialogs use the context kept from the latest
 * onReceive, so that method must run before a reply is handled.
 */
package in.welvavik.easygps.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import in.welvavik.easygps.apis.ApiCalls;
import in.welvavik.easygps.apis.ApiResponse;
import in.welvavik.easygps.models.AppMiscVo;
import in.welvavik.easygps.utils.CommonDialogs;
import in.welvavik.easygps.utils.CommonUtils;

import retrofit2.Response;

public class NetworkReceiver extends BroadcastReceiver implements ApiCalls.ApiCallsListener {

    Context context;

    @Override
    public void onReceive(Context context, Intent intent) {

        this.context = context;

        // Broadcasts with any other action are ignored.
        if (intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION)) {

            if (CommonUtils.isOnline(context, false))
            {
                Log.d("NETWORK","Internet Connected :)");

                ApiCalls.appAllMisc(context, this);
            } else
                Log.d("NETWORK","No internet :(");
        }

    }

    @Override
    public void onApiResponse(String requestName, boolean isSuccessful, Response<ApiResponse> response, int retCode, String retDesc) {

        if (!isSuccessful)
            return;

        switch (requestName) {
            case "APP_ALL_MISC":

                // Round-trips getAppMisc through JSON, so whatever shape it has is rebound into
                // AppMiscVo fields by name.
                AppMiscVo appMiscVo = new Gson().fromJson(new Gson().toJson(response.body().getAppMisc()), new TypeToken<AppMiscVo>(){}.getType());

                Log.d("USERINFO", appMiscVo.getUserInfoMsg());
                Log.d("USERDEVICE", appMiscVo.getCheckDeviceMsg());
                // Only status 0 shows the device alert; any other value shows nothing.
                if(appMiscVo.getCheckDeviceSuc()==0)
                    CommonDialogs.showAlertDialogDevice(context);

                Log.d("APPUPDATE", appMiscVo.getCheckUpdateMsg());
                // Only a positive update code shows the dialog, and the code itself is passed on
                // with the message; 0 or a negative value shows nothing.
                if(appMiscVo.getCheckUpdateSuc() > 0)
                    CommonDialogs.showAlertDialogUpdate(context, appMiscVo.getCheckUpdateSuc(), appMiscVo.getCheckUpdateMsg());

                break;
        }
    }
}
