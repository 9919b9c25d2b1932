/*
 * Drives the sent-command history page end to end: each test signs up, inserts numbered send logs
 * through ApiCalls, opens the history tab of MainActivity and reads the RecyclerView rows. Log i
 * gets device D1, D2 or D3 in turn, text CMDi and a timestamp that grows with i, so CMD24 is the
 * newest and comes first. The tests then scroll to load further pages, pick a device in the
 * bottom-sheet selector, type search keys and long-press a row to copy its recipients. One test
 * swaps the fragment's ApiCalls to reorder two replies.
 */
package in.welvavik.easygps;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import in.lanmedex.bkpref.BKPref;
import in.welvavik.easygps.activity.MainActivity;
import in.welvavik.easygps.apis.ApiCalls;
import in.welvavik.easygps.fragment.BDialogSelectFragment;
import in.welvavik.easygps.fragment.HistoryFragment;

/** The sent-command history, 20 rows a page, filtered by device and key, recipients copied. */
public class HistoryTest extends AppTestBase {

    Fragment history;
    RecyclerView list;
    /**
     * Sum of the suc values from the insert replies, used to wait until every log is stored.
     */
    final AtomicInteger logged = new AtomicInteger();

    @Test
    public void showsTwentyLogsAPageMoreOnScrollAndCopiesTheRecipients() throws Exception {
        openHistory(25);
        // 25 logs are stored, but a page holds 20.
        waitFor(() -> rows() == 20);
        assertEquals(List.of("Concox GT06N", "01-01-2024 10:00 AM", "CMD24", "+919800000024, +919811111124"),
                rowTexts(row(0)));

        scrollToEnd();
        waitFor(() -> rows() == 25);
        assertEquals("CMD0", rowTexts(row(24)).get(2));
        log(25, "20231231235959"); // an older log: only a further page would bring it
        waitFor(() -> logged.get() == 26);
        // The last page brought only 5 of 20 rows, so another scroll to the end is expected to
        // fetch nothing and the count stays 25.
        scrollToEnd();
        int[] polls = {0};
        // Lets the condition be polled eleven times, giving any late page request room to land
        // before the count is checked.
        waitFor(() -> ++polls[0] > 10);
        assertEquals(25, rows());

        // The long-press opens a popup menu; item 0 copies the recipients, joined by commas
        // without the spaces the row shows.
        row(0).findViewById(R.id.row_root).performLongClick();
        ListView menu = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        menu.performItemClick(null, 0, 0);
        assertEquals("+919800000024,+919811111124", context.getSystemService(ClipboardManager.class)
                .getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("Mobile numbers copied", ShadowToast.getTextOfLatestToast().toString());
    }

    @Test
    public void deviceFilterAndSearchKeyNarrowTheList() throws Exception {
        openHistory(25);
        waitFor(() -> rows() == 20);
        history.getView().findViewById(R.id.tv_cmdDevice).performClick();
        idle(100);
        sheetRow(1).performClick(); // Coban TK103B: logs 1, 4, ... 22
        idle(100);
        assertEquals("Filter Applied", ShadowToast.getTextOfLatestToast().toString());
        assertEquals("Device : Coban TK103B", label());
        // Of i = 0..24, i % 3 == 1 holds for 8 values, so all of them fit on one page.
        waitFor(() -> rows() == 8);
        for (int i = 0; i < 8; i++) assertEquals("Coban TK103B", rowTexts(row(i)).get(0));

        search("cmd1"); // CMD1, CMD10, CMD13, CMD16, CMD19
        waitFor(() -> rows() == 5);
        // Newest first, so CMD19 leads.
        assertEquals("CMD19", rowTexts(row(0)).get(2));
        search("sino"); // a device name, but not the filtered device
        waitFor(() -> history.getView().findViewById(R.id.tvNoRecordFound).getVisibility() == View.VISIBLE);
        assertEquals(0, rows());

        history.getView().findViewById(R.id.tv_cmdDevice).performClick();
        idle(100);
        sheet().getView().findViewById(R.id.bsTv_clear).performClick();
        idle(100);
        assertEquals("Select GSP Device...", label());
        // The key "sino" is still typed, so with the filter cleared the list matches it by device
        // name and shows that device's 8 logs.
        waitFor(() -> rows() == 8);
        for (int i = 0; i < 8; i++) assertEquals("Sinotrack ST-901", rowTexts(row(i)).get(0));

        // typed on before the first key's reply came, which then arrives last
        slowFirstReply();
        // slowFirstReply holds the reply for this key until the "cmd24" reply has been delivered.
        search("cmd2"); // CMD2, CMD20 ... CMD24
        search("cmd24");
        waitFor(() -> replies.get() == 2);
        idle(100);
        // Only the cmd24 result may stand; the late cmd2 reply, with 6 rows, must not replace it.
        assertEquals(1, rows());
        assertEquals("CMD24", rowTexts(row(0)).get(2));
    }

    /**
     * Counts the replies that slowFirstReply's wrapper has handed to the page; a held reply counts
     * only once it is delivered.
     */
    final AtomicInteger replies = new AtomicInteger();

    /** From now on the history page's next reply is handed on only after the one that follows it. */
    private void slowFirstReply() throws Exception {
        // The fragment is its own ApiCalls listener, so the wrapper forwards to it directly.
        ApiCalls.ApiCallsListener page = (ApiCalls.ApiCallsListener) history;
        List<Runnable> held = new ArrayList<>();
        // The field is private, so reflection swaps in the wrapping ApiCalls.
        Field apiCalls = HistoryFragment.class.getDeclaredField("apiCalls");
        apiCalls.setAccessible(true);
        apiCalls.set(history, new ApiCalls(context, (act, ok, reply, suc, msg) -> {
            Runnable deliver = () -> {
                page.onApiResponse(act, ok, reply, suc, msg);
                replies.incrementAndGet();
            };
            // The first reply is parked until the next one arrives.
            if (held.isEmpty()) {
                held.add(deliver);
            } else {
                deliver.run();
                held.remove(0).run();
                // After the first swap a no-op fills the held slot, so every later reply is
                // delivered in arrival order.
                held.add(() -> { });
            }
        }));
    }

    /** Signs up, logs n sends (log i: device D1, D2, D3 in turn, text CMDi) and opens the history page. */
    private void openHistory(int n) throws Exception {
        signUp();
        nextStarted();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, runSplash()).setup().get();
        // The seconds field is i, so the timestamps rise with i and order the logs by index.
        for (int i = 0; i < n; i++) log(i, String.format("202401011000%02d", i));
        waitFor(() -> logged.get() == n);
        main.findViewById(R.id.appbar_history).performClick();
        idle(100);
        history = main.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof HistoryFragment).findFirst().get();
        list = history.getView().findViewById(R.id.recyclerView);
    }

    /** Logs a send through the app's own ApiCalls, as HomeFragment does; logged counts the replies. */
    private void log(int i, String sentAt) throws Exception {
        JSONObject req = new JSONObject().put("actType", "CMDLOG_INSERT")
                .put("userCd", BKPref.getValue(context, "user_cd", "")).put("deviceCd", "D" + (1 + i % 3))
                .put("serverCd", "S1").put("cmdCd", "C1").put("logFromMobile", "*").put("logFromCarrier", "*")
                .put("logSmsTo", String.format("+9198000000%02d,+9198111111%02d", i, i))
                .put("logSmsText", "CMD" + i).put("logSmsDtTm", sentAt);
        // Each call uses a fresh ApiCalls whose listener only adds suc to logged.
        new ApiCalls(context, (act, ok, reply, suc, msg) -> logged.addAndGet(suc)).callApi(req, 0);
    }

    private int rows() {
        return list.getAdapter().getItemCount();
    }

    private View row(int i) {
        // A view holder exists only for positions that are bound on screen, so the list is
        // scrolled there and idled first.
        list.scrollToPosition(i);
        idle(100);
        return list.findViewHolderForAdapterPosition(i).itemView;
    }

    private static List<String> rowTexts(View row) {
        List<String> texts = new ArrayList<>();
        for (int id : new int[]{R.id.tv_cmdDevice, R.id.tv_logSmsDtTm, R.id.tv_logSmsText, R.id.tv_logSmsTo}) {
            texts.add(((TextView) row.findViewById(id)).getText().toString());
        }
        return texts;
    }

    private void scrollToEnd() {
        // Starting from the top makes the smooth scroll run all the way to the end each time, and
        // reaching the end is what loads the next page.
        row(0);
        list.smoothScrollToPosition(rows() - 1);
        idle(2000);
    }

    private void search(String key) {
        ((EditText) history.getView().findViewById(R.id.et_search)).setText(key);
        // Gives the text change time to start its request.
        idle(100);
    }

    private String label() {
        return ((TextView) history.getView().findViewById(R.id.tv_cmdDevice)).getText().toString();
    }

    private BDialogSelectFragment sheet() {
        // While it is open, the device selector sheet is the history fragment's first child
        // fragment.
        return (BDialogSelectFragment) history.getChildFragmentManager().getFragments().get(0);
    }

    private View sheetRow(int i) {
        RecyclerView rv = sheet().getView().findViewById(R.id.bsRecyclerView);
        return rv.findViewHolderForAdapterPosition(i).itemView;
    }
}
