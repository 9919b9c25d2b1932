package in.welvavik.easygps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

import in.welvavik.easygps.activity.MainActivity;

/** The device and update check on a connectivity broadcast, and the demo expiry check. */
public class ChecksTest extends AppTestBase {

    /**
     * The number startMain signed up; user(mobile) uses it to reach that user's live record.
     */
    private String mobile;
    /**
     * Count of dialogs shown before the newest MainActivity was built, so expiryDialog skips
     * dialogs from earlier starts.
     */
    private int mark;

    @Test
    public void unverifiedDeviceGetsBlockingDialog() {
        startMain("");
        synchronized (gateway) {
            // A device id different from this phone's is what should make the check answer Device
            // Not Verified.
            user(mobile).addProperty("userDeviceId", "another-phone");
        }
        List<Dialog> shown = broadcast(true);
        assertEquals(1, shown.size());
        Dialog dialog = shown.get(0);
        assertTrue(texts(dialog).startsWith("Device Not Verified\n"));
        assertTrue(texts(dialog).endsWith("\nClose App\nLogout\n"));
        assertFalse(shadowOf(dialog).isCancelable());
    }

    @Test
    public void updateDialogOnlyWhenNewerVersionCriticalNotDismissible() {
        startMain("");
        assertEquals(0, broadcast(true).size()); // same device, newest version
        assertEquals(0, broadcast(false).size()); // offline: nothing asked
        // The last NETWORK entry is checked, since earlier broadcasts can have logged under that
        // tag too.
        List<ShadowLog.LogItem> network = ShadowLog.getLogsForTag("NETWORK");
        assertEquals("No internet :(", network.get(network.size() - 1).msg);
        // The finally block restores verCd 1 and critical false whether or not an assertion fails.
        try {
            synchronized (gateway) {
                gateway.data().getAsJsonObject("appVersion").addProperty("verCd", 2);
            }
            List<Dialog> shown = broadcast(true);
            assertEquals(1, shown.size());
            assertTrue(texts(shown.get(0)).startsWith("Update available !\n"));
            assertTrue(shadowOf(shown.get(0)).isCancelable());
            synchronized (gateway) {
                gateway.data().getAsJsonObject("appVersion").addProperty("critical", true);
            }
            Dialog critical = broadcast(true).get(0);
            assertTrue(texts(critical).startsWith("Critical Update !\n"));
            assertFalse(shadowOf(critical).isCancelable());
            // With a critical update the dialog keeps its Cancel button but hides it.
            assertEquals(View.GONE, find(critical, "Cancel").getVisibility());
        } finally {
            synchronized (gateway) {
                gateway.data().getAsJsonObject("appVersion").addProperty("verCd", 1);
                gateway.data().getAsJsonObject("appVersion").addProperty("critical", false);
            }
        }
    }

    @Test
    public void demoDueInTwoDaysWarns() {
        startMain(due(2));
        Dialog warning = expiryDialog();
        // texts adds a line for every TextView, shown or not, so a view with empty text gives the
        // final blank line; due(2) shows as "02".
        assertEquals("Subscription Alert\n02 Days Left\n" + context.getString(R.string.msg_subs_alert) + "\nOK\n\n",
                texts(warning));
        assertTrue(shadowOf(warning).isCancelable());
    }

    @Test
    public void demoExpiryCasesAndBlockingDialogStays() {
        startMain("");
        // An empty due date shows no subscription dialog.
        assertNull(expiryDialog());
        restart(due(3));
        assertTrue(texts(expiryDialog()).startsWith("Subscription Alert\n03 Days Left\n"));
        restart(due(4));
        // Three days out still warns, four does not.
        assertNull(expiryDialog());
        // Due today, already past, and a value that does not parse as a date all take the blocking
        // path.
        for (String dueDate : new String[]{due(0), due(-1), "2026XX05"}) {
            MainActivity main = restart(dueDate);
            Dialog blocking = expiryDialog();
            assertTrue(dueDate, texts(blocking).startsWith("Subscription Alert\n" + context.getString(R.string.msg_subs_alert)
                    + "\nClose App\nLogout\n"));
            assertFalse(shadowOf(blocking).isCancelable());
            // Back must not dismiss it; only Close App ends the activity.
            blocking.onBackPressed();
            assertTrue(blocking.isShowing());
            find(blocking, "Close App").performClick();
            assertTrue(main.isFinishing());
        }
    }

    /** Signs up, sets the client's due date in the stand-in, and starts MainActivity through Splash. */
    private MainActivity startMain(String dueDate) {
        // UTC keeps due()'s LocalDate.now() and the app's default-zone clock on the same day.
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
        mobile = signUp();
        // Consumes the activity sign-up started, so runSplash finds the one Splash starts.
        nextStarted();
        return restart(dueDate);
    }

    /** Starts the app again (Splash -> MainActivity) with the client's due date set. */
    private MainActivity restart(String dueDate) {
        synchronized (gateway) {
            gateway.data().getAsJsonObject("client").addProperty("clntDueDt", dueDate);
        }
        while (nextStarted() != null) ; // the permission requests of the screen before
        try {
            Intent next = runSplash();
            // Taken after Splash but before MainActivity, so only MainActivity's dialogs count.
            mark = ShadowDialog.getShownDialogs().size();
            return Robolectric.buildActivity(MainActivity.class, next).setup().get();
        } finally {
            synchronized (gateway) {
                // Cleared once MainActivity is set up, so later starts see no due date unless they
                // set one.
                gateway.data().getAsJsonObject("client").addProperty("clntDueDt", "");
            }
        }
    }

    private static String due(int days) {
        return LocalDate.now().plusDays(days).format(DateTimeFormatter.BASIC_ISO_DATE);
    }

    /** The subscription dialog the newest MainActivity showed, or null. */
    private Dialog expiryDialog() {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = mark; i < shown.size(); i++) {
            if (texts(shown.get(i)).startsWith("Subscription Alert")) return shown.get(i);
        }
        return null;
    }

    /** Sends the connectivity broadcast (online or not); returns the dialogs the app's reply showed. */
    private List<Dialog> broadcast(boolean online) {
        ConnectivityManager cm = context.getSystemService(ConnectivityManager.class);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(online
                ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, online ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED));
        // Counted before sending, so one more APPUPDATE entry means the reply to this broadcast
        // arrived.
        int replies = ShadowLog.getLogsForTag("APPUPDATE").size();
        int dialogs = ShadowDialog.getShownDialogs().size();
        context.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        // Offline, no reply is expected, so there is nothing to wait for.
        if (online) waitFor(() -> ShadowLog.getLogsForTag("APPUPDATE").size() > replies);
        // Copied, because the sublist is a view of a list that keeps growing.
        return new ArrayList<>(ShadowDialog.getShownDialogs().subList(dialogs, ShadowDialog.getShownDialogs().size()));
    }

    private static String texts(Dialog dialog) {
        return texts(dialog.getWindow().getDecorView());
    }

    private static View find(Dialog dialog, String text) {
        return find(dialog.getWindow().getDecorView(), text);
    }
}
