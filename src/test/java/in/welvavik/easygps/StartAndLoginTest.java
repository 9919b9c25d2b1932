/*
 * Robolectric tests that drive the splash, login and approval screens through their views and then
 * check three outcomes: which activity is started next, which values land in BKPref, and what the
 * screen shows (panel visibility, EditText errors, toasts, dialogs). Several tests sign up first
 * and then edit the gateway's user record to steer the splash route. The private helpers read a
 * preference with "" as its default and read the text or error of a view.
 */
package in.welvavik.easygps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import in.lanmedex.bkpref.BKPref;
import in.welvavik.easygps.activity.ApprovalActivity;
import in.welvavik.easygps.activity.LoginActivity;
import in.welvavik.easygps.activity.MainActivity;
import in.welvavik.easygps.activity.SplashActivity;

/** Splash routing, login by OTP, the account-blocked screen; refused replies. */
public class StartAndLoginTest extends AppTestBase {

    @Test
    public void freshInstallGoesToLoginAfterTwoSeconds() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The two checks bracket the splash delay. Nothing may be started after idle(1900), and
        // LoginActivity must be started after a further idle(200), 2100 in all.
        idle(1900);
        assertNull(nextStarted());
        idle(200);
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void loggedInUserGetsStartDataAndMainScreen() {
        String mobile = signUp();
        // signUp ends by starting SplashActivity. The other tests discard that start with
        // nextStarted() before they run the splash themselves.
        assertEquals(SplashActivity.class.getName(), nextStarted().getComponent().getClassName());
        // The gateway record now holds a name other than the one used at sign-up, so the user_name
        // check below proves the value came from the start reply.
        user(mobile).addProperty("userName", "Ravi K");
        Intent next = runSplash();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // Each JSON cache is checked by one value held in the gateway's seed data.
        assertTrue(pref("json_comp_data").contains("CL01"));
        assertTrue(pref("json_user_data").contains(mobile));
        assertTrue(pref("json_device_list").contains("GT06N"));
        assertTrue(pref("json_command_list").contains("WHERE#"));
        assertEquals("CL01", pref("clnt_cd"));
        assertEquals("Ravi K", pref("user_name"));
        assertEquals(mobile, pref("user_mobile"));
        // user_is_active is stored as an int, so it is read with an int default.
        assertEquals(1, BKPref.getValue(context, "user_is_active", 0));
    }

    @Test
    public void blockedUserSeesApprovalScreenAndLogsOut() {
        String mobile = signUp();
        nextStarted();
        // A userIsActive of 0 on the gateway record is the only change from the previous test, and
        // it sends the splash to ApprovalActivity.
        user(mobile).addProperty("userIsActive", 0);
        Intent next = runSplash();
        assertEquals(ApprovalActivity.class.getName(), next.getComponent().getClassName());

        // The screen is built from the splash's own intent, so it gets whatever extras the splash
        // put there.
        ApprovalActivity approval = Robolectric.buildActivity(ApprovalActivity.class, next).setup().get();
        assertEquals(pref("user_cd"), text(approval.findViewById(R.id.tv_userCd)));
        assertTrue(pref("user_cd").startsWith("U"));
        // The gateway record is untouched here, so this is the name given at sign-up.
        assertEquals("ravi kumar", text(approval.findViewById(R.id.tv_userName)));
        assertEquals(mobile, text(approval.findViewById(R.id.tv_userMobile)));
        assertEquals("Account Blocked !", text(approval.findViewById(R.id.tv_approval)));

        click(approval, R.id.tv_logout);
        // Logout asks for confirmation first. The dialog's button is found by the logout string
        // and pressed.
        Dialog confirm = ShadowDialog.getLatestDialog();
        find(confirm.getWindow().getDecorView(), context.getString(R.string.btn_logout)).performClick();
        // The main looper is idled so that work posted by the button runs before the checks.
        shadowOf(Looper.getMainLooper()).idle();
        // The cleared user code reads as "" through pref's default.
        assertEquals("", pref("user_cd"));
        assertFalse(BKPref.getValue(context, "app_is_logged_in", false));
        assertEquals(SplashActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(approval.isFinishing());
    }

    @Test
    public void unknownUserAtStartIsRefusedAndRoutedByStoredState() {
        String mobile = signUp();
        nextStarted();
        // Gateway requests run in a method synchronized on the stub, so editing its data under the
        // same lock keeps the edit from overlapping a request.
        synchronized (gateway) {
            gateway.data().getAsJsonArray("users").remove(user(mobile));
        }
        Intent next = runSplash();
        // suc 0: nothing new stored, the stored user_is_active (1) decides
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // This cache stays empty because the sign-up login reply carries only client and user
        // data, and the refused start reply stores nothing.
        assertEquals("", pref("json_device_list"));
        assertEquals(mobile, pref("user_mobile"));
    }

    @Test
    public void loginByOtpWithChecksAndBackSteps() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        View main = login.findViewById(R.id.linear_main), otp = login.findViewById(R.id.linear_otp),
                details = login.findViewById(R.id.linear_userDetail);
        // Nine digits fail the screen's own check, so the OTP panel never opens.
        type(login, R.id.et_userMobile, "987654321");
        click(login, R.id.btn_sendOtp);
        assertEquals("Enter 10 digits", error(login, R.id.et_userMobile));
        assertEquals(View.GONE, otp.getVisibility());

        String mobile = newMobile();
        type(login, R.id.et_userMobile, mobile);
        click(login, R.id.btn_sendOtp);
        // Sending the OTP goes through the gateway, so the test waits instead of asserting at
        // once.
        waitFor(() -> otp.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, main.getVisibility());
        assertEquals("(+91) " + mobile, text(login.findViewById(R.id.tv_mobileNo)));
        String code = pref("temp_otp");
        // The OTP sent by the gateway is kept in temp_otp as six digits.
        assertTrue(code.matches("\\d{6}"));

        // Two wrong codes are tried: one too short, and one whose last digit is changed. For
        // 123450 they are 12345 and 123451; for 123456 they are 12345 and 123450.
        for (String wrong : new String[]{code.substring(0, 5), code.substring(0, 5) + (code.endsWith("0") ? "1" : "0")}) {
            type(login, R.id.et_otp, wrong);
            click(login, R.id.btn_verify);
            assertEquals("Invalid OTP", error(login, R.id.et_otp));
            assertEquals(View.GONE, details.getVisibility());
        }
        type(login, R.id.et_otp, code);
        click(login, R.id.btn_verify);
        assertEquals(View.VISIBLE, details.getVisibility());
        // A new number opens the details form with no saved name.
        assertEquals("", text(login.findViewById(R.id.et_userName)));

        // Back steps down one panel at a time: details to OTP, then OTP to main.
        login.onBackPressed();
        assertEquals(View.VISIBLE, otp.getVisibility());
        assertEquals(View.GONE, details.getVisibility());
        login.onBackPressed();
        assertEquals(View.VISIBLE, main.getVisibility());
        assertEquals(View.GONE, otp.getVisibility());
        // At the main panel the first back only shows a toast, and a second back finishes the
        // activity.
        login.onBackPressed();
        assertEquals(context.getString(R.string.press_back_again_to_exit), ShadowToast.getTextOfLatestToast());
        assertFalse(login.isFinishing());
        login.onBackPressed();
        assertTrue(login.isFinishing());
    }

