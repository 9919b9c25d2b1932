/*
 * Lets the user pick a device, a server and a command from one shared selection dialog, enter
 * comma-separated recipient numbers, and send the command text by SMS from the first or second
 * SIM, then logs the send through an API call. onCreateView binds the views first, then init reads
 * stored settings and the active SIM subscriptions, then setListeners wires the controls. The
 * dialog reports each choice back through onFilterDialogSubmited, which stores codes and names in
 * fields that checkInput, sendMsg and saveCmdLog read later. Depending on a stored setting, the
 * main send button either sends at once or after a countdown the user can cancel.
 */
package in.welvavik.easygps.fragment;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.telephony.SmsManager;
import android.telephony.SubscriptionInfo;
import android.telephony.SubscriptionManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import in.lanmedex.bkanim.BKAnim;
import in.lanmedex.bkcalender.BKCalender;
import in.lanmedex.bkdialog.BKDialog;
import in.lanmedex.bkpref.BKPref;
import in.lanmedex.bktoast.BKToast;
import in.welvavik.easygps.R;
import in.welvavik.easygps.apis.ApiCalls;
import in.welvavik.easygps.apis.ApiResponse;
import in.welvavik.easygps.constant.AppConstant;
import in.welvavik.easygps.constant.SettConstants;
import in.welvavik.easygps.utils.CommonUtils;
import in.welvavik.easygps.utils.FetchJson;
import in.welvavik.easygps.utils.FetchUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;

import retrofit2.Response;

/**
 * Serves as the listener for two callbacks: choices from the selection dialog arrive in
 * onFilterDialogSubmited and API results arrive in onApiResponse.
 */
public class HomeFragment extends Fragment implements BDialogSelectFragment.DialogListener, ApiCalls.ApiCallsListener {

    /**
     * Replaced in onCreateView by the attached context, so a value passed to the constructor is
     * only used until the view is created.
     */
    Context context;
    ApiCalls apiCalls;
    View rootView;
    TextView tv_cmdDevice, tv_cmdServer, tv_mobileCount;
    EditText et_cmdText, et_cmdMobile;
    ImageButton ibtn_cmdText;
    LinearLayout linear_sendBoth, linear_sendSingle;
    Button btn_cancel, btn_submit, btn_submit1, btn_submit2;
    ImageView iv_marutiLogo;
    /**
     * The pending timed send; it stays null until the first countdown starts, and it is cancelled
     * before being replaced and when the cancel button is tapped.
     */
    CountDownTimer countDownTimer;
    Drawable errorDrawable;
    Dialog mProgressDialog;

    /**
     * One dialog instance is reused for the device, server and command lists; the select type set
     * before showing it decides which case of onFilterDialogSubmited receives the result.
     */
    BDialogSelectFragment filterFragment;
    /**
     * Used for sending only when no subscription id could be found for the chosen SIM.
     */
    SmsManager smsManager = SmsManager.getDefault();
    /**
     * Selection state, where an empty string means nothing is chosen; the command code and text
     * are cleared whenever the device or server changes.
     */
    String str_deviceCd = "", str_deviceNm = "", str_serverCd = "", str_serverNm = "", str_cmdCd = "", str_cmdText = "";

    SubscriptionInfo simInfo1, simInfo2;
    List<SubscriptionInfo> subsInfoList;
    SubscriptionManager subscriptionManager;

    /**
     * Recipient numbers that passed the length check; checkMobile clears and refills the list on
     * every call.
     */
    List<String> arrMobile = new ArrayList<>();
    /**
     * Number and carrier of the SIM used for the latest send, with "*" when that SIM is unknown;
     * saveCmdLog copies both into the log.
     */
    String[] fromSimInfo = new String[]{"*", "*"};

    /** Used when the system re-creates the fragment; onCreateView then takes the attached context. */
    public HomeFragment() {
    }

    public HomeFragment(Context context) {
        this.context = context;
    }

