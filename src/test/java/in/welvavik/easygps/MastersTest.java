/*
 * Drives the masters page of MainActivity under Robolectric, one tab at a time. Each test calls
 * openTab, which builds the activity once and keeps it in main, then acts on the tab's fragment
 * only through its views, dialogs, popup menus and filter pickers. Lists are read back by texts,
 * which sees only the RecyclerView's attached children, so the tall-screen qualifier keeps every
 * row attached. Each action helper ends with idle so that posted work and toasts run before the
 * next assertion. waitFor polls wherever the list changes only after the app has had its reply.
 */
package in.welvavik.easygps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import in.welvavik.easygps.activity.MainActivity;
import in.welvavik.easygps.activity.SettingActivity;
import in.welvavik.easygps.fragment.MastersFragment;
import in.welvavik.easygps.fragment.MstCmdFragment;
import in.welvavik.easygps.fragment.MstDeviceFragment;
import in.welvavik.easygps.fragment.MstServerFragment;

/** The Devices, Servers and Commands tabs of the masters page (a tall screen shows every row). */
@Config(qualifiers = "h1600dp")
public class MastersTest extends AppTestBase {

    /**
     * Null at the start of each test, because JUnit makes a new instance for every test method.
     * The first openTab fills it, and later calls only switch tabs on the same activity, so a test
     * may keep using a fragment from an earlier call.
     */
    private MainActivity main;