    @Test
    public void detailsFormChecksThenLoginStoresUserAndSecondLoginFillsForm() {
        String mobile = newMobile();
        LoginActivity login = toDetails(mobile);
        ((TabLayout) login.findViewById(R.id.tabLayout_userType)).getTabAt(1).select();
        type(login, R.id.et_userName, "asha patil");
        type(login, R.id.et_busiName, "Asha Gps");
        type(login, R.id.et_userCity, "Nashik");
        // A five-digit pincode must stop the form before any request is sent.
        type(login, R.id.et_userPincode, "42200");
        type(login, R.id.et_userState, "Maharashtra");
        type(login, R.id.et_userCountry, "India");
        click(login, R.id.btn_login);
        assertEquals("Enter 6 digits", error(login, R.id.et_userPincode));
        // No dialog is showing and nothing is logged in, so the form stopped at its own check.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(BKPref.getValue(context, "app_is_logged_in", false));

        type(login, R.id.et_userPincode, "422001");
        click(login, R.id.btn_login);
        // The login request runs through the gateway, so the test waits until the activity
        // finishes.
        waitFor(login::isFinishing);
        assertEquals(SplashActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(BKPref.getValue(context, "app_is_logged_in", false));
        assertTrue(pref("json_comp_data").contains("CL01"));
        assertTrue(pref("json_user_data").contains("Asha Gps"));
        assertEquals("CL01", pref("clnt_cd"));
        assertEquals(mobile, pref("user_mobile"));
        assertEquals("TECHPRSN", pref("user_type"));

        // The same mobile now exists on the gateway, so the details form must come back filled
        // from the saved record, with the corrected pincode.
        LoginActivity again = toDetails(mobile);
        assertEquals("asha patil", text(again.findViewById(R.id.et_userName)));
        assertEquals("Asha Gps", text(again.findViewById(R.id.et_busiName)));
        assertEquals("Nashik", text(again.findViewById(R.id.et_userCity)));
        assertEquals("422001", text(again.findViewById(R.id.et_userPincode)));
        assertEquals("Maharashtra", text(again.findViewById(R.id.et_userState)));
        assertEquals("India", text(again.findViewById(R.id.et_userCountry)));
    }

    @Test
    public void refusedMobileShowsGatewayMessage() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // "98765 4321" is ten characters but only nine digits. It gets past the screen's check and
        // is refused by the gateway's ten-digit rule, whose message is shown as a toast.
        type(login, R.id.et_userMobile, "98765 4321");
        click(login, R.id.btn_sendOtp);
        waitFor(() -> "Invalid mobile number".equals(ShadowToast.getTextOfLatestToast()));
        // After the refusal the dialog is closed and the OTP panel stays hidden.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(View.GONE, login.findViewById(R.id.linear_otp).getVisibility());
    }

    /**
     * A missing key reads as "", which the checks for a cleared user code and an empty device list
     * rely on.
     */
    private String pref(String key) {
        return BKPref.getValue(context, key, "");
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    /**
     * Returns null when the field has no error, so a missing error fails the assertEquals.
     */
    private static String error(LoginActivity login, int id) {
        CharSequence error = ((EditText) login.findViewById(id)).getError();
        return error == null ? null : error.toString();
    }
}