    public static HomeFragment newInstance(Context context) {
        return new HomeFragment(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.fragment_home, container, false);
        context = getContext();

        // getElements must run first, because init and setListeners both use the views it binds.
        getElements();
        init();
        setListeners();

        return rootView;
    }

    private void getElements() {
        tv_cmdDevice = rootView.findViewById(R.id.tv_cmdDevice);
        tv_cmdServer = rootView.findViewById(R.id.tv_cmdServer);
        tv_mobileCount = rootView.findViewById(R.id.tv_mobileCount);
        et_cmdText = rootView.findViewById(R.id.et_cmdText);
        et_cmdMobile = rootView.findViewById(R.id.et_cmdMobile);
        ibtn_cmdText = rootView.findViewById(R.id.ibtn_cmdText);
        linear_sendSingle = rootView.findViewById(R.id.linear_sendSingle);
        linear_sendBoth = rootView.findViewById(R.id.linear_sendBoth);
        btn_cancel = rootView.findViewById(R.id.btn_cancel);
        btn_submit = rootView.findViewById(R.id.btn_submit);
        btn_submit1 = rootView.findViewById(R.id.btn_submit1);
        btn_submit2 = rootView.findViewById(R.id.btn_submit2);
        iv_marutiLogo = rootView.findViewById(R.id.iv_marutiLogo);
    }

    private void init() {
        apiCalls = new ApiCalls(context, this);
        mProgressDialog = BKDialog.progressDialog(context);
        errorDrawable = ContextCompat.getDrawable(context, R.drawable.ic_error_outline);
        // The error icon gets its bounds here because setError with a drawable draws it at
        // whatever bounds it already has.
        errorDrawable.setBounds(0, 0, errorDrawable.getIntrinsicWidth(), errorDrawable.getIntrinsicHeight());
        filterFragment = new BDialogSelectFragment(context, this, mProgressDialog);

        // A stored "sett_send_sms_from" of SEND_FROM_BOTH shows the two per-SIM buttons; any other
        // value, including the default SEND_FROM_SIM_1, shows the single send button.
        linear_sendBoth.setVisibility(BKPref.getValue(context, "sett_send_sms_from", SettConstants.SEND_FROM_SIM_1) == SettConstants.SEND_FROM_BOTH ? View.VISIBLE : View.GONE);
        // This test is the inverse of the one above, so exactly one of the two send layouts is
        // visible.
        linear_sendSingle.setVisibility(BKPref.getValue(context, "sett_send_sms_from", SettConstants.SEND_FROM_SIM_1) == SettConstants.SEND_FROM_BOTH ? View.GONE : View.VISIBLE);

        // Missing permissions are requested; the subscription list needs them, so it is read only
        // once they are granted (the next time this page's view is created).
        boolean permitted = checkSmsPermission(context);
        subscriptionManager = SubscriptionManager.from(context);
        // The list can still be null after permission is granted; the null checks below cover that
        // case.
        subsInfoList = permitted ? subscriptionManager.getActiveSubscriptionInfoList() : null;

        // If fewer than two subscriptions are active, the missing SIM stays null and sendMsg falls
        // back to the default SmsManager.
        simInfo1 = subsInfoList != null && subsInfoList.size() > 0 ? subsInfoList.get(0) : null;
        simInfo2 = subsInfoList != null && subsInfoList.size() > 1 ? subsInfoList.get(1) : null;
    }

