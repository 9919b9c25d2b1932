/*
 * Exercises MainActivity and the profile, settings and about-developer screens under Robolectric.
 * startMain signs up, optionally stores user rights on the gateway's user record, runs the splash,
 * builds MainActivity and drains the permission intents it starts, so each test begins with an
 * empty queue of started activities. Taps go through the click and type helpers. Started
 * activities are read back with nextStarted and checked by class, action or data, and user(mobile)
 * reads back what the app sent to the gateway. The custom shadow makes the drawer's
 * startActivityIfNeeded starts visible to nextStarted.
 */
package in.welvavik.easygps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.telephony.SubscriptionManager;
import android.view.Menu;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import in.lanmedex.bkpref.BKPref;
import in.welvavik.easygps.activity.AboutDevActivity;
import in.welvavik.easygps.activity.MainActivity;
import in.welvavik.easygps.activity.MyProfileActivity;
import in.welvavik.easygps.activity.SettingActivity;
import in.welvavik.easygps.activity.SplashActivity;

/** The main screen, my profile, settings and about the developer. */
@Config(shadows = MainScreenTest.ShadowStartIfNeeded.class)
public class MainScreenTest extends AppTestBase {

    /** Robolectric's activity manager drops startActivityIfNeeded (the drawer's): start it as a real one would. */
    @Implements(Activity.class)
    public static class ShadowStartIfNeeded extends ShadowActivity {
        @Implementation
        protected boolean startActivityIfNeeded(Intent intent, int requestCode, Bundle options) {
            // Routing through startActivityForResult records the intent like any other start;
            // returning true reports that it was started.
            realActivity.startActivityForResult(intent, requestCode, options);
            return true;
        }
    }

    /**
     * The mobile number signUp returns, checked against the drawer header and the profile form.
     */
    private String mobile;

