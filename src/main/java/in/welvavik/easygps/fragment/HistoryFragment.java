/*
 * Shows a paged, searchable list of command log entries and lets the user filter it by device,
 * pull to refresh, load more on scroll, and copy an entry's recipients. getCmdLogList sends a
 * request for the page at the current offset, counts it in apiCount and remembers it as
 * lastListRequest. onApiResponse parses the reply into listPartVos, and getListData appends that
 * page to cmdLogVos and advances offset. Search edits, filter changes and pull-to-refresh each
 * call resetList before fetching, so the next request starts again at offset 0 with an empty list.
 * The scroll listener asks for the next page only while no request is in flight.
 */
package in.welvavik.easygps.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import in.lanmedex.bkanim.BKAnim;
import in.lanmedex.bkdialog.BKDialog;
import in.lanmedex.bkpref.BKPref;
import in.lanmedex.bktoast.BKToast;
import in.welvavik.easygps.R;
import in.welvavik.easygps.adapter.CmdLogListAdapter;
import in.welvavik.easygps.apis.ApiCalls;
import in.welvavik.easygps.apis.ApiResponse;
import in.welvavik.easygps.constant.AppConstant;
import in.welvavik.easygps.models.CmdLogVo;
import in.welvavik.easygps.utils.CommonUtils;
import in.welvavik.easygps.utils.FetchUtils;
import in.welvavik.easygps.utils.ItemDivider;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import retrofit2.Invocation;
import retrofit2.Response;

/**
 * Receives replies from ApiCalls, the chosen device from the filter dialog and item taps from the
 * adapter.
 */
public class HistoryFragment extends Fragment implements ApiCalls.ApiCallsListener, BDialogSelectFragment.DialogListener, CmdLogListAdapter.AdapterListener{

    View rootView;
    Context context;
    EditText et_search;
    SwipeRefreshLayout mSwipeRefresh;
    RecyclerView mRecyclerView;
    TextView mTvNoRecordFound, tv_cmdDevice;
    ProgressBar progress_listLoad;

    /**
     * Every list request sends searchKey and filterDeviceCd, and an empty filterDeviceCd sets the
     * device label back to its prompt.
     */
    String searchKey = "", filterDeviceCd = "", filterDeviceNm = "";
    /**
     * offset counts the records already appended and is the start of the next page, and apiCount
     * is the number of list requests still awaiting a reply.
     */
    int offset = 0, limit = AppConstant.LIST_LOAD_RECORDS, apiCount = 0;
    /**
     * The newest list request; only its reply is appended.
     */
    JSONObject lastListRequest;
    /**
     * Saved on every scroll state change and restored after each append, so a new page does not
     * move the visible position.
     */
    Parcelable recyclerViewState;
    CmdLogListAdapter cmdLogListAdapter;
    /**
     * cmdLogVos collects every page shown so far, while listPartVos holds only the most recently
     * parsed page.
     */
    ArrayList<CmdLogVo> cmdLogVos, listPartVos;
    /**
     * Set once a page comes back shorter than limit or empty, and it stops scroll loading until a
     * later page says otherwise.
     */
    boolean isFullListLoaded = false;

    BDialogSelectFragment filterFragment;

    ClipboardManager clipboard;

    ApiCalls apiCalls;
    Dialog mProgressDialog;


    /** Used when the system re-creates the fragment; onCreateView then takes the attached context. */
    public HistoryFragment() {
    }

    /**
     * This context is replaced in onCreateView by the attached one.
     */
    public HistoryFragment(Context context) {
        this.context = context;
    }

    public static HistoryFragment newInstance(Context context) {
        return new HistoryFragment(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_history, container, false);
        context = getContext();

        // The views must be found before init and the listeners use them, and the first fetch
        // needs apiCalls and the adapter from init.
        getElements();
        init();
        setListeners();

        getCmdLogList();
        return rootView;
    }

    private void getElements(){
        et_search = rootView.findViewById(R.id.et_search);
        tv_cmdDevice = rootView.findViewById(R.id.tv_cmdDevice);
        mSwipeRefresh = rootView.findViewById(R.id.pullToRefresh);
        mRecyclerView = rootView.findViewById(R.id.recyclerView);
        mTvNoRecordFound = rootView.findViewById(R.id.tvNoRecordFound);
        progress_listLoad = rootView.findViewById(R.id.progress_listLoad);
    }