    private void setListeners() {
        et_cmdMobile.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Recounting on every change keeps the count label and arrMobile in step with the
                // field.
                checkMobile();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        tv_cmdDevice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The select types must match the cases in onFilterDialogSubmited().
                filterFragment.setSelectType(AppConstant.SELECT_TYPE_DEVICE, AppConstant.ROW_SELECTION);
                filterFragment.setListData("Select GSP Device", FetchUtils.getSelectListDevice(context));
                filterFragment.isListSorted(true);
                // The cast assumes the host context is an Activity; the same assumption is made
                // wherever the keyboard is hidden.
                CommonUtils.hideKeyboard((Activity) context);
                // Because the one dialog instance is shared, it is shown only when it is not
                // already added.
                if (!filterFragment.isAdded())
                    filterFragment.show(getChildFragmentManager(), null);
            }
        });

        tv_cmdServer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                filterFragment.setSelectType(AppConstant.SELECT_TYPE_SERVER, AppConstant.ROW_SELECTION);
                filterFragment.setListData("Select GSP Server", FetchUtils.getSelectListServer(context));
                filterFragment.isListSorted(true);
                CommonUtils.hideKeyboard((Activity) context);
                if (!filterFragment.isAdded())
                    filterFragment.show(getChildFragmentManager(), null);
            }
        });

        ibtn_cmdText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                filterFragment.setSelectType(AppConstant.SELECT_TYPE_COMMAND, AppConstant.ROW_SELECTION);
                // The command list is built from whichever device and server codes are selected at
                // the moment of the tap.
                filterFragment.setListData("Select Command Text", FetchUtils.getSelectListCommand(context, str_deviceCd, str_serverCd));
                filterFragment.isListSorted(true);
                CommonUtils.hideKeyboard((Activity) context);
                if (!filterFragment.isAdded())
                    filterFragment.show(getChildFragmentManager(), null);
            }
        });

        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cancelling the timer stops onFinish from running, so no SMS goes out; the button
                // label and state are then reset.
                if (countDownTimer != null)
                    countDownTimer.cancel();
                btn_submit.setText("Send Command");
                btn_submit.setEnabled(true);
                BKAnim.disappearFade(btn_cancel);
            }
        });

        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // If any permission is missing, it is requested and the tap does nothing more; the
                // user must tap again after granting.
                if (!checkSmsPermission(context))
                    return;
                if (checkInput()) {
                    // When no timer preference is stored, the confirm-timer value from the client
                    // preferences is used as the default.
                    if (BKPref.getValue(context, "sett_send_timer", FetchJson.getClntPrefs(context).getGeneral().getConfirmTimer()))
                        setTimer(4 * 1000, 1000);
                    else
                        sendMsg(BKPref.getValue(context, "sett_send_sms_from", SettConstants.SEND_FROM_SIM_1));
                }
            }
        });

        btn_submit1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!checkSmsPermission(context))
                    return;
                // Sends at once from SIM 1 and ignores the timer setting; the SIM 2 button below
                // does the same for the second SIM.
                if (checkInput())
                    sendMsg(SettConstants.SEND_FROM_SIM_1);
            }
        });

        btn_submit2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!checkSmsPermission(context))
                    return;
                if (checkInput())
                    sendMsg(SettConstants.SEND_FROM_SIM_2);
            }
        });

        iv_marutiLogo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://vendor.example")));
            }
        });
    }

    /**
     * SEND_FROM_SIM_2 selects the second SIM; any other value, including SEND_FROM_BOTH, uses the
     * first.
     */
    private void sendMsg(int simNo) {
        CommonUtils.hideKeyboard((Activity) context);
        // Input is checked again because a timed send arrives seconds after the tap, and the
        // fields may have changed meanwhile; if no entry passes checkMobile, the method returns
        // with no message.
        if (!checkInput() || !checkMobile())
            return;
        // This stays INVALID_SUBSCRIPTION_ID when the chosen SIM is null, which sends the loop
        // below down the default-manager branch.
        int subsId = SubscriptionManager.INVALID_SUBSCRIPTION_ID;
        if (simNo != SettConstants.SEND_FROM_SIM_2) {
            subsId = simInfo1 != null ? simInfo1.getSubscriptionId() : subsId;

            fromSimInfo[0] = simInfo1 != null ? simInfo1.getNumber() : "*";
            fromSimInfo[1] = simInfo1 != null ? simInfo1.getCarrierName().toString() : "*";
        } else {
            subsId = simInfo2 != null ? simInfo2.getSubscriptionId() : subsId;

            fromSimInfo[0] = simInfo2 != null ? simInfo2.getNumber() : "*";
            fromSimInfo[1] = simInfo2 != null ? simInfo2.getCarrierName().toString() : "*";
        }

        // One message goes to each recipient; the sent and delivery intents are null, so the toast
        // that follows only means the calls were issued.
        for (int i = 0; i < arrMobile.size(); i++)
            if (subsId != SubscriptionManager.INVALID_SUBSCRIPTION_ID)
                SmsManager.getSmsManagerForSubscriptionId(subsId).sendTextMessage(arrMobile.get(i), null, str_cmdText, null, null);
            else
                smsManager.sendTextMessage(arrMobile.get(i), null, str_cmdText, null, null);
        BKToast.makeText(context, "SMS sent successfully", Toast.LENGTH_LONG, 1).show();
        // The log is written after all sends, using the fromSimInfo values set above.
        saveCmdLog();
    }

    /**
     * Builds the log record from the current selection fields; for example, recipients a and b are
     * stored as "a,b". If building the record throws, the stack trace is printed and no API call
     * is made.
     */
    private void saveCmdLog() {
        try {
            JSONObject obj = new JSONObject();
            obj.put("actType", "CMDLOG_INSERT");
            obj.put("userCd", BKPref.getValue(context, "user_cd", ""));
            obj.put("deviceCd", str_deviceCd);
            obj.put("serverCd", str_serverCd);
            obj.put("cmdCd", str_cmdCd);
            obj.put("logFromMobile", fromSimInfo[0]);
            obj.put("logFromCarrier", fromSimInfo[1]);
            obj.put("logSmsTo", TextUtils.join(",", arrMobile));
            obj.put("logSmsText", str_cmdText);
            obj.put("logSmsDtTm", BKCalender.getCurrentDate("yyyyMMddHHmmss"));
            apiCalls.callApi(obj, 0L);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The command text is re-read from the field here, so edits made after choosing a command are
     * what gets sent; a server choice is not required.
     */
    private boolean checkInput() {
        str_cmdText = et_cmdText.getText().toString().trim();
        boolean isValid = true;
        if (et_cmdMobile.getText().toString().trim().length() <= 2) {
            et_cmdMobile.setError("Enter mobile number", errorDrawable);
            isValid = false;
        }
        // A missing device or command returns false at once, but only after any mobile-number
        // error above has already been set, so both messages can appear together.
        if (str_deviceCd.length() == 0 || str_cmdText.length() == 0) {
            BKToast.makeText(context, "Please select command!", Toast.LENGTH_SHORT, 2).show();
            return false;
        }
        return isValid;
    }

    private boolean checkMobile() {
        // An empty field splits into an empty array, which leaves arrMobile empty and sets the
        // count to "(0)".
        List<String> arrData = Arrays.asList(TextUtils.split(et_cmdMobile.getText().toString().trim(), ","));
        arrMobile.clear();
        // only entries of 13 or 16 characters count as mobile numbers
        for (int i = 0; i < arrData.size(); i++)
            if (arrData.get(i).trim().length() == 13 || arrData.get(i).trim().length() == 16)
                arrMobile.add(arrData.get(i).trim());

        tv_mobileCount.setText("(" + arrMobile.size() + ")");
        return arrMobile.size() > 0;
    }

    /**
     * Any running countdown is cancelled first, so only one timed send can be pending.
     */
    private void setTimer(long milliInFuture, long countDown) {
        if (countDownTimer != null)
            countDownTimer.cancel();
        countDownTimer = new CountDownTimer(milliInFuture, countDown) {
            @Override
            public void onTick(long l) {
                // The division truncates, so 2500 ms remaining at a 1000 ms interval shows "2s".
                btn_submit.setText("Sending  (" + (l / countDown) + "s)");
                // Disabling the button during the countdown prevents the user from starting a
                // second timer.
                btn_submit.setEnabled(false);
                BKAnim.appearFade(btn_cancel);
            }

            @Override
            public void onFinish() {
                btn_submit.setText("Send Command");
                btn_submit.setEnabled(true);
                BKAnim.disappearFade(btn_cancel);
                // The SIM setting is read when the countdown ends, not when the button was tapped.
                sendMsg(BKPref.getValue(context, "sett_send_sms_from", SettConstants.SEND_FROM_SIM_1));
            }
        }.start();
    }

    /**
     * Only the first selected code and name are used. The name lookup relies on arrSelectedNames
     * having at least as many entries as arrSelectedCodes.
     */
    @Override
    public void onFilterDialogSubmited(int selectType, ArrayList<String> arrSelectedCodes, ArrayList<String> arrSelectedNames) {
        switch (selectType) {
            case AppConstant.SELECT_TYPE_DEVICE:
                str_deviceCd = arrSelectedCodes != null && arrSelectedCodes.size() > 0 ? arrSelectedCodes.get(0) : "";
                str_deviceNm = arrSelectedCodes != null && arrSelectedCodes.size() > 0 ? arrSelectedNames.get(0) : "";
                // A new device or server clears the command, because the command list depends on
                // both selections.
                str_cmdCd = "";
                str_cmdText = "";
                break;
            case AppConstant.SELECT_TYPE_SERVER:
                str_serverCd = arrSelectedCodes != null && arrSelectedCodes.size() > 0 ? arrSelectedCodes.get(0) : "";
                str_serverNm = arrSelectedCodes != null && arrSelectedCodes.size() > 0 ? arrSelectedNames.get(0) : "";
                str_cmdCd = "";
                str_cmdText = "";
                break;
            case AppConstant.SELECT_TYPE_COMMAND:
                str_cmdCd = arrSelectedCodes != null && arrSelectedCodes.size() > 0 ? arrSelectedCodes.get(0) : "";
                str_cmdText = arrSelectedCodes != null && arrSelectedCodes.size() > 0 ? arrSelectedNames.get(0) : "";
                break;
        }
        CommonUtils.hideKeyboard((Activity) context);
        // The labels and the command field are rebuilt from the fields after every choice, so
        // clearing the command also empties et_cmdText.
        tv_cmdDevice.setText(str_deviceCd != null && str_deviceCd.length() > 0 ? "Device : " + str_deviceNm : "Select GSP Device...");
        tv_cmdServer.setText(str_serverCd != null && str_serverCd.length() > 0 ? "Server : " + str_serverNm : "Select GSP Server / Software...");
        et_cmdText.setText(str_cmdCd != null && str_cmdCd.length() > 0 ? str_cmdText : "");
    }

    /**
     * Checks SEND_SMS, READ_PHONE_NUMBERS and READ_PHONE_STATE, then requests all missing ones in
     * a single call and returns false. It returns true only when all three are already granted,
     * and the outcome of the request is not handled here.
     */
    public boolean checkSmsPermission(Context context) {
        String[] arrPermissions = new String[]{Manifest.permission.SEND_SMS, Manifest.permission.READ_PHONE_NUMBERS, Manifest.permission.READ_PHONE_STATE};
        List<String> listPermission = new ArrayList<>();
        try {
            JSONObject statusObj = new JSONObject();
            for (int i = 0; i <= arrPermissions.length - 1; i++) {
                String curPermission = arrPermissions[i];
                int selfPermission = ContextCompat.checkSelfPermission(context, curPermission);
                if (selfPermission != PackageManager.PERMISSION_GRANTED) {
                    listPermission.add(curPermission);
                    statusObj.put(curPermission, false);
                } else {
                    statusObj.put(curPermission, true);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (!listPermission.isEmpty())
            ActivityCompat.requestPermissions((Activity) context, listPermission.toArray(new String[listPermission.size()]), 101);
        else
            return true;

        return false;
    }

    @Override
    public void onApiResponse(String apiFor, boolean isSuccess, Response<ApiResponse> responseBody, int responseCode, String responseMsg) {
        // The progress dialog is dismissed whatever the outcome; the response itself is not
        // inspected.
        mProgressDialog.dismiss();
    }
}
