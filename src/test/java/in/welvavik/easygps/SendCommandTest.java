/*
 * Exercises the home page's send-command form in MainActivity under Robolectric. Setup registers
 * two active subscriptions and grants the SMS and phone permissions. The SentSms shadow stands in
 * for SmsManager.sendTextMessage and appends each message to a static list, which setup clears.
 * Each test logs in, may change settings in SettingActivity, and then opens MainActivity with
 * openHome. It drives the form through the home fragment's views and the bottom-sheet pickers that
 * appear as the fragment's children. The send log is read back from the gateway's data once it
 * appears there.
 */
package in.welvavik.easygps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.PendingIntent;
import android.content.Intent;
import android.telephony.SmsManager;
import android.telephony.SubscriptionInfo;
import android.telephony.SubscriptionManager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowSmsManager;
import org.robolectric.shadows.ShadowSubscriptionManager.SubscriptionInfoBuilder;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

import in.lanmedex.bkpref.BKPref;
import in.welvavik.easygps.activity.MainActivity;
import in.welvavik.easygps.activity.SettingActivity;
import in.welvavik.easygps.constant.AppConstant;
import in.welvavik.easygps.fragment.BDialogSelectFragment;
import in.welvavik.easygps.fragment.HomeFragment;
import in.welvavik.easygps.utils.FetchUtils;

/** Sending a command by SMS from the home page: pickers, input checks, countdown, SIM choice, log. */
@Config(shadows = SendCommandTest.SentSms.class)
public class SendCommandTest extends AppTestBase {

    /** Keeps every SMS as "subscription:number:text" (the stock shadow keeps the last only). */
    @Implements(SmsManager.class)
    public static class SentSms extends ShadowSmsManager {
        /**
         * Static so it outlives each shadow instance; the setup method clears it before every
         * test.
         */
        static final List<String> sent = new ArrayList<>();
        @RealObject SmsManager real;

        @Implementation
        @Override
        protected void sendTextMessage(String to, String sc, String text, PendingIntent si, PendingIntent di) {
            // The default manager is recorded as subscription 0 and any other by its subscription
            // id, so each entry shows which SIM sent it.
            sent.add((real == SmsManager.getDefault() ? 0 : real.getSubscriptionId()) + ":" + to + ":" + text);
        }
    }

    /**
     * A is written without spaces and B with them; the sent list and the log keep both exactly as
     * typed.
     */
    static final String A = "+919800000001", B = "+91 9800 000 002"; // 13 and 16 characters
    static final String C1 = "SERVER,1,track.example.com,5023,0#", C2 = "SERVER,1,tk.example.net,12001,0#";

    /**
     * Both fields are set by openHome, and home is the fragment that every view helper reads.
     */
    MainActivity main;
    Fragment home;