    private void init(){
        apiCalls = new ApiCalls(context, this);
        mProgressDialog = BKDialog.progressDialog(context);
        mSwipeRefresh.setColorSchemeColors(ContextCompat.getColor(context, R.color.colorAccent_500));
        mRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        mRecyclerView.addItemDecoration(new ItemDivider(context, RecyclerView.VERTICAL, 0));
        cmdLogListAdapter = new CmdLogListAdapter(context, this);
        mRecyclerView.setAdapter(cmdLogListAdapter);

        // The dialog is built once and reused, and it is reconfigured on each click.
        filterFragment = new BDialogSelectFragment(context, this, mProgressDialog);

        clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // Both lists are created here, and resetList and getListData assume cmdLogVos is non-null.
        cmdLogVos = new ArrayList<>();
        listPartVos = new ArrayList<>();
    }

    private void setListeners(){
        mSwipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                resetList();
                getCmdLogList();
            }
        });

        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                // For example, a range of 2000, an extent of 800 and an offset of 700 give
                // (700+800)*100/2000 = 75, which passes the 70 threshold. An empty view gives 0/0
                // = NaN, which fails it.
                double contentHeight = mRecyclerView.computeVerticalScrollRange();
                double viewportHeight = mRecyclerView.computeVerticalScrollExtent();
                double scrollValue = mRecyclerView.computeVerticalScrollOffset();
                double scrollPercent = (scrollValue + viewportHeight)*100/contentHeight;
                recyclerViewState = recyclerView.getLayoutManager().onSaveInstanceState();

                // At the bottom with more to load, the spinner is shown only if it was hidden and
                // a request is running. Otherwise its visibility is left as it is.
                if(!recyclerView.canScrollVertically(1) && !isFullListLoaded){
                    progress_listLoad.setVisibility(progress_listLoad.getVisibility() == View.GONE ?
                            apiCount > 0 ? View.VISIBLE : View.GONE : progress_listLoad.getVisibility());
                }

                // The apiCount check keeps a second request for the same offset from going out
                // while one is pending.
                if (scrollPercent > 70 && !isFullListLoaded && apiCount <= 0) {
                    getCmdLogList();
                }
            }
        });

        tv_cmdDevice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                filterFragment.setSelectType(AppConstant.SELECT_TYPE_DEVICE, AppConstant.ROW_SELECTION);
                filterFragment.setListData("Select GSP Device", FetchUtils.getSelectListDevice(context));
                filterFragment.isListSorted(true);

                // The cast requires the fragment's context to be an Activity.
                CommonUtils.hideKeyboard((Activity) context);
                if(!filterFragment.isAdded()){
                    filterFragment.show(getChildFragmentManager(),null);
                }
            }
        });

        et_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each keystroke restarts the list. Overlapping replies are sorted out in
                // onApiResponse by comparison with lastListRequest.
                searchKey = s.toString();
                resetList();
                getCmdLogList();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /*
        API CALLING
    */

    private void getCmdLogList(){
        try{
            JSONObject json = new JSONObject();
            json.put("actType", "CMDLOG_GET_LIST");
            json.put("userCd", BKPref.getValue(context, "user_cd", ""));
            json.put("filterDevice", filterDeviceCd);
            json.put("searchKey", searchKey);
            json.put("offset", offset);
            json.put("limit", limit);

            // The bottom spinner is used only for later pages when the list sits at its end, while
            // the first page uses the swipe indicator instead.
            progress_listLoad.setVisibility(offset != 0 && !mRecyclerView.canScrollVertically(1) ?
                    View.VISIBLE : View.GONE);
            mSwipeRefresh.setRefreshing(offset == 0);
            apiCount ++;
            // The reply is matched to this exact object by reference, not by its contents.
            lastListRequest = json;
            apiCalls.callApi(json, offset == 0 ? 500 : 0);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /*
        XXXXXXXXXXXXXXX OTHER METHODS XXXXXXXXXXXXXXX
    */

    private void getListData(){
        // The old size marks where the inserted range begins. For example, with limit 20, 20 shown
        // rows and a page of 10, offset becomes 30, the list is marked fully loaded and rows 20 to
        // 29 are inserted.
        int listSize = cmdLogVos.size();

        if(listPartVos != null && listPartVos.size() > 0){
            isFullListLoaded = listPartVos.size() < limit;
            offset = offset + listPartVos.size();

            cmdLogVos.addAll(listPartVos);
        }else{
            // A null or empty page, including the cleared page after a failed reply, ends scroll
            // loading.
            isFullListLoaded = true;
        }
        cmdLogListAdapter.setItemList(cmdLogVos);
        cmdLogListAdapter.notifyItemRangeInserted(listSize, cmdLogVos.size() - listSize);
        mRecyclerView.getLayoutManager().onRestoreInstanceState(recyclerViewState);
        // The empty-state label shows when nothing has been accumulated.
        mTvNoRecordFound.setVisibility(cmdLogVos != null && cmdLogVos.size() > 0 ? View.GONE : View.VISIBLE);
    }

    private void resetList(){
        // isFullListLoaded is left as it is here and is updated only when the next page reaches
        // getListData.
        offset = 0;
        cmdLogVos.clear();
        if(listPartVos != null){
            listPartVos.clear();
        }
        cmdLogListAdapter.setItemList(null);
        cmdLogListAdapter.notifyDataSetChanged();
    }

    // Responses Holder
    @Override
    public void onItemSelected(CmdLogVo cmdLogVo, int type, int position) {
        // Only type 1 does anything: it puts the entry's recipient numbers on the clipboard.
        if(type == 1){
            ClipData clip = ClipData.newPlainText("EasyGPS", cmdLogVo.getLogSmsTo());
            clipboard.setPrimaryClip(clip);

            BKToast.makeText(context, "Mobile numbers copied", Toast.LENGTH_SHORT, 4).show();
        }
    }

    /*
            FILTER METHODS
     */

    @Override
    public void onFilterDialogSubmited(int selType, ArrayList<String> selValuesCd, ArrayList<String> selValuesNm) {
        if(selType == AppConstant.SELECT_TYPE_DEVICE){
            // Only the first selection is used, and an empty or null selection clears the filter.
            // The name is read at the same index, so the two lists must match one-to-one.
            filterDeviceCd = selValuesCd != null && selValuesCd.size() > 0 ? selValuesCd.get(0) :"";
            filterDeviceNm = selValuesCd != null && selValuesCd.size() > 0 ? selValuesNm.get(0) :"";
        }
        tv_cmdDevice.setText(filterDeviceCd != null && filterDeviceCd.length() > 0 ?
                "Device : " + filterDeviceNm : "Select GSP Device...");

        BKToast.makeText(context, "Filter Applied", Toast.LENGTH_SHORT, 1).show();

        // A changed filter makes the stored offset meaningless, so the list restarts from the
        // first page.
        resetList();
        getCmdLogList();
    }

    /*
        TAKING ACTION AFTER API RESPONSE
    */

    @Override
    public void onApiResponse(String actType, boolean success, Response<ApiResponse> body, int toastType, String message) {
        // The decrement comes first so that apiCount counts only the requests still pending, both
        // for the refresh indicator and for the failure check below.
        apiCount --;
        // Replies to list requests show no toast, and every other action reports its message.
        if(!actType.equals("CMDLOG_GET_LIST")){
            BKToast.makeText(context, message, Toast.LENGTH_SHORT,
                    toastType == 1 ? 1 : 3).show();
        }
        if(success){
            // A round trip through Gson turns the reply's list into a typed list of CmdLogVo.
            String jsonString = new Gson().toJson(body.body().getCmdLogList());
            listPartVos = new Gson().fromJson(jsonString,
                    new TypeToken<List<CmdLogVo>>(){}.getType());

        }else{
            if(listPartVos != null) listPartVos.clear();
        }

        mProgressDialog.dismiss();
        // The refresh indicator keeps spinning while other requests are still pending.
        mSwipeRefresh.setRefreshing(apiCount > 0);
        BKAnim.disappearFade(progress_listLoad);
        switch (actType){
            case "CMDLOG_GET_LIST":{
                // When requests overlap, as with fast typing, each response overwrites
                // listPartVos. Only the reply to the newest request gets its page appended, so
                // stale pages from earlier searches or offsets are not mixed into the list. A
                // failed reply can't be matched and counts once no request is left in flight.
                if(success ? body.raw().request().tag(Invocation.class).arguments().get(0) == lastListRequest
                        : apiCount <= 0){
                    getListData();
                }
                break;
            }

            // Any other action is followed by a reload from the first page, so the list reflects
            // its effect.
            default:{
                resetList();
                getCmdLogList();
            }
        }
    }
}
