/*
 * Shows and edits the signed-in user's profile and business details. On creation it sends a
 * PROFILE_GET_DATA request for the stored user code and mobile, and the reply arrives in
 * onApiResponse. That method turns the reply's user data into UserVo entries and hands them to
 * setProfileData, which fills the form from the first entry. Submitting runs checkInput, which
 * copies the form into the str_ fields and validates them, and then sends PROFILE_UPDATE built
 * from those fields; a successful update closes the screen. The str_ fields are the state shared
 * between the form, validation and the request body.
 */
package in.welvavik.easygps.activity;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.textfield.TextInputEditText;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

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

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import retrofit2.Response;

public class MyProfileActivity extends AppCompatActivity implements ApiCalls.ApiCallsListener {

    Context context;

    /**
     * Shown only while an update is in flight, since the initial load uses the swipe-refresh
     * spinner instead; onApiResponse hides both.
     */
    Dialog mProgressDialog;

    SwipeRefreshLayout mSwipeRefresh;
    LinearLayout linear_main;
    LinearLayout linear_foot;
    TextView mTvNoRecordFound;
    TextInputEditText et_userP1Name;
    TextInputEditText et_userP1Mobile;
    TextInputEditText et_userEmail;
    TextInputEditText et_userAdrs;
    TextInputEditText et_userCity;
    TextInputEditText et_userState;
    TextInputEditText et_userCountry;
    TextInputEditText et_userPincode;
    TextInputEditText et_userSrvcArea;
    TextInputEditText et_userSrvcComp;
    TextInputEditText et_busiName;
    TextInputEditText et_busiGstNo;
    TabLayout tabLayout_busiType;
    Button btn_submit;
    /**
     * Icon placed beside each field that fails validation.
     */
    Drawable errorDrawable;
    ApiCalls apiCalls;

    String str_userP1Name;
    String str_userP1Mobile;
    String str_userEmail;
    String str_userAdrs;
    String str_userCity;
    String str_userState;
    String str_userCountry;
    String str_userPincode;
    String str_userSrvcArea;
    String str_userSrvcComp;
    String str_busiName;
    String str_busiGstNo;
    String str_busiType; // WHSALE OR RETAIL