    @Test
    public void mainScreenShowsUserFollowsBarAndDrawer() {
        MainActivity main = startMain(null);
        assertEquals("Ravi Kumar", text(main, R.id.navHead_title));
        assertEquals("Mobile : " + mobile, text(main, R.id.navHead_subTitle));
        Menu menu = ((BottomNavigationView) main.findViewById(R.id.bottom_bar)).getMenu();
        assertTrue(menu.findItem(R.id.appbar_history).isVisible());
        ViewPager pager = main.findViewById(R.id.container);
        // Masters is page 1 of the pager.
        click(main, R.id.appbar_masters);
        assertEquals(1, pager.getCurrentItem());
        assertTrue(menu.findItem(R.id.appbar_masters).isChecked());
        // Back from another page returns to home, page 0, instead of leaving the screen.
        main.onBackPressed();
        assertEquals(0, pager.getCurrentItem());
        assertTrue(menu.findItem(R.id.appbar_home).isChecked());

        click(main, R.id.navMenu_myProfile);
        assertEquals(MyProfileActivity.class.getName(), nextStarted().getComponent().getClassName());
        click(main, R.id.navMenu_settings);
        assertEquals(SettingActivity.class.getName(), nextStarted().getComponent().getClassName());
        click(main, R.id.navMenu_shareApp);
        Intent chooser = nextStarted();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the real share intent as EXTRA_INTENT.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT)
                .endsWith("play.google.com/store/apps/details?id=in.welvavik.easygps"));
        click(main, R.id.navMenu_checkUpdate);
        assertEquals("market://details?id=in.welvavik.easygps", nextStarted().getDataString());

        click(main, R.id.navMenu_logOut);
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(texts(confirm.getWindow().getDecorView()).contains("Do you want to log out?"));
        // Only the dialog's Logout button clears the stored login flag and user code, starts the
        // splash and finishes this activity.
        find(confirm.getWindow().getDecorView(), "Logout").performClick();
        // Idles the main looper so that whatever the click posted has run before the checks.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(BKPref.getValue(context, "app_is_logged_in", false));
        assertEquals("", BKPref.getValue(context, "user_cd", ""));
        assertEquals(SplashActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(main.isFinishing());
    }

    @Test
    public void bottomItemsFollowUserRights() {
        // Rights are a JSON string under mainMenu, one flag per bottom item.
        MainActivity main = startMain("{\"mainMenu\":{\"sendSms\":true,\"masters\":false,\"history\":true}}");
        Menu menu = ((BottomNavigationView) main.findViewById(R.id.bottom_bar)).getMenu();
        assertTrue(menu.findItem(R.id.appbar_home).isVisible());
        assertFalse(menu.findItem(R.id.appbar_masters).isVisible());
        assertTrue(menu.findItem(R.id.appbar_history).isVisible());
        ViewPager pager = main.findViewById(R.id.container);
        click(main, R.id.appbar_history);
        // History keeps page index 2 even while masters is hidden.
        assertEquals(2, pager.getCurrentItem());
        assertTrue(menu.findItem(R.id.appbar_history).isChecked());
        click(main, R.id.appbar_home);
        assertEquals(0, pager.getCurrentItem());
        assertTrue(menu.findItem(R.id.appbar_home).isChecked());

        // without the home right, the screen opens on masters and back returns there
        MainActivity noHome = startMain("{\"mainMenu\":{\"sendSms\":false,\"masters\":true,\"history\":true}}");
        Menu noHomeMenu = ((BottomNavigationView) noHome.findViewById(R.id.bottom_bar)).getMenu();
        ViewPager noHomePager = noHome.findViewById(R.id.container);
        // With home hidden, masters at page 1 becomes the start page.
        assertEquals(1, noHomePager.getCurrentItem());
        click(noHome, R.id.appbar_history);
        noHome.onBackPressed();
        // Back goes to that start page, not to page 0.
        assertEquals(1, noHomePager.getCurrentItem());
        assertTrue(noHomeMenu.findItem(R.id.appbar_masters).isChecked());
    }

    @Test
    public void mainScreenAndOpenSheetSurviveRecreation() {
        mobile = signUp();
        nextStarted();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, runSplash()).setup();
        click(controller.get(), R.id.appbar_masters); // masters' three pages and history come up too
        Fragment home = controller.get().getSupportFragmentManager().getFragments().get(0);
        // Opens the device selector sheet as a child fragment of the home page.
        home.getView().findViewById(R.id.tv_cmdDevice).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(home.getChildFragmentManager().getFragments().get(0).isVisible());
        controller.recreate(); // as on rotation
        shadowOf(Looper.getMainLooper()).idle();
        MainActivity main = controller.get();
        assertEquals(1, ((ViewPager) main.findViewById(R.id.container)).getCurrentItem());
        // Waits until the masters page has built its views again after recreation.
        waitFor(() -> main.findViewById(R.id.tv_deviceModel) != null);
        for (Fragment page : main.getSupportFragmentManager().getFragments()) {
            // No page may hold a DialogFragment after recreation, so the sheet that was open is
            // not restored.
            assertTrue(page.getChildFragmentManager().getFragments().stream().noneMatch(f -> f instanceof DialogFragment));
        }
    }

    @Test
    public void myProfileLoadsAndUpdates() {
        MyProfileActivity profile = openProfile();
        // The form shows the name as stored at sign-up, in lower case.
        assertEquals("ravi kumar", text(profile, R.id.et_userP1Name));
        assertEquals(mobile, text(profile, R.id.et_userP1Mobile));
        assertEquals("411001", text(profile, R.id.et_userPincode));
        type(profile, R.id.et_userEmail, "ravi@example.com");
        type(profile, R.id.et_userCity, "Nashik");
        click(profile, R.id.btn_submit);
        // On success the activity finishes, and the gateway's record then holds the submitted
        // values.
        waitFor(profile::isFinishing);
        assertEquals("Profile updated", ShadowToast.getTextOfLatestToast().toString());
        assertEquals("Nashik", user(mobile).get("userCity").getAsString());
        assertEquals("ravi@example.com", user(mobile).get("userEmail").getAsString());
    }

    @Test
    public void myProfileChecksRequiredFields() {
        MyProfileActivity profile = openProfile();
        int dialogs = ShadowDialog.getShownDialogs().size();
        // A single space counts as an empty city.
        type(profile, R.id.et_userCity, " ");
        // Five digits fail the six-digit pincode rule.
        type(profile, R.id.et_userPincode, "41100");
        click(profile, R.id.btn_submit);
        assertEquals("Enter city", ((EditText) profile.findViewById(R.id.et_userCity)).getError().toString());
        assertEquals("Enter 6 digits", ((EditText) profile.findViewById(R.id.et_userPincode)).getError().toString());
        assertNull(((EditText) profile.findViewById(R.id.et_userState)).getError());
        assertEquals("Fill required fields", ShadowToast.getTextOfLatestToast().toString());
        idle(1000);
        // Compared with the count taken before submitting: no new dialog means validation stopped
        // the request.
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size()); // no progress dialog: nothing sent
        assertFalse(profile.isFinishing());
        // The gateway still holds the city from sign-up.
        assertEquals("Pune", user(mobile).get("userCity").getAsString());

        // no user entry from the gateway and none stored: the form stays hidden
        BKPref.setValue(context, "user_cd", "U0");
        BKPref.setValue(context, "json_user_data", "");
        MyProfileActivity none = Robolectric.buildActivity(MyProfileActivity.class).setup().get();
        waitFor(() -> !((SwipeRefreshLayout) none.findViewById(R.id.pullToRefresh)).isRefreshing());
        assertEquals(View.VISIBLE, none.findViewById(R.id.tvNoRecordFound).getVisibility());
        assertEquals(View.GONE, none.findViewById(R.id.linear_main).getVisibility());
    }

    @Test
    public void settingsAreSavedAtOnce() {
        SettingActivity settings = openSettings();
        CompoundButton defRecords = settings.findViewById(R.id.switch_defRecords);
        CompoundButton timer = settings.findViewById(R.id.switch_sendTimer);
        RadioGroup sim = settings.findViewById(R.id.rGrp_fromSim);
        assertTrue(defRecords.isChecked());
        assertTrue(timer.isChecked()); // the client's confirmTimer
        assertEquals(R.id.radio_sim1, sim.getCheckedRadioButtonId());
        // Each tap writes its preference at once, with no save step.
        click(settings, R.id.switch_defRecords);
        click(settings, R.id.switch_sendTimer);
        click(settings, R.id.radio_sim2);
        assertFalse(BKPref.getValue(context, "sett_default_records", true));
        assertFalse(BKPref.getValue(context, "sett_send_timer", true));
        // The SIM choice is stored as 1 for SIM 1, 2 for SIM 2 and 0 for both.
        assertEquals(2, BKPref.getValue(context, "sett_send_sms_from", 1));
        click(settings, R.id.radio_both);
        assertEquals(0, BKPref.getValue(context, "sett_send_sms_from", 1));

        // an account whose prefs have no admin section
        BKPref.setValue(context, "clnt_prefs_app", "{\"admin\":null,\"general\":{\"confirmTimer\":true}}");
        // With the admin section null, the timer switch starts off even though
        // general.confirmTimer is true.
        assertFalse(((CompoundButton) Robolectric.buildActivity(SettingActivity.class).setup().get()
                .findViewById(R.id.switch_sendTimer)).isChecked());
    }

    @Test
    public void simChoiceBothShowsTwoSendButtons() {
        click(openSettings(), R.id.radio_both);
        // Built directly, it picks up the both-SIMs choice that the settings screen just saved.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, main.findViewById(R.id.linear_sendBoth).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.linear_sendSingle).getVisibility());
    }

    @Test
    public void aboutDeveloperShowsTextsAndLinks() {
        // Built without signing up first.
        AboutDevActivity about = Robolectric.buildActivity(AboutDevActivity.class).setup().get();
        assertEquals("About Developer", ((TextView) about.getSupportActionBar().getCustomView()
                .findViewById(R.id.head)).getText().toString());
        assertTrue(text(about, R.id.tv_welvavikAbout).contains("Quality customers, not in Quantity of customers."));
        assertEquals("12 Sample Street, Example City - 000000", text(about, R.id.tv_welvavikAdrs));
        assertEquals("Google Play Developer Page", text(about, R.id.tv_googlePlay));
        // Each link tap starts an intent whose data string is checked.
        click(about, R.id.tv_welvavikAdrs);
        assertEquals("https://maps.example/brightfield", nextStarted().getDataString());
        click(about, R.id.tv_googlePlay);
        assertEquals("https://play.google.com/store/apps/dev?id=DEVELOPER_ID", nextStarted().getDataString());
    }

    /** Signs up, gives the user the rights (when not null) and starts MainActivity through Splash. */
    private MainActivity startMain(String rights) {
        // as on a first start: the phone-state permission is not granted yet
        shadowOf(context.getSystemService(SubscriptionManager.class)).setReadPhoneStatePermission(false);
        // signUp returns the mobile number; nextStarted consumes the activity that sign-up
        // started.
        mobile = signUp();
        nextStarted();
        if (rights != null) {
            synchronized (gateway) {
                user(mobile).addProperty("userRights", rights);
            }
        }
        // runSplash supplies the intent the splash starts MainActivity with.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, runSplash()).setup().get();
        // Idling lets the activity's permission requests start, so the loop below can drain them.
        shadowOf(Looper.getMainLooper()).idle();
        while (nextStarted() != null) ; // its permission requests
        return main;
    }

    private MyProfileActivity openProfile() {
        click(startMain(null), R.id.navMenu_myProfile);
        Intent next = nextStarted();
        assertEquals(MyProfileActivity.class.getName(), next.getComponent().getClassName());
        // Built with the drawer's own intent, so it gets whatever extras the drawer sent.
        MyProfileActivity profile = Robolectric.buildActivity(MyProfileActivity.class, next).setup().get();
        // The form becomes visible only once the profile has loaded.
        waitFor(() -> profile.findViewById(R.id.linear_main).getVisibility() == View.VISIBLE);
        assertEquals("Pune", text(profile, R.id.et_userCity));
        return profile;
    }

    private SettingActivity openSettings() {
        click(startMain(null), R.id.navMenu_settings);
        Intent next = nextStarted();
        assertEquals(SettingActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(SettingActivity.class, next).setup().get();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
