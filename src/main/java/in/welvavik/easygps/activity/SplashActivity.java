/*
 * Does startup bookkeeping and then, after a two-second delay, routes the user. It records when
 * the app was opened, and records the version code and an update time when the bundled version is
 * newer than the stored one. It then clears the cache and sets up the Firebase channel, topic and
 * Crashlytics keys. A logged-in user triggers ApiCalls.getDataOnStart with this activity as the
 * listener; anyone else goes to LoginActivity. onApiResponse stores the returned data as JSON,
 * then opens MainActivity or ApprovalActivity depending on user_is_active.
 */
package in.welvavik.easygps.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.Gson;

import in.lanmedex.bkpref.BKPref;
import in.welvavik.easygps.R;
import in.welvavik.easygps.apis.ApiCalls;
import in.welvavik.easygps.apis.ApiResponse;
import in.welvavik.easygps.models.ClntVo;
import in.welvavik.easygps.utils.CommonUtils;
import in.welvavik.easygps.utils.FetchJson;
import in.welvavik.easygps.utils.FirebaseUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import retrofit2.Response;

public class SplashActivity extends AppCompatActivity implements ApiCalls.ApiCallsListener {

    Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_splash);
        context=this;

        // Check if Account needs to block screenshot

        ClntVo.Prefs.Admin adminPrefs = FetchJson.getClntPrefs(this).getAdmin();
        if (adminPrefs!=null) {
            if (adminPrefs.getBlockScreenshot()) {
                getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
            }
        }

        // Locale.US keeps the yyyyMMddHHmmss timestamp in ASCII digits whatever the device locale
        // is.
        BKPref.setValue(context,"app_last_open_dttm", new SimpleDateFormat("yyyyMMddHHmmss", Locale.US).format(Calendar.getInstance().getTime()));

        // The stored default of 0 makes the first run always record. Only a higher bundled code
        // overwrites, so a downgrade leaves the stored value alone. A non-numeric app_verCd
        // resource would make parseInt throw.
        if (Integer.parseInt(context.getString(R.string.app_verCd)) > BKPref.getValue(context, "app_ver_cd", 0)){
            BKPref.setValue(context, "app_ver_cd", Integer.parseInt(context.getString(R.string.app_verCd)));
            BKPref.setValue(context,"app_last_update_dttm", new SimpleDateFormat("yyyyMMddHHmmss", Locale.US).format(Calendar.getInstance().getTime()));
        }

        // Clear cache
        CommonUtils.clearCache(context);

        // Firebase Configuration
        FirebaseUtils.createChannel(context);
        FirebaseUtils.subscribeToTopic(context);
        FirebaseUtils.setCrashlyticsKeys(context);

        // The Handler is bound to the main thread's looper, so run executes on the UI thread after
        // 2000 ms.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {

                if(BKPref.getValue(context,"app_is_logged_in", false)) {
                    ApiCalls.getDataOnStart(context, SplashActivity.this);
                } else {
                    startActivity(new Intent(context, LoginActivity.class));
                    finish();
                }
            }
        }, 2000);
    }

    @Override
    public void onApiResponse(String apiName, boolean isSuccess, Response<ApiResponse> response, int retId, String retMsg) {
        Log.d("APPSTART", retMsg);
        // The four JSON keys are refreshed only on success with retId 1. Otherwise the previously
        // stored data stays in place, and routing below still happens.
        if (isSuccess && retId==1) {
            // Store client data json in pref
            BKPref.setValue(context, "json_comp_data", new Gson().toJson(response.body().getClntData()));
            // Store user data json in pref
            BKPref.setValue(context, "json_user_data", new Gson().toJson(response.body().getUserData()));
            // Store deviceList data json in pref
            BKPref.setValue(context, "json_device_list", new Gson().toJson(response.body().getDeviceList()));
            // Store command list in pref
            BKPref.setValue(context, "json_command_list", new Gson().toJson(response.body().getCmdList()));

            // Runs only after all four keys have been rewritten with the fresh response.
            FetchJson.fetchOnStartData(context);
        }

        // This runs whether or not the call succeeded. A missing user_is_active reads as 0, which
        // sends the user to ApprovalActivity.
        if (BKPref.getValue(context,"user_is_active",0)==1) {
            startActivity(new Intent(context, MainActivity.class));
        } else {
            startActivity(new Intent(context, ApprovalActivity.class));
        }
        finish();
    }
}