    /**
     * User entries from the last reply, of which only the first is shown; when the list is empty,
     * setProfileData refills it from the stored user data.
     */
    ArrayList<UserVo> userVos;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_profile);
        context = this;

        // When the client's admin prefs ask to block screenshots, FLAG_SECURE keeps this form's
        // content out of screenshots.
        ClntVo.Prefs.Admin admin = FetchJson.getClntPrefs(this).getAdmin();
        if(admin != null && admin.getBlockScreenshot()){
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                    WindowManager.LayoutParams.FLAG_SECURE);
        }

        CommonUtils.setActBar(context, getSupportActionBar(), true, false,
                context.getString(R.string.actTitle_my_profile));

        getElements();
        init();
        setListeners();

        // The load must follow init, because it uses the apiCalls instance created there.
        getProfileData();
    }

    private void getElements(){

        mSwipeRefresh = findViewById(R.id.pullToRefresh);
        linear_main = findViewById(R.id.linear_main);
        linear_foot = findViewById(R.id.linear_foot);
        mTvNoRecordFound = findViewById(R.id.tvNoRecordFound);
        et_userP1Name = findViewById(R.id.et_userP1Name);
        et_userP1Mobile = findViewById(R.id.et_userP1Mobile);
        et_userEmail = findViewById(R.id.et_userEmail);
        et_userAdrs = findViewById(R.id.et_userAdrs);
        et_userCity = findViewById(R.id.et_userCity);
        et_userState = findViewById(R.id.et_userState);
        et_userCountry = findViewById(R.id.et_userCountry);
        et_userPincode = findViewById(R.id.et_userPincode);
        et_userSrvcArea = findViewById(R.id.et_userSrvcArea);
        et_userSrvcComp = findViewById(R.id.et_userSrvcComp);
        et_busiName = findViewById(R.id.et_busiName);
        et_busiGstNo = findViewById(R.id.et_busiGstNo);
        tabLayout_busiType = findViewById(R.id.tabLayout_busiType);
        btn_submit = findViewById(R.id.btn_submit);
    }

    private void init(){

        mProgressDialog = BKDialog.progressDialog(context);
        apiCalls = new ApiCalls(context, this);

        errorDrawable = ContextCompat.getDrawable(context, R.drawable.ic_error_outline);
        // TextView.setError with a drawable needs the drawable's bounds set beforehand, so they
        // are set once here to its intrinsic size.
        errorDrawable.setBounds(0, 0, errorDrawable.getIntrinsicWidth(), errorDrawable.getIntrinsicHeight());

        // The TabLayout's first child is the strip holding one view per tab. Each tab gets 10 px
        // side margins, and requestLayout applies the changed params.
        for (int i=0; i < tabLayout_busiType.getTabCount(); i++) {
            View tab = ((ViewGroup) tabLayout_busiType.getChildAt(0)).getChildAt(i);
            ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams) tab.getLayoutParams();
            p.setMargins(10, 0, 10, 0);
            tab.requestLayout();
        }

    }

    private void setListeners(){

        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // checkInput runs first and fills the str_ fields the body is built from. The
                // request is sent only if the input is valid and CommonUtils.isOnline reports a
                // connection.
                if(checkInput() && CommonUtils.isOnline(context, true)) {
                    try {

                        JSONObject jsonObject = new JSONObject();
                        // userCd and userMobile come from stored prefs rather than the form; the
                        // edited contact number goes separately as userP1Mobile.
                        jsonObject.put("actType", "PROFILE_UPDATE");
                        jsonObject.put("userCd", BKPref.getValue(context, "user_cd", ""));
                        jsonObject.put("userMobile", BKPref.getValue(context, "user_mobile", ""));

                        jsonObject.put("userP1Name", str_userP1Name);
                        jsonObject.put("userP1Mobile", str_userP1Mobile);
                        jsonObject.put("userEmail", str_userEmail);
                        jsonObject.put("userAdrs", str_userAdrs);
                        jsonObject.put("userCity", str_userCity);
                        jsonObject.put("userState", str_userState);
                        jsonObject.put("userCountry", str_userCountry);
                        jsonObject.put("userPincode", str_userPincode);
                        jsonObject.put("userSrvcArea", str_userSrvcArea);
                        jsonObject.put("userSrvcComp", str_userSrvcComp);

                        jsonObject.put("busiName", str_busiName);
                        jsonObject.put("busiGstNo", str_busiGstNo);
                        jsonObject.put("busiType", str_busiType);

                        mProgressDialog.show();
                        apiCalls.callApi(jsonObject, 500);

                    } catch (Exception e){
                        // Any failure while building the body is only logged. Because it happens
                        // before show, no dialog is left open and no request is sent.
                        e.printStackTrace();
                    }
                }
            }
        });
    }


    private void getProfileData(){
        try {

            JSONObject jsonObject = new JSONObject();
            jsonObject.put("actType", "PROFILE_GET_DATA");
            jsonObject.put("userCd", BKPref.getValue(context, "user_cd", ""));
            jsonObject.put("userMobile", BKPref.getValue(context, "user_mobile", ""));

            // The spinner marks the load; onApiResponse stops it whatever the outcome.
            mSwipeRefresh.setRefreshing(true);
            apiCalls.callApi(jsonObject, 0);

        } catch (Exception e){
            e.printStackTrace();
        }
    }

    private void setProfileData() {

        // With no user entry from the reply or the stored user data, the form stays hidden and
        // "no record" stays shown.
        if(userVos == null || userVos.size() == 0){
            Gson gson = new Gson();
            String json_user_data =
                    BKPref.getValue(context, "json_user_data", "");
            Type type = new TypeToken<List<UserVo>>() {}.getType();
            userVos = gson.fromJson(json_user_data, type);
        }
        if(userVos == null || userVos.size() == 0) return;

        // Only the first entry is used; the str_ fields are set from it so that a submit without
        // edits sends the same values back.
        UserVo userVo = userVos.get(0);
        str_userP1Name = userVo.getUserP1Name();
        str_userP1Mobile = userVo.getUserP1Mobile();
        str_userEmail = userVo.getUserEmail();
        str_userAdrs = userVo.getUserAdrs();
        str_userCity = userVo.getUserCity();
        str_userState = userVo.getUserState();
        str_userCountry = userVo.getUserCountry();
        str_userPincode = userVo.getUserPincode();
        str_userSrvcArea = userVo.getUserSrvcArea();
        str_userSrvcComp = userVo.getUserSrvcComp();
        str_busiName = userVo.getBusiName();
        str_busiType = userVo.getBusiType(); // WHSALE OR RETAIL
        str_busiGstNo = userVo.getBusiGstNo();

        et_userP1Name.setText(str_userP1Name);
        et_userP1Mobile.setText(str_userP1Mobile);
        et_userEmail.setText(str_userEmail);
        et_userAdrs.setText(str_userAdrs);
        et_userCity.setText(str_userCity);
        et_userState.setText(str_userState);
        et_userCountry.setText(str_userCountry);
        et_userPincode.setText(str_userPincode);
        et_userSrvcArea.setText(str_userSrvcArea);
        et_userSrvcComp.setText(str_userSrvcComp);
        et_busiName.setText(str_busiName);
        et_busiGstNo.setText(str_busiGstNo);
        // Tab 1 stands for RETAIL and any other value selects tab 0. This matches checkInput's
        // reverse mapping, where tab 1 gives RETAIL and any other tab gives WHSALE.
        tabLayout_busiType.getTabAt(str_busiType.equals("RETAIL") ? 1 : 0).select();

        BKAnim.disappearFade(mTvNoRecordFound);
        BKAnim.appearFade(linear_main);
        // Once the form is filled, the pull gesture is disabled.
        mSwipeRefresh.setEnabled(false);
    }

    /**
     * Copies every trimmed field into its str_ field, then checks the required ones. Each check
     * runs on its own, so every bad field gets an error at once rather than only the first.
     * Lengths are counted after trimming: " 1234567890 " passes the 10-character mobile check,
     * while a 9-character entry fails. Email, address, service area and company, business name and
     * GST number are not checked.
     */
    private boolean checkInput(){

        boolean isValid = true;

        str_userP1Name = et_userP1Name.getText().toString().trim();
        str_userP1Mobile = et_userP1Mobile.getText().toString().trim();
        str_userEmail = et_userEmail.getText().toString().trim();
        str_userAdrs = et_userAdrs.getText().toString().trim();
        str_userCity = et_userCity.getText().toString().trim();
        str_userState = et_userState.getText().toString().trim();
        str_userCountry = et_userCountry.getText().toString().trim();
        str_userPincode = et_userPincode.getText().toString().trim();
        str_userSrvcArea = et_userSrvcArea.getText().toString().trim();
        str_userSrvcComp = et_userSrvcComp.getText().toString().trim();
        str_busiName = et_busiName.getText().toString().trim();
        str_busiGstNo = et_busiGstNo.getText().toString().trim();
        str_busiType = tabLayout_busiType.getSelectedTabPosition() == 1 ? "RETAIL" : "WHSALE";

        if(str_userP1Name.length() == 0)
            isValid = setFldError(et_userP1Name, "Enter name");

        if(str_userP1Mobile.length() != 10)
            isValid = setFldError(et_userP1Mobile, "Enter 10 digits");

        if(str_userCity.length() == 0)
            isValid = setFldError(et_userCity, "Enter city");

        if(str_userState.length() == 0)
            isValid = setFldError(et_userState, "Enter state");

        if(str_userCountry.length() == 0)
            isValid = setFldError(et_userCountry, "Enter country");

        if(str_userPincode.length() != 6)
            isValid = setFldError(et_userPincode, "Enter 6 digits");

        if(!isValid)
            BKToast.makeText(context, "Fill required fields",
                    Toast.LENGTH_SHORT, 2).show();

        return isValid;
    }

    /**
     * Marks the field with the message and the shared error icon. It always returns false, so
     * callers can assign the result straight to isValid and one failure keeps the whole check
     * false.
     */
    private boolean setFldError(TextInputEditText fld, String errorMsg){

        fld.setError(errorMsg, errorDrawable);

        return false;
    }

    @Override
    public void onApiResponse(String actType,
                              boolean isValidResponse,
                              Response<ApiResponse> response,
                              int statusCode,
                              String respMsg) {

        // Both indicators are cleared first, whichever request this reply belongs to.
        mSwipeRefresh.setRefreshing(false);
        mProgressDialog.dismiss();

        // Load replies show no toast. Other replies toast the server message, using style 1 when
        // the status is 1 and style 3 otherwise.
        if(!actType.equals("PROFILE_GET_DATA")) {
            BKToast.makeText(context, respMsg, Toast.LENGTH_SHORT,
                    statusCode == 1 ? 1 : 3).show();
        }

        if (isValidResponse){

            // A successful update closes the screen. Any other valid reply, including an update
            // with a status other than 1, reloads the form from the reply's user data.
            if(actType.equals("PROFILE_UPDATE") && statusCode == 1){
                finish();
            } else {

                // The reply's user data is serialized back to JSON and parsed as a List<UserVo>,
                // so its shape must match UserVo's fields for the form to fill.
                String json_user_data = new Gson().toJson(response.body().getUserData());
                Type type = new TypeToken<List<UserVo>>() {}.getType();
                userVos = new Gson().fromJson(json_user_data, type);
                setProfileData();

            }
        }
    }
}
