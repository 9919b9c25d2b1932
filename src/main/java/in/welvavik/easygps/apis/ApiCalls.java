/*
 * Sends requests to one gateway endpoint and reports each outcome through a single listener
 * callback. Every instance builds its own OkHttp client, Retrofit and ApiListeners proxy. callApi
 * reads the action code from the JSON, waits the given delay on a Handler, then enqueues the POST.
 * The static helpers getDataOnStart and appAllMisc fill a JSONObject from stored preferences and
 * device details, then hand it to a fresh instance with no delay. The listener tells replies apart
 * by the actType passed back to it.
 */
package in.welvavik.easygps.apis;

import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.os.Handler;
import android.provider.Settings;

import in.lanmedex.bkpref.BKPref;
import in.welvavik.easygps.R;
import in.welvavik.easygps.constant.AppConstant;
import in.welvavik.easygps.constant.JsonConstant;
import in.welvavik.easygps.constant.PrefConstant;
import in.welvavik.easygps.constant.WebConstant;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiCalls {

    /**
     * Used for the connect, write and read timeouts, so each phase may take up to 30 seconds
     * before the call fails and the listener gets the connection message.
     */
    int timeoutSec = 30;
    OkHttpClient okHttpClient = new OkHttpClient.Builder()
            .connectTimeout(timeoutSec, TimeUnit.SECONDS)
            .writeTimeout(timeoutSec, TimeUnit.SECONDS)
            .readTimeout(timeoutSec, TimeUnit.SECONDS)
            .build();

    /**
     * Field initializers run in declaration order, so okHttpClient must stay above this and
     * retrofit above apiListeners, or the later one would see null.
     */
    Retrofit retrofit = new Retrofit.Builder()
            .baseUrl(WebConstant.WS_BASE_URL)
            .client(okHttpClient)
            .addConverterFactory(GsonConverterFactory.create())
            .build();

    ApiListeners apiListeners = retrofit.create(ApiListeners.class);

    Context context;
    ApiCallsListener apiCallsListener;

    /**
     * isOK is true only when a body was parsed, and then suc and msg come from it; otherwise
     * response is null, suc is 0 and msg is a localized error string.
     */
    public interface ApiCallsListener {
        void onApiResponse(String actType, boolean isOK, Response<ApiResponse> response, int suc, String msg);
    }

    public ApiCalls(Context context, ApiCallsListener apiCallsListener) {
        this.context = context;
        this.apiCallsListener = apiCallsListener;
    }

    /**
     * Even with delayMillis 0 the request starts from the Handler's queue, never inside callApi
     * itself. new Handler() needs a Looper on the calling thread; if it throws, the catch below
     * prints it and the listener gets no callback.
     */
    public void callApi(JSONObject jsonObject, long delayMillis) {
        try {
            String actType = "";
            if (jsonObject.has(JsonConstant.actType))
                actType = jsonObject.get(JsonConstant.actType).toString();
            Call<ApiResponse> jsonRespCall = apiListeners.CallApi(jsonObject);
            // Copied because the anonymous classes below can only capture effectively final
            // locals, and actType is reassigned above.
            String finalActType = actType;
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {

                    jsonRespCall.enqueue(new Callback<ApiResponse>() {
                        @Override
                        public void onResponse(Call<ApiResponse> call, Response<ApiResponse> response) {
                            // Retrofit leaves body() null for non-2xx replies, so only this branch
                            // carries suc and msg; a parsed body with suc 0 still arrives with
                            // isOK true, so listeners must check suc.
                            if (response.body() != null) {
                                apiCallsListener.onApiResponse(finalActType, true,
                                        response, response.body().getSuc(),
                                        response.body().getMsg());
                            } else {
                                apiCallsListener.onApiResponse(finalActType, false,
                                    null, 0,
                                    context.getString(R.string.no_response_received));
                            }
                        }

                        @Override
                        public void onFailure(Call<ApiResponse> call, Throwable t) {
                            // Timeouts, unreachable hosts and replies Gson cannot convert all land
                            // here and are reported alike.
                            t.printStackTrace();
                            apiCallsListener.onApiResponse(finalActType, false,
                                null, 0,
                                context.getString(R.string.could_not_connect_with_server));
                        }
                    });
                }
            }, delayMillis);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends APP_START_DATA with client code, user code, user type and mobile from BKPref, each
     * lookup given an empty string as its third argument. A failing put is only printed, so the
     * request still goes out with the keys added before it.
     */
    public static void getDataOnStart(Context context, ApiCallsListener apiCallsListener) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(JsonConstant.actType, WebConstant.APP_START_DATA);

            jsonObject.put(JsonConstant.clntCd, BKPref.getValue(context, PrefConstant.CLNT_CD, ""));
            jsonObject.put(JsonConstant.userCd, BKPref.getValue(context, PrefConstant.USER_CD, ""));
            jsonObject.put(JsonConstant.userType, BKPref.getValue(context, PrefConstant.USER_TYPE, ""));

            jsonObject.put(JsonConstant.userMobile, BKPref.getValue(context, PrefConstant.USER_MOBILE, ""));
        } catch (Exception e) {
            e.printStackTrace();
        }
        new ApiCalls(context, apiCallsListener).callApi(jsonObject, 0);
    }

    /**
     * Sends APP_ALL_MISC: a device and app profile under the info keys, then the same identity
     * keys as getDataOnStart plus userDeviceId.
     */
    public static void appAllMisc(Context context, ApiCallsListener apiCallsListener) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(JsonConstant.actType, WebConstant.APP_ALL_MISC);

            // App Info Details
            jsonObject.put(JsonConstant.infoUserCd, BKPref.getValue(context, PrefConstant.USER_CD, ""));
            jsonObject.put(JsonConstant.infoUserMobile, BKPref.getValue(context, PrefConstant.USER_MOBILE, ""));
            jsonObject.put(JsonConstant.infoUserType, BKPref.getValue(context, PrefConstant.USER_TYPE, ""));
            jsonObject.put(JsonConstant.infoDeviceId, Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID));
            jsonObject.put(JsonConstant.infoDeviceNm, Build.MANUFACTURER + " " + Build.MODEL);
            // Whole-display pixel size, e.g. "1080x2340" for a 1080 by 2340 screen.
            jsonObject.put(JsonConstant.infoDeviceScreen, Resources.getSystem().getDisplayMetrics().widthPixels + "x" + + Resources.getSystem().getDisplayMetrics().heightPixels);
            jsonObject.put(JsonConstant.infoDeviceSWDp, context.getResources().getConfiguration().smallestScreenWidthDp);
            jsonObject.put(JsonConstant.infoAppVerNm, context.getString(R.string.app_verNm));
            jsonObject.put(JsonConstant.infoAppVerCd, context.getString(R.string.app_verCd));
            jsonObject.put(JsonConstant.infoBackendVer, WebConstant.WS_BACKEND_VER);
            jsonObject.put(JsonConstant.infoAndroidVer, Build.VERSION.RELEASE);
            jsonObject.put(JsonConstant.infoAndroidSDK, Build.VERSION.SDK_INT);
            jsonObject.put(JsonConstant.infoLastOpen, BKPref.getValue(context, PrefConstant.APP_LAST_OPEN_DTTM, ""));
            jsonObject.put(JsonConstant.infoLastUpdate, BKPref.getValue(context, PrefConstant.APP_LAST_UPDATE_DTTM, ""));
            jsonObject.put(JsonConstant.infoLastLogin, BKPref.getValue(context, PrefConstant.APP_LAST_LOGIN_DTTM, ""));
            // Passes AppConstant.LANG_EN rather than an empty string as the third argument.
            jsonObject.put(JsonConstant.infoAppLang, BKPref.getValue(context, PrefConstant.APP_LANG,
                    AppConstant.LANG_EN));
            jsonObject.put(JsonConstant.infoAppPerm, BKPref.getValue(context, PrefConstant.APP_PERMISSION, ""));

            // App Actions Details
            jsonObject.put(JsonConstant.clntCd, BKPref.getValue(context, PrefConstant.CLNT_CD, ""));
            jsonObject.put(JsonConstant.userCd, BKPref.getValue(context, PrefConstant.USER_CD, ""));
            jsonObject.put(JsonConstant.userType, BKPref.getValue(context, PrefConstant.USER_TYPE, ""));
            jsonObject.put(JsonConstant.userMobile, BKPref.getValue(context, PrefConstant.USER_MOBILE, ""));

            jsonObject.put(JsonConstant.userDeviceId, Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID));
        } catch (Exception e) {
            e.printStackTrace();
        }
        new ApiCalls(context, apiCallsListener).callApi(jsonObject, 0);
    }
}