    @Test
    public void devicesListSearchAddEditDelete() {
        // The row list is empty until the first load arrives, so the exact order is checked only
        // after one row has shown up.
        Fragment dev = openTab(0, MstDeviceFragment.class);
        waitFor(() -> texts(dev, R.id.tv_deviceModel).contains("GT06N"));
        assertEquals(List.of("GT06N", "TK103B", "ST-901"), texts(dev, R.id.tv_deviceModel));

        addDevice(dev, "VT300", "Meitrack");
        assertEquals("Device added", ShadowToast.getTextOfLatestToast());
        // Search ignores case here: a lowercase query matches the added row's capitalised company.
        type(dev, R.id.et_search, "meit"); // company
        assertEquals(List.of("VT300"), texts(dev, R.id.tv_deviceModel));
        type(dev, R.id.et_search, "tk10"); // model
        assertEquals(List.of("TK103B"), texts(dev, R.id.tv_deviceModel));
        // Clearing the search restores the full list, so row() can find the added device in the
        // steps that follow.
        type(dev, R.id.et_search, "");

        // The edit dialog opens filled from the row, so the company field still holds what
        // addDevice typed.
        menu(row(dev, R.id.tv_deviceModel, "VT300"), R.id.item_edit);
        Dialog edit = ShadowDialog.getLatestDialog();
        assertEquals("Meitrack", text(edit.findViewById(R.id.et_deviceComp)));
        // Only the model field changes; the other fields go back as they were prefilled.
        submit(edit, R.id.et_deviceModel, "VT310");
        waitFor(() -> texts(dev, R.id.tv_deviceModel).contains("VT310"));
        // The edit replaces the row rather than adding a second one.
        assertFalse(texts(dev, R.id.tv_deviceModel).contains("VT300"));
        assertEquals("Device updated", ShadowToast.getTextOfLatestToast());

        // Deleting takes two taps: the row's popup item, then the confirmation dialog's Delete.
        menu(row(dev, R.id.tv_deviceModel, "VT310"), R.id.item_delete);
        confirmDelete();
        waitFor(() -> !texts(dev, R.id.tv_deviceModel).contains("VT310"));
        assertEquals("Device deleted", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void serversListAndAdd() {
        Fragment srv = openTab(1, MstServerFragment.class);
        waitFor(() -> texts(srv, R.id.tv_serverName).contains("Traccar"));
        click(srv, R.id.btn_add);
        // The name is typed with surrounding spaces and is listed trimmed.
        submit(ShadowDialog.getLatestDialog(), R.id.et_serverName, " MyTrack ");
        waitFor(() -> texts(srv, R.id.tv_serverName).contains("MyTrack"));
        // A new server is listed after the two default rows.
        assertEquals(List.of("Traccar", "GpsGate", "MyTrack"), texts(srv, R.id.tv_serverName));
        // The lowercase query matches a capitalised name, so search ignores case here too.
        type(srv, R.id.et_search, "gate");
        assertEquals(List.of("GpsGate"), texts(srv, R.id.tv_serverName));
    }

    @Test
    public void commandsFilterAddEditDelete() {
        Fragment cmd = openTab(2, MstCmdFragment.class);
        // With no filter set, all six default commands are listed.
        waitFor(() -> texts(cmd, R.id.tv_cmdText).size() == 6);

        // Picking a device relabels the picker with a "Device : " prefix and narrows the list to
        // that device's three commands.
        pick(cmd, R.id.tv_cmdDevice, "Concox GT06N");
        assertEquals("Device : Concox GT06N", text(cmd.getView().findViewById(R.id.tv_cmdDevice)));
        waitFor(() -> texts(cmd, R.id.tv_cmdText).size() == 3);
        assertEquals(List.of("SERVER,1,track.example.com,5023,0#", "SERVER,1,tk.example.net,12001,0#", "WHERE#"),
                texts(cmd, R.id.tv_cmdText));

        pick(cmd, R.id.tv_cmdServer, "GpsGate"); // both filters narrow
        waitFor(() -> texts(cmd, R.id.tv_cmdText).size() == 1);
        assertEquals(List.of("SERVER,1,tk.example.net,12001,0#"), texts(cmd, R.id.tv_cmdText));

        // The add dialog takes its device from the current device filter.
        click(cmd, R.id.btn_add);
        Dialog add = ShadowDialog.getLatestDialog();
        assertEquals("Concox GT06N", text(add.findViewById(R.id.et_cmdDevice)));
        submit(add, R.id.et_cmdText, "STATUS#");
        waitFor(() -> texts(cmd, R.id.tv_cmdText).contains("STATUS#"));
        assertEquals("Command added", ShadowToast.getTextOfLatestToast());

        // an edit keeps the command's own device and server, as the stand-in stores and lists them:
        // first with only the device filter set (an empty server is accepted), then with neither
        clear(cmd, R.id.tv_cmdServer);
        // Clearing only the server filter leaves the device filter in place, so the list holds the
        // device's three defaults plus the new command: four rows.
        waitFor(() -> texts(cmd, R.id.tv_cmdText).size() == 4);
        menu(row(cmd, R.id.tv_cmdText, "STATUS#"), R.id.item_edit);
        submit(ShadowDialog.getLatestDialog(), R.id.et_cmdText, "LOCATE#");
        waitFor(() -> texts(cmd, R.id.tv_cmdText).contains("LOCATE#"));
        // The row's device view joins device and server with two spaces, a slash and two spaces.
        // It still names the server, although no filter named it during the edit.
        assertEquals("Concox GT06N  /  GpsGate", text(row(cmd, R.id.tv_cmdText, "LOCATE#").findViewById(R.id.tv_cmdDevice)));
        clear(cmd, R.id.tv_cmdDevice);
        // With neither filter set, the list holds the six defaults plus the edited command: seven
        // rows.
        waitFor(() -> texts(cmd, R.id.tv_cmdText).size() == 7);
        menu(row(cmd, R.id.tv_cmdText, "LOCATE#"), R.id.item_edit);
        submit(ShadowDialog.getLatestDialog(), R.id.et_cmdText, "PARAM#");
        waitFor(() -> texts(cmd, R.id.tv_cmdText).contains("PARAM#"));
        assertEquals("Concox GT06N  /  GpsGate", text(row(cmd, R.id.tv_cmdText, "PARAM#").findViewById(R.id.tv_cmdDevice)));

        menu(row(cmd, R.id.tv_cmdText, "PARAM#"), R.id.item_delete);
        confirmDelete();
        // The delete brings the count back to the six defaults.
        waitFor(() -> texts(cmd, R.id.tv_cmdText).size() == 6);
        assertEquals("Command deleted", ShadowToast.getTextOfLatestToast());
    }

    /** Empty model / name / command text: field error, dialog stays, nothing sent; a command needs a device first. */
    @Test
    public void inputChecks() {
        Fragment dev = openTab(0, MstDeviceFragment.class);
        click(dev, R.id.btn_add);
        Dialog d = ShadowDialog.getLatestDialog();
        // A model made only of spaces counts as empty, so the value is trimmed before the check.
        submit(d, R.id.et_deviceModel, "  ");
        assertEquals("Enter model name", error(d, R.id.et_deviceModel));

        Fragment srv = openTab(1, MstServerFragment.class);
        click(srv, R.id.btn_add);
        Dialog s = ShadowDialog.getLatestDialog();
        submit(s, R.id.et_serverName, "");
        assertEquals("Enter server name", error(s, R.id.et_serverName));

        Fragment cmd = openTab(2, MstCmdFragment.class);
        click(cmd, R.id.btn_add);
        // No dialog opens: the latest dialog is still the server one, because adding a command
        // with no device filter only shows a toast.
        assertSame(s, ShadowDialog.getLatestDialog());
        assertEquals("Please select device !", ShadowToast.getTextOfLatestToast());
        pick(cmd, R.id.tv_cmdDevice, "Coban TK103B");
        click(cmd, R.id.btn_add);
        Dialog c = ShadowDialog.getLatestDialog();
        submit(c, R.id.et_cmdText, " ");
        assertEquals("Enter text", error(c, R.id.et_cmdText));

        // A failed submit keeps its dialog open, so all three dialogs are still showing.
        assertTrue(d.isShowing() && s.isShowing() && c.isShowing());
    }

    /** Default rows offer no menu; a refused change shows the stand-in's message and keeps the list. */
    @Test
    public void defaultRowsLockedAndRefusals() {
        Fragment dev = openTab(0, MstDeviceFragment.class);
        waitFor(() -> texts(dev, R.id.tv_deviceModel).size() == 3);
        addDevice(dev, "PT02", "");
        // Default rows hide the more button, while a row the user added shows it.
        View def = row(dev, R.id.tv_deviceModel, "GT06N");
        assertEquals(View.GONE, def.findViewById(R.id.ibtn_more).getVisibility());
        assertEquals(View.VISIBLE, row(dev, R.id.tv_deviceModel, "PT02").findViewById(R.id.ibtn_more).getVisibility());
        // A long press on a default row opens no popup: the latest popup is the same object before
        // and after the press, even when that object is null.
        PopupWindow before = latestPopup();
        def.findViewById(R.id.row_root).performLongClick();
        assertSame(before, latestPopup());

        Fragment cmd = openTab(2, MstCmdFragment.class);
        waitFor(() -> texts(cmd, R.id.tv_cmdText).size() == 6);
        View defCmd = row(cmd, R.id.tv_cmdText, "WHERE#");
        // Default commands show the default marker and, like default devices, no more button.
        assertEquals(View.VISIBLE, defCmd.findViewById(R.id.tv_cmdIsDef).getVisibility());
        assertEquals(View.GONE, defCmd.findViewById(R.id.ibtn_more).getVisibility());

        // the command screen still holds a device deleted on the devices screen: the stand-in refuses
        pick(cmd, R.id.tv_cmdDevice, "PT02");
        // The returned fragment is ignored and dev is used, which relies on the devices fragment
        // surviving the tab switches.
        openTab(0, MstDeviceFragment.class);
        menu(row(dev, R.id.tv_deviceModel, "PT02"), R.id.item_delete);
        confirmDelete();
        waitFor(() -> "Device deleted".equals(ShadowToast.getTextOfLatestToast()));
        openTab(2, MstCmdFragment.class);
        // The command filter still names the deleted device, so the dialog opens and the submit is
        // refused with a toast.
        click(cmd, R.id.btn_add);
        submit(ShadowDialog.getLatestDialog(), R.id.et_cmdText, "WHERE#");
        waitFor(() -> "Select a device".equals(ShadowToast.getTextOfLatestToast()));
        // The list is read only after the refresh indicator stops, and it is empty at that point.
        waitFor(() -> !((SwipeRefreshLayout) cmd.getView().findViewById(R.id.pullToRefresh)).isRefreshing());
        assertEquals(List.of(), texts(cmd, R.id.tv_cmdText));
    }

    /** Settings' default-records switch off: pull to refresh brings only the user's own rows. */
    @Test
    public void defaultRecordsSwitchAndPullToRefresh() throws Exception {
        Fragment dev = openTab(0, MstDeviceFragment.class);
        addDevice(dev, "VT300", "Meitrack");
        // Three default devices plus the added one give four rows.
        assertEquals(4, texts(dev, R.id.tv_deviceModel).size());

        // the drawer's Settings (startActivityIfNeeded, which Robolectric does not record)
        SettingActivity sett = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // Tapping the switch turns default records off; finish closes the settings screen before
        // the test goes back to the masters page.
        click(sett, R.id.switch_defRecords);
        sett.finish();

        // The list does not reload by itself after the settings change; pull calls the refresh
        // listener.
        pull(dev);
        // Only the user's own device remains: one row.
        waitFor(() -> texts(dev, R.id.tv_deviceModel).size() == 1);
        assertEquals(List.of("VT300"), texts(dev, R.id.tv_deviceModel));
        Fragment cmd = openTab(2, MstCmdFragment.class);
        waitFor(() -> !((SwipeRefreshLayout) cmd.getView().findViewById(R.id.pullToRefresh)).isRefreshing());
        // The user has no commands of their own, so the command list is empty once its refresh
        // ends.
        assertEquals(List.of(), texts(cmd, R.id.tv_cmdText));
    }

    /** The server picker narrows the command list to that server; Clear shows all again; search is on the device. */
    @Test
    public void commandServerFilterAndSearch() {
        Fragment cmd = openTab(2, MstCmdFragment.class);
        waitFor(() -> texts(cmd, R.id.tv_cmdText).size() == 6);
        pick(cmd, R.id.tv_cmdServer, "GpsGate");
        assertEquals("Server : GpsGate", text(cmd.getView().findViewById(R.id.tv_cmdServer)));
        waitFor(() -> texts(cmd, R.id.tv_cmdText).size() == 2);
        // Two of the default commands belong to that server, and they come from different devices.
        assertEquals(List.of("SERVER,1,tk.example.net,12001,0#", "8040000 tk.example.net 12001"), texts(cmd, R.id.tv_cmdText));
        // Search applies on top of the server filter and leaves one of its two rows.
        type(cmd, R.id.et_search, "sino");
        assertEquals(List.of("8040000 tk.example.net 12001"), texts(cmd, R.id.tv_cmdText));

        clear(cmd, R.id.tv_cmdServer);
        waitFor(() -> texts(cmd, R.id.tv_cmdText).size() == 6);
        // Clear puts the prompt text back on the picker label as well as restoring the list.
        assertEquals("Select GSP Server / Software...", text(cmd.getView().findViewById(R.id.tv_cmdServer)));
    }

    // ---- helpers ----

    /** Signs up, runs Splash, opens MainActivity, taps Masters in the bottom bar and then the tab. */
    private Fragment openTab(int tab, Class<? extends Fragment> type) {
        // Setup runs only on the first call in a test: sign-up, then the next started activity,
        // then Splash.
        if (main == null) {
            signUp();
            nextStarted();
            // MainActivity is built from the Intent that runSplash returns, so it starts the way
            // the app launches it.
            main = Robolectric.buildActivity(MainActivity.class, runSplash()).setup().get();
            click(main, R.id.appbar_masters);
            // Masters is page 1 of the main ViewPager; this check catches a bottom-bar tap that
            // did not switch pages.
            assertEquals(1, ((ViewPager) main.findViewById(R.id.container)).getCurrentItem());
        }
        FragmentManager fm = main.getSupportFragmentManager();
        // The masters fragment may be attached only after the page switch, hence the wait.
        waitFor(() -> first(fm, MastersFragment.class) != null);
        MastersFragment masters = first(fm, MastersFragment.class);
        TabLayout tabs = masters.getView().findViewById(R.id.tabLayout);
        // Tapping the tab's own view goes through TabLayout's click handling, which selects that
        // tab.
        tabs.getTabAt(tab).view.performClick();
        // Waits until the child fragment exists and also has a view, because every helper calls
        // getView() on it.
        waitFor(() -> first(masters.getChildFragmentManager(), type) != null
                && first(masters.getChildFragmentManager(), type).getView() != null);
        // Runs 300 ms more of idle time before returning, so that the tab's pending work can run.
        idle(300);
        return first(masters.getChildFragmentManager(), type);
    }

    /**
     * Returns the first fragment of that type among the manager's current fragments, or null;
     * openTab's waits depend on the null.
     */
    private static <T> T first(FragmentManager fm, Class<T> type) {
        for (Fragment f : fm.getFragments()) if (type.isInstance(f)) return type.cast(f);
        return null;
    }

    /**
     * The company is set by hand because submit fills in only one field.
     */
    private void addDevice(Fragment dev, String model, String comp) {
        click(dev, R.id.btn_add);
        Dialog d = ShadowDialog.getLatestDialog();
        ((EditText) d.findViewById(R.id.et_deviceComp)).setText(comp);
        // Waits until the model is listed, so callers can use the new row at once.
        submit(d, R.id.et_deviceModel, model);
        waitFor(() -> texts(dev, R.id.tv_deviceModel).contains(model));
    }

    /**
     * Fills one field and taps the dialog's submit. On a field error the dialog stays open, which
     * inputChecks relies on.
     */
    private static void submit(Dialog dialog, int field, String value) {
        ((EditText) dialog.findViewById(field)).setText(value);
        // The submit button is looked up by the same id in every dialog these tests open.
        dialog.findViewById(R.id.btn_submit).performClick();
        idle(0);
    }

    /** Taps the row's more button and the popup menu's item. */
    private static void menu(View row, int itemId) {
        // Robolectric records the popup the more button opens, and its content is a ListView of
        // MenuItems.
        row.findViewById(R.id.ibtn_more).performClick();
        idle(0);
        // Asserts that the popup opened, so a row with no menu fails here instead of clicking a
        // stale popup.
        assertTrue(latestPopup().isShowing());
        // The item whose id matches is clicked through performItemClick at its position; with no
        // match, nothing is clicked.
        ListView list = (ListView) latestPopup().getContentView();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (((MenuItem) list.getAdapter().getItem(i)).getItemId() == itemId) list.performItemClick(null, i, i);
        }
        idle(0);
    }

    private static PopupWindow latestPopup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /**
     * Searches the latest dialog's window depth first for a TextView labelled Delete and clicks
     * it; if none exists, the null result makes the test fail.
     */
    private static void confirmDelete() {
        View decor = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // The button is found by its label rather than by an id.
        find(decor, v -> v instanceof TextView && "Delete".equals(text(v))).performClick();
        idle(0);
    }

    /** Opens a filter picker and taps the row with that name. */
    private static void pick(Fragment host, int picker, String name) {
        // Waits 500 ms of idle time for the picker dialog to show its rows before searching them.
        host.getView().findViewById(picker).performClick();
        idle(500);
        View decor = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // Rows are matched by their root id and the name view inside them, so the click goes to
        // the row itself.
        find(decor, v -> v.getId() == R.id.row_root && name.equals(text(v.findViewById(R.id.tvName)))).performClick();
        idle(500);
    }

    /** Opens a filter picker and taps its Clear. */
    private static void clear(Fragment host, int picker) {
        host.getView().findViewById(picker).performClick();
        idle(500);
        // The picker's Clear control is found by its id anywhere in the dialog's window.
        find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), v -> v.getId() == R.id.bsTv_clear).performClick();
        idle(500);
    }

    /**
     * Pull to refresh ends in the layout's OnRefreshListener; the drag's spinner animation never
     * reports its end under Robolectric, so the listener is called the way the layout calls it.
     */
    private static void pull(Fragment f) throws Exception {
        // Reads SwipeRefreshLayout's private listener field by reflection, so this helper depends
        // on that field's name. The layout's own refreshing state is not set here.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(f.getView().findViewById(R.id.pullToRefresh))).onRefresh();
    }

    /**
     * Searches only the attached children and returns the first match. With no match, the test
     * fails and the message names the wanted text.
     */
    private static View row(Fragment f, int textId, String text) {
        RecyclerView rv = f.getView().findViewById(R.id.recyclerView);
        for (int i = 0; i < rv.getChildCount(); i++) {
            if (text.equals(text(rv.getChildAt(i).findViewById(textId)))) return rv.getChildAt(i);
        }
        throw new AssertionError("no row " + text);
    }

    /** The texts of that view in the list's rows, in order. */
    private static List<String> texts(Fragment f, int textId) {
        // Idles first so that pending adapter updates are laid out. A row without the view adds
        // null, because text() maps a missing view to null.
        idle(0);
        RecyclerView rv = f.getView().findViewById(R.id.recyclerView);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < rv.getChildCount(); i++) out.add(text(rv.getChildAt(i).findViewById(textId)));
        return out;
    }

    /**
     * Depth-first pre-order search that can match the root itself. It returns the first view the
     * predicate accepts, or null.
     */
    private static View find(View v, Predicate<View> p) {
        if (p.test(v)) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View hit = find(((ViewGroup) v).getChildAt(i), p);
                if (hit != null) return hit;
            }
        }
        return null;
    }

    /**
     * String.valueOf turns a missing error into the text "null", so an absent error fails the
     * equality check with a readable value.
     */
    private static String error(Dialog d, int field) {
        return String.valueOf(((EditText) d.findViewById(field)).getError());
    }

    /**
     * Returns null for a missing view. Any other view must be a TextView, or the cast throws.
     */
    private static String text(View v) {
        return v == null ? null : ((TextView) v).getText().toString();
    }

    /**
     * The list filters as the text changes; idle lets the filtered list lay out before texts reads
     * it.
     */
    private static void type(Fragment f, int id, String value) {
        ((EditText) f.getView().findViewById(id)).setText(value);
        idle(0);
    }

    /**
     * The fragment-scoped click used on the masters tabs, as opposed to the activity-scoped click
     * the base class offers.
     */
    private static void click(Fragment f, int id) {
        f.getView().findViewById(id).performClick();
        idle(0);
    }

}