    @Before
    public void twoSimsAndSmsPermissions() {
        // Subscription ids 11 and 12 sit in slots 0 and 1, so an entry's prefix tells SIM 1 from
        // SIM 2.
        shadowOf(context.getSystemService(SubscriptionManager.class)).setActiveSubscriptionInfos(
                sim(11, 0, "+919811111111", "Airtel"), sim(12, 1, "+919822222222", "Jio"));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.SEND_SMS,
                Manifest.permission.READ_PHONE_NUMBERS, Manifest.permission.READ_PHONE_STATE);
        SentSms.sent.clear();
    }

    @Test
    public void sendsTheCommandToEachNumberFromSim1AfterTheCountdownAndLogsIt() {
        openHome(login());
        assertEquals(List.of("Concox GT06N", "Coban TK103B", "Sinotrack ST-901"), open(R.id.tv_cmdDevice));
        tap("Concox GT06N");
        choose(R.id.tv_cmdServer, "Traccar");
        assertEquals(List.of(C1), open(R.id.ibtn_cmdText));
        tap(C1);
        assertEquals("Device : Concox GT06N", text(R.id.tv_cmdDevice));
        assertEquals("Server : Traccar", text(R.id.tv_cmdServer));
        assertEquals(C1, text(R.id.et_cmdText));
        // Three numbers are typed, but the count shows two, and the sent list below shows that the
        // third gets no SMS.
        mobiles(A + ", " + B + ",9800000003");
        assertEquals("(2)", text(R.id.tv_mobileCount));

        // Submit starts a countdown: the button is disabled and relabelled, Cancel appears, and
        // nothing is sent until the countdown ends.
        click(R.id.btn_submit);
        assertTrue(text(R.id.btn_submit).startsWith("Sending  ("));
        assertFalse(view(R.id.btn_submit).isEnabled());
        assertEquals(View.VISIBLE, view(R.id.btn_cancel).getVisibility());
        assertTrue(SentSms.sent.isEmpty());
        waitFor(() -> !SentSms.sent.isEmpty());
        // Both numbers are sent from subscription 11, in the order typed.
        assertEquals(List.of("11:" + A + ":" + C1, "11:" + B + ":" + C1), SentSms.sent);
        assertEquals("SMS sent successfully", toast());
        // The log row holds the picked codes, the sending SIM's number and carrier, the recipients
        // joined by commas without spaces, and the command text.
        assertEquals("D1|S1|C1|+919811111111|Airtel|" + A + "," + B + "|" + C1, fields(firstLog(),
                "deviceCd", "serverCd", "cmdCd", "logFromMobile", "logFromCarrier", "logSmsTo", "logSmsText"));
    }

    @Test
    public void missingInputNoValidNumberOrCancelSendNothing() {
        openHome(login());
        // With nothing filled in, both checks fire: a toast for the missing command and a field
        // error for the number.
        click(R.id.btn_submit);
        assertEquals("Please select command!", toast());
        assertEquals("Enter mobile number", ((EditText) view(R.id.et_cmdMobile)).getError().toString());

        choose(R.id.tv_cmdDevice, "Concox GT06N");
        choose(R.id.ibtn_cmdText, "WHERE#");
        click(R.id.btn_submit); // still no number: no countdown
        assertEquals("Send Command", text(R.id.btn_submit));
        // Neither number is counted, so submit starts no countdown.
        mobiles("9800000003, +91980000000"); // 10 and 12 characters
        assertEquals("(0)", text(R.id.tv_mobileCount));
        click(R.id.btn_submit);
        // Five seconds of idle time would cover a countdown, and the final assertion shows that
        // nothing was sent.
        idle(5000);

        mobiles(A);
        click(R.id.btn_submit);
        assertEquals(View.VISIBLE, view(R.id.btn_cancel).getVisibility());
        // Cancel during the countdown restores the submit button and hides Cancel.
        click(R.id.btn_cancel);
        assertEquals("Send Command", text(R.id.btn_submit));
        assertTrue(view(R.id.btn_submit).isEnabled());
        assertEquals(View.GONE, view(R.id.btn_cancel).getVisibility());
        // Idling past the countdown shows that the cancelled send was dropped.
        idle(5000);
        assertEquals(List.of(), SentSms.sent);
    }

    @Test
    public void commandPickerListsOnlyTheChosenDeviceAndServerCommands() {
        openHome(login());
        assertEquals(List.of(), open(R.id.ibtn_cmdText)); // no device yet
        close();
        choose(R.id.tv_cmdDevice, "Concox GT06N");
        assertTrue(home.getChildFragmentManager().getFragments().isEmpty()); // a tap commits and closes
        assertEquals(List.of(C1, C2, "WHERE#"), open(R.id.ibtn_cmdText));
        close();
        // Adding a server filter narrows the picker to commands that match both the device and the
        // server.
        choose(R.id.tv_cmdServer, "GpsGate");
        assertEquals(List.of(C2), open(R.id.ibtn_cmdText));
        tap(C2);
        assertEquals(C2, text(R.id.et_cmdText));

        choose(R.id.tv_cmdDevice, "Sinotrack ST-901");
        assertEquals("", text(R.id.et_cmdText)); // a new device clears the command
        mobiles(A);
        click(R.id.btn_submit);
        // An empty command field blocks sending, even with a valid number.
        assertEquals("Please select command!", toast());
        // The command list now follows the new device, while the server filter stays in place.
        assertEquals(List.of("8040000 tk.example.net 12001"), open(R.id.ibtn_cmdText));
    }

    @Test
    public void sendsAtOnceFromTheSimTheSettingNames() {
        Intent next = login();
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // With this switch tapped, submit sends at once and starts no countdown.
        settings.findViewById(R.id.switch_sendTimer).performClick();
        settings.findViewById(R.id.radio_sim2).performClick();
        // Each openHome call builds a new activity from the same Intent and replaces main and
        // home.
        openHome(next);
        assertEquals(View.GONE, view(R.id.linear_sendBoth).getVisibility());
        chooseWhereTo(A);
        click(R.id.btn_submit);
        assertEquals(List.of("12:" + A + ":WHERE#"), SentSms.sent); // at once, from SIM 2

        // When both SIMs are chosen, the single-send row is hidden and each of the two buttons
        // sends from one SIM.
        settings.findViewById(R.id.radio_both).performClick();
        openHome(next);
        assertEquals(View.GONE, view(R.id.linear_sendSingle).getVisibility());
        chooseWhereTo(B);
        // submit1 sends from subscription 11 and submit2 from subscription 12, as the expected
        // list shows.
        click(R.id.btn_submit1);
        click(R.id.btn_submit2);
        // The list still holds the earlier message, because setup clears it only once per test.
        assertEquals(List.of("12:" + A + ":WHERE#", "11:" + B + ":WHERE#", "12:" + B + ":WHERE#"), SentSms.sent);
    }

    @Test
    public void multipleSelectionTogglesUntilApplyAndResetClears() {
        openHome(login());
        String[] got = new String[1];
        // The callback stores type, codes and names as one string, so each report can be compared
        // whole.
        BDialogSelectFragment pick = new BDialogSelectFragment(main, (type, codes, names) ->
                got[0] = type + " " + codes + " " + names, null);
        // The callback reports 201 back exactly as given here.
        pick.setSelectType(201, AppConstant.ROW_CHECKBOX);
        pick.setListData("Devices", FetchUtils.getSelectListDevice(main));
        pick.show(home.getChildFragmentManager(), null);
        idle(100);
        tap("Concox GT06N");
        tap("Coban TK103B");
        assertEquals("201 [] []", got[0]); // taps report the committed set, still empty
        assertEquals(List.of(true, true, false), checks());
        tap("Coban TK103B");
        assertEquals(List.of("Coban TK103B", "Concox GT06N", "Sinotrack ST-901"), names()); // sorted
        assertEquals(List.of(false, true, false), checks());
        // Apply reports the checked row's code and name and closes the sheet.
        sheet().getView().findViewById(R.id.bsBtn_apply).performClick();
        idle(100);
        assertEquals("201 [D1] [Concox GT06N]", got[0]);
        assertTrue(home.getChildFragmentManager().getFragments().isEmpty());

        pick.show(home.getChildFragmentManager(), null);
        idle(100);
        assertEquals("Concox GT06N", names().get(0)); // chosen rows come first, checked
        assertEquals(List.of(true, false, false), checks());
        // Reset reports an empty selection through the same callback.
        sheet().getView().findViewById(R.id.bsBtn_reset).performClick();
        idle(100);
        assertEquals("201 [] []", got[0]);
    }

    private static SubscriptionInfo sim(int id, int slot, String number, String carrier) {
        return SubscriptionInfoBuilder.newBuilder().setId(id).setSimSlotIndex(slot).setNumber(number)
                .setCarrierName(carrier).buildSubscriptionInfo();
    }

    /**
     * Returns the Intent that Splash would start, so a test can change settings before building
     * MainActivity from it.
     */
    private Intent login() {
        signUp();
        nextStarted();
        return runSplash();
    }

    /** MainActivity on its home page, once the masters pages have stored the server list. */
    private void openHome(Intent next) {
        main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        // The stored value is a JSON list, and a length above two rules out an empty array.
        waitFor(() -> BKPref.getValue(context, "json_server_list", "").length() > 2);
        home = main.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof HomeFragment).findFirst().get();
    }

    private void chooseWhereTo(String mobile) {
        choose(R.id.tv_cmdDevice, "Concox GT06N");
        choose(R.id.ibtn_cmdText, "WHERE#");
        mobiles(mobile);
    }

    private View view(int id) {
        return home.getView().findViewById(id);
    }

    private String text(int id) {
        return ((TextView) view(id)).getText().toString();
    }

    private void mobiles(String text) {
        ((EditText) view(R.id.et_cmdMobile)).setText(text);
    }

    private static String toast() {
        return ShadowToast.getTextOfLatestToast().toString();
    }

    private void click(int id) {
        view(id).performClick();
        idle(100);
    }

    /**
     * The open picker is taken as the home fragment's first child, so this fails when no sheet is
     * open.
     */
    private BDialogSelectFragment sheet() {
        return (BDialogSelectFragment) home.getChildFragmentManager().getFragments().get(0);
    }

    private void close() {
        sheet().dismiss();
        idle(100);
    }

    /**
     * Walks adapter positions rather than attached children. findViewHolderForAdapterPosition
     * returns null for a row that is not laid out, so every row must be bound.
     */
    private <T> List<T> rows(Function<View, T> of) {
        RecyclerView rv = sheet().getView().findViewById(R.id.bsRecyclerView);
        List<T> rows = new ArrayList<>();
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) rows.add(of.apply(rv.findViewHolderForAdapterPosition(i).itemView));
        return rows;
    }

    private List<String> names() {
        return rows(row -> ((TextView) row.findViewById(R.id.tvName)).getText().toString());
    }

    private List<Boolean> checks() {
        return rows(row -> ((CheckBox) row.findViewById(R.id.mCheckBox)).isChecked());
    }

    /** Opens a picker; returns the names of its rows. */
    private List<String> open(int opener) {
        click(opener);
        return names();
    }

    /**
     * Finds the row through the index of its name; a name that is missing gives index -1, and the
     * lookup throws.
     */
    private void tap(String name) {
        rows(row -> row).get(names().indexOf(name)).performClick();
        idle(100);
    }

    private void choose(int opener, String name) {
        open(opener);
        tap(name);
    }

    /** This user's first log on the stand-in, once it is there. */
    private JsonObject firstLog() {
        // The user code stored at sign-up picks this user's rows out of the shared log list.
        String user = BKPref.getValue(context, "user_cd", "");
        JsonObject[] log = new JsonObject[1];
        waitFor(() -> {
            // Reads the logs under a lock on the gateway object and keeps the first matching row.
            synchronized (gateway) {
                for (JsonElement row : gateway.data().getAsJsonArray("logs")) {
                    if (log[0] == null && row.getAsJsonObject().get("userCd").getAsString().equals(user)) log[0] = row.getAsJsonObject();
                }
            }
            return log[0] != null;
        });
        return log[0];
    }

    /**
     * Joins the named values with bars, in the order asked, so a single assertion checks them all.
     */
    private static String fields(JsonObject log, String... names) {
        List<String> values = new ArrayList<>();
        for (String name : names) values.add(log.get(name).getAsString());
        return String.join("|", values);
    }
}
