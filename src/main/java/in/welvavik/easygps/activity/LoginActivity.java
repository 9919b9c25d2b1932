/*
 * Runs a three-panel sign-in: a mobile number panel, an OTP panel and a details panel, moved
 * between with slide animations. Send OTP validates the number and asks the server whether the
 * user exists; onApiResponse keeps any returned users and chains a request that sends the OTP,
 * whose value it stores in BKPref so that Verify can compare against it locally and then prefill
 * the details. Login sends the details with the device identity, and on success stores the login
 * state and server data, reloads them through FetchJson and hands over to SplashActivity. The str_
 * fields carry values between these steps.
 */
package in.welvavik.easygps.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.textfield.TextInputEditText;
import com.google.gson.Gson;

import in.lanmedex.bkanim.BKAnim;
import in.lanmedex.bkdialog.BKDialog;
import in.lanmedex.bkpref.BKPref;
import in.lanmedex.bktoast.BKToast;
import in.welvavik.easygps.R;
import in.welvavik.easygps.apis.ApiCalls;
import in.welvavik.easygps.apis.ApiResponse;
import in.welvavik.easygps.models.ClntVo;
import in.welvavik.easygps.models.UserVo;
import in.welvavik.easygps.utils.CommonUtils;
import in.welvavik.easygps.utils.FetchJson;
import in.welvavik.easygps.utils.FirebaseUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

import org.json.JSONObject;

import retrofit2.Response;

public class LoginActivity extends AppCompatActivity implements View.OnClickListener, ApiCalls.ApiCallsListener {

    Context context;
    LinearLayout linear_main, linear_otp, linear_userDetail;
    TabLayout tabLayout_userType;
    EditText et_userMobile, et_otp;
    TextView tv_mobileNo, tv_tandc;
    Button btn_sendOtp, btn_back, btn_verify, btn_back2, btn_login;
    TextInputEditText et_userName, et_busiName, et_userCity, et_userPincode, et_userState, et_userCountry;
    ImageView iv_marutiLogo;

    Dialog mProgressDialog;
    ApiCalls apiCalls;

    /**
     * str_userMobile is set only by checkStep1 and reused by the OTP and login requests, so all
     * three use the number as it was when Send OTP was last tapped; str_userType starts as
     * BUSINESS and is rewritten by checkStep3.
     */
    String str_userMobile, str_userType = "BUSINESS", str_userName, str_busiName, str_userCity, str_userPincode, str_userState, str_userCountry;

    /**
     * Null when the user check returned no user data; Verify then prefills from an empty UserVo.
     */
    ArrayList<UserVo> userVos;

    Drawable errorDrawable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        context = this;
        // The navigation bar colour set here is replaced by the later call after the screenshot
        // check, so colorPrimary_500 is what shows.
        getWindow().setStatusBarColor(ContextCompat.getColor(context, R.color.appDefault_1));
        getWindow().setNavigationBarColor(ContextCompat.getColor(context, R.color.appDefault_1));

        ClntVo.Prefs.Admin admin = FetchJson.getClntPrefs(context).getAdmin();
        if(admin != null && admin.getBlockScreenshot()) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        }
        getWindow().setNavigationBarColor(ContextCompat.getColor(context, R.color.colorPrimary_500));

        getElements();
        init();
        setListeners();

    }

    private void getElements() {
        linear_main             = findViewById(R.id.linear_main);
        linear_otp              = findViewById(R.id.linear_otp);
        linear_userDetail       = findViewById(R.id.linear_userDetail);
        tabLayout_userType      = findViewById(R.id.tabLayout_userType);
        et_userMobile           = findViewById(R.id.et_userMobile);
        et_otp                  = findViewById(R.id.et_otp);
        tv_mobileNo             = findViewById(R.id.tv_mobileNo);
        tv_tandc                = findViewById(R.id.tv_tandc);
        btn_sendOtp             = findViewById(R.id.btn_sendOtp);
        btn_back                = findViewById(R.id.btn_back);
        btn_verify              = findViewById(R.id.btn_verify);
        btn_back2               = findViewById(R.id.btn_back2);
        btn_login               = findViewById(R.id.btn_login);
        et_userName             = findViewById(R.id.et_userName);
        et_busiName             = findViewById(R.id.et_busiName);
        et_userCity             = findViewById(R.id.et_userCity);
        et_userPincode          = findViewById(R.id.et_userPincode);
        et_userState            = findViewById(R.id.et_userState);
        et_userCountry          = findViewById(R.id.et_userCountry);
        iv_marutiLogo           = findViewById(R.id.iv_marutiLogo);
    }

    private void init() {
        mProgressDialog = BKDialog.progressDialog(context);
        // Passing this as listener routes every reply, for each actType, back to onApiResponse.
        apiCalls = new ApiCalls(context, this);

        // setError with an icon needs the drawable's bounds already set, so they are fixed once
        // here to its intrinsic size.
        errorDrawable = ContextCompat.getDrawable(context, R.drawable.ic_error_outline);
        errorDrawable.setBounds(0, 0, errorDrawable.getIntrinsicWidth(), errorDrawable.getIntrinsicHeight());

        String terms = "By continuing, you agree to " + context.getString(R.string.app_name) +"'s<br><a href='https://policy.example/EasyGpsCmd/policy.php'>Terms of Use and Privacy Policy</a>";
        tv_tandc.setText(Html.fromHtml(terms));

    }

    private void setListeners() {
        tv_tandc.setOnClickListener(this);
        btn_sendOtp.setOnClickListener(this);
        btn_back.setOnClickListener(this);
        btn_verify.setOnClickListener(this);
        btn_back2.setOnClickListener(this);
        btn_login.setOnClickListener(this);
        iv_marutiLogo.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        if(id == R.id.tv_tandc) {
            startActivity(new Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("https://policy.example/EasyGpsCmd/policy.php")));
        } else if(id == R.id.btn_sendOtp) {
            // With && the online check runs only once the number passes checkStep1, which also
            // stores it in str_userMobile.
            if(checkStep1() && CommonUtils.isOnline(context, true)) {
                try {
                    JSONObject paramObject = new JSONObject();
                    paramObject.put("actType", "LOGIN_CHECK_USER");
                    paramObject.put("userMobile", str_userMobile);
                    // The dialog shown here stays open through the chained OTP request and is
                    // closed in onApiResponse.
                    mProgressDialog.show();
                    apiCalls.callApi(paramObject, 1000L);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else if(id == R.id.btn_back) {
            BKAnim.appearSlideInLeft(linear_main);
            BKAnim.disappearSlideOutRight(linear_otp);
        } else if(id == R.id.btn_verify) {
            if(checkStep2() && CommonUtils.isOnline(context, true)) {
                UserVo userVo = null;
                // The first returned user, if any, fills the detail fields; a new UserVo stands in
                // when the check found none.
                if(userVos != null && userVos.size() > 0) {
                    userVo = userVos.get(0);
                } else {
                    userVo = new UserVo();
                }
                et_userName.setText(userVo.getUserP1Name());
                et_busiName.setText(userVo.getBusiName());
                et_userCity.setText(userVo.getUserCity());
                et_userState.setText(userVo.getUserState());
                et_userCountry.setText(userVo.getUserCountry());
                et_userPincode.setText(userVo.getUserPincode());

                BKAnim.disappearSlideOutLeft(linear_otp);
                BKAnim.appearSlideInRight(linear_userDetail);
            }
        } else if(id == R.id.btn_back2) {
            // This button returns straight to the number panel, while the system back key from the
            // details panel goes to the OTP panel.
            BKAnim.appearSlideInLeft(linear_main);
            BKAnim.disappearSlideOutRight(linear_userDetail);
        } else if(id == R.id.btn_login) {
            if(checkStep3() && CommonUtils.isOnline(context, true)) {
                loginApp();
            }
        } else if(id == R.id.iv_marutiLogo) {
            startActivity(new Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("https://partner-gps.example")));
        }
    }

    private boolean checkStep1() {
        boolean valid = true;

        str_userMobile = et_userMobile.getText().toString().trim();
        // Only the trimmed length is tested, so any 10 characters pass; a 9-digit entry, for
        // example, is rejected.
        if(str_userMobile.length() != 10) {
            et_userMobile.setError("Enter 10 digits", errorDrawable);
            valid = false;
        }

        return valid;
    }

    private boolean checkStep2() {
        boolean valid = true;

        String str_otp = et_otp.getText().toString().trim();
        // The entry must match the OTP stored from the SMS_SEND_OTP reply; if none was stored the
        // default is empty, and a 6-character entry can never equal it, so Verify fails.
        if(str_otp.length() != 6 || !str_otp.equals(BKPref.getValue(context, "temp_otp", ""))) {
            et_otp.setError("Invalid OTP", errorDrawable);
            valid = false;
        }

        return valid;
    }

    private boolean checkStep3() {
        boolean valid = true;

        str_userName = et_userName.getText().toString().trim();
        str_busiName = et_busiName.getText().toString().trim();
        str_userCity = et_userCity.getText().toString().trim();
        str_userPincode = et_userPincode.getText().toString().trim();
        str_userState = et_userState.getText().toString().trim();
        str_userCountry = et_userCountry.getText().toString().trim();

        // Tab 1 maps to TECHPRSN; any other position, including -1 when no tab is selected, maps
        // to BUSINESS.
        int userType = tabLayout_userType.getSelectedTabPosition();
        str_userType = userType == 1 ? "TECHPRSN" : "BUSINESS";

        // Each check sets its own error and only clears valid, so every bad field is marked in one
        // pass; the <= 2 tests need at least 3 characters, so "Ali" passes and "Al" fails.
        if(str_userName.length() <= 2) {
            et_userName.setError("Enter valid person name", errorDrawable);
            valid = false;
        }
        if(str_busiName.length() <= 2) {
            et_busiName.setError("Enter valid business", errorDrawable);
            valid = false;
        }
        if(str_userCity.length() <= 2) {
            et_userCity.setError("Enter valid city", errorDrawable);
            valid = false;
        }
        if(str_userPincode.length() != 6) {
            et_userPincode.setError("Enter 6 digits", errorDrawable);
            valid = false;
        }
        if(str_userState.length() <= 2) {
            et_userState.setError("Enter valid state", errorDrawable);
            valid = false;
        }
        if(str_userCountry.length() <= 2) {
            et_userCountry.setError("Enter valid country", errorDrawable);
            valid = false;
        }

        return valid;
    }

    private void loginApp() {
        // Builds the LOGIN_AS_USER request from the str_ values captured by checkStep1 and
        // checkStep3, so it must run after both have passed.
        try {
            JSONObject paramObject = new JSONObject();
            paramObject.put("actType", "LOGIN_AS_USER");
            paramObject.put("userMobile", str_userMobile);
            paramObject.put("userType", str_userType);
            paramObject.put("userName", str_userName);
            paramObject.put("busiName", str_busiName);
            paramObject.put("userCity", str_userCity);
            paramObject.put("userPincode", str_userPincode);
            paramObject.put("userState", str_userState);
            paramObject.put("userCountry", str_userCountry);
            // The ANDROID_ID secure setting and the maker plus model identify the device to the
            // server alongside the user details.
            String android_id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            paramObject.put("userDeviceId", android_id);
            paramObject.put("userDeviceNm", Build.MANUFACTURER + " " +Build.MODEL);
            mProgressDialog.show();
            apiCalls.callApi(paramObject, 1000L);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onApiResponse(String actType, boolean isSuccess, Response<ApiResponse> response, int suc, String msg) {
        // On a successful LOGIN_CHECK_USER the dialog stays up because the handler below reshows
        // it for SMS_SEND_OTP; other successful actions close it here, and both failure branches
        // close it below. For a check followed by a send, it is closed once, after the send reply.
        if(!actType.equals("LOGIN_CHECK_USER") && suc == 1) {
            mProgressDialog.dismiss();
        }
        if(isSuccess) {
            if(suc == 1) {
                // Every successful step, the user check included, shows the server's message.
                BKToast.makeText(context, msg, Toast.LENGTH_LONG, 1).show();

                switch (actType) {
                    case "LOGIN_CHECK_USER":
                        // The returned user list is copied into a new list, or userVos is cleared,
                        // so a list kept from an earlier number is never used to prefill.
                        if(response.body().getUserData() != null) {
                            userVos = new ArrayList<>(response.body().getUserData());
                        } else {
                            userVos = null;
                        }
                        try {
                            JSONObject paramObject = new JSONObject();
                            paramObject.put("actType", "SMS_SEND_OTP");
                            paramObject.put("userMobile", str_userMobile);
                            mProgressDialog.show();
                            apiCalls.callApi(paramObject, 1000L);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        break;
                    case "SMS_SEND_OTP":
                        // Stored for checkStep2; a later send overwrites it, so only the newest
                        // OTP verifies.
                        BKPref.setValue(context, "temp_otp", response.body().getLoginOtp());
                        tv_mobileNo.setText("(+91) " + str_userMobile);
                        BKAnim.disappearSlideOutLeft(linear_main);
                        BKAnim.appearSlideInRight(linear_otp);

                        break;
                    case "LOGIN_AS_USER":
                        // BKPref writes use apply, which updates the in-memory preferences at once
                        // and writes to disk later, so reads made right after these calls already
                        // see the new values.
                        BKPref.setValue(context, "app_is_logged_in", true);
                        // The timestamp is 14 digits in yyyyMMddHHmmss order, formatted with
                        // Locale.US so the digits stay ASCII whatever the device locale.
                        BKPref.setValue(context, "app_last_login_dttm", new SimpleDateFormat("yyyyMMddHHmmss", Locale.US).format(Calendar.getInstance().getTime()));
                        BKPref.setValue(context, "json_comp_data", new Gson().toJson(response.body().getClntData()));
                        BKPref.setValue(context, "json_user_data", new Gson().toJson(response.body().getUserData()));

                        Log.d("CLNTDATA", new Gson().toJson(response.body().getClntData()));
                        Log.d("USERDATA", new Gson().toJson(response.body().getUserData()));

                        FetchJson.fetchClntData(context);
                        FetchJson.fetchUserData(context);

                        // SplashActivity is started and this activity finished, so going back from
                        // the next screen does not return to login.
                        startActivity(new Intent(context, SplashActivity.class));

                        // Firebase
                        FirebaseUtils.createChannel(context);
                        FirebaseUtils.subscribeToTopic(context);
                        finish();
                        break;
                }

            } else {
                // The request went through but suc is not 1: the server's message is shown as an
                // error toast and the current panel stays as it is.
                mProgressDialog.dismiss();
                BKToast.makeText(context, msg, Toast.LENGTH_LONG, 3).show();
            }
        } else {
            // The request itself failed, so a generic message is shown instead of msg.
            mProgressDialog.dismiss();
            BKToast.makeText(context, context.getString(R.string.something_went_wrong), Toast.LENGTH_LONG, 3).show();
        }
    }

    /**
     * Set by the first back press on the number panel and cleared by a posted runnable 2000 ms
     * later; a second press inside that window exits.
     */
    boolean doubleBackToExitPressedOnce = false;
    @Override
    public void onBackPressed() {
        // Back first steps through the panels, details to OTP and OTP to number, and only counts
        // toward exit on the number panel.
        if(linear_userDetail.getVisibility() == View.VISIBLE) {
            BKAnim.appearSlideInLeft(linear_otp);
            BKAnim.disappearSlideOutRight(linear_userDetail);
        } else if(linear_otp.getVisibility() == View.VISIBLE) {
            BKAnim.appearSlideInLeft(linear_main);
            BKAnim.disappearSlideOutRight(linear_otp);
        } else {
            if (doubleBackToExitPressedOnce) {
                super.onBackPressed();
            } else {
                this.doubleBackToExitPressedOnce = true;
                BKToast.makeText(this, context.getString(R.string.press_back_again_to_exit), Toast.LENGTH_SHORT, 4).show();
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        doubleBackToExitPressedOnce = false;
                    }
                }, 2000L);
            }
        }
    }
}
