/*
 * Shows the user's devices in a searchable, pull-to-refresh list and lets the user add, edit and
 * delete them through ApiCalls. Every request is a JSON object carrying an actType and the stored
 * user_cd, and every result comes back through onApiResponse. On success the returned device list
 * is cached as JSON in BKPref under json_device_list, and the screen is always redrawn from that
 * cache rather than straight from the response. Each add, edit or delete is followed by a fresh
 * list request, so the list shows the server's state after every change.
 */
package in.welvavik.easygps.fragment;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.textfield.TextInputEditText;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import in.lanmedex.bkdialog.BKDialog;
import in.lanmedex.bkpref.BKPref;
import in.lanmedex.bktoast.BKToast;
import in.welvavik.easygps.R;
import in.welvavik.easygps.adapter.DeviceListAdapter;
import in.welvavik.easygps.apis.ApiCalls;
import in.welvavik.easygps.apis.ApiResponse;
import in.welvavik.easygps.models.DeviceVo;
import in.welvavik.easygps.utils.CommonDialogs;
import in.welvavik.easygps.utils.ItemDivider;

import java.util.List;

import org.json.JSONObject;

import retrofit2.Response;

public class MstDeviceFragment extends Fragment implements DeviceListAdapter.AdapterListener, ApiCalls.ApiCallsListener {

    /**
     * onCreateView replaces this with getContext(), so a context passed to the constructor lasts
     * only until the view is created.
     */
    Context context;
    View rootView;
    Dialog mProgressDialog;
    RecyclerView mRecyclerView;
    /**
     * The layout manager's state is saved on every scroll state change and restored by getListData
     * after a reload, so the list keeps its position instead of jumping to the top. It is null
     * until the first scroll.
     */
    Parcelable recyclerViewState;
    DeviceListAdapter deviceListAdapter;
    SwipeRefreshLayout mSwipeRefresh;
    TextView mTvNoRecordFound;
    EditText et_search;
    ApiCalls apiCalls;
    Button btn_add;

    /** Used when the system re-creates the fragment; onCreateView then takes the attached context. */
    public MstDeviceFragment() {
    }

    public MstDeviceFragment(Context context) {
        this.context = context;
    }

    public static MstDeviceFragment newInstance(Context context) {
        return new MstDeviceFragment(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_mst_device, container, false);

        context = getContext(); // for create Object in fragment

        // The order matters. getElements must run before init, which configures the views it
        // finds. init must run before setListeners and getDeviceList, which use the adapter and
        // apiCalls that init creates.
        getElements();

        init();

        setListeners();

        getDeviceList();

        return rootView;
    }

    private void getElements() {

        et_search = rootView.findViewById(R.id.et_search);
        mRecyclerView = rootView.findViewById(R.id.recyclerView);
        mTvNoRecordFound = rootView.findViewById(R.id.tvNoRecordFound);
        mSwipeRefresh = rootView.findViewById(R.id.pullToRefresh);
        btn_add = rootView.findViewById(R.id.btn_add);
    }

    private void init() {

        // The fragment passes itself as the listener, so every request sent through apiCalls ends
        // in onApiResponse.
        apiCalls = new ApiCalls(context, this);

        mProgressDialog = BKDialog.progressDialog(context);

        // Initializing Swipe Refresh Layout
        mSwipeRefresh.setColorSchemeColors(ContextCompat.getColor(context, R.color.colorAccent_500));

        //Init RecyclerView
        mRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        mRecyclerView.addItemDecoration(new ItemDivider(context, DividerItemDecoration.VERTICAL, 0));


        deviceListAdapter = new DeviceListAdapter(context, this);
        mRecyclerView.setAdapter(deviceListAdapter); // set adapter on recyclerview
    }

    private void setListeners() {

        et_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Each change passes the whole current text to the adapter's filter, so typing and
                // deleting both re-filter on the full query.
                deviceListAdapter.getFilter().filter(charSequence);
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });


        // Perform reload operation when SwipeRefeshLayou is swiped(pulled down)
        mSwipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull sends a new list request; onApiResponse stops the spinner again.
                getDeviceList();
            }
        });

        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Save recyclerview state
                recyclerViewState = recyclerView.getLayoutManager().onSaveInstanceState();
            }
        });

        btn_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A null item opens the dialog in insert mode.
                showDialogModifyRec(context, null);
            }
        });
    }

    /**
     * Requests the device list; onApiResponse later fills the adapter. isShowDef carries the
     * sett_default_records setting, which is true when unset. If building or sending the request
     * throws, the exception is only printed.
     */
    private void getDeviceList() {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("actType", "DEVICE_GET_LIST");
            jsonObject.put("userCd", BKPref.getValue(context, "user_cd", ""));
            jsonObject.put("isShowDef", BKPref.getValue(context, "sett_default_records", true));

            mSwipeRefresh.setRefreshing(true);
            apiCalls.callApi(jsonObject, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Gson returns null for the empty-string default used when nothing is cached yet. deviceList
     * can therefore be null, and the visibility check below treats null like an empty list. For
     * example, a cached "[]" shows the no-record text, while one cached device hides it.
     */
    private void getListData() {

        String json = BKPref.getValue(context, "json_device_list", "");
        List<DeviceVo> deviceList = new Gson().fromJson(json, new TypeToken<List<DeviceVo>>() {
        }.getType());

        deviceListAdapter.setItemList(deviceList); // populate set adapter
        deviceListAdapter.notifyDataSetChanged();

        // The state is restored only after the new items are set, so the saved position applies to
        // the reloaded rows.
        mRecyclerView.getLayoutManager().onRestoreInstanceState(recyclerViewState); // Set recyclerview state after reload.

        mTvNoRecordFound.setVisibility(deviceList != null && deviceList.size() > 0 ? View.GONE : View.VISIBLE); // show text if list is empty
    }

    @Override
    public void onItemSelected(DeviceVo item, int action, int position) {
        // Action 1 opens the edit dialog for the tapped device, and action 2 asks for confirmation
        // before deleting. Any other action value does nothing.
        if (action == 1) {
            showDialogModifyRec(context, item);
        } else if (action == 2) {
            String title = context.getString(R.string.title_delete_record);
            String desc = context.getString(R.string.msg_delete_record);
            String btnTxt1 = context.getString(R.string.btn_cancel);
            String btnTxt2 = context.getString(R.string.btn_delete);

            BKDialog dialog = new BKDialog(context);
            dialog.confirmAlert(title, desc, btnTxt1, btnTxt2, 3).show();

            // This replaces the second button's click handler so it sends DEVICE_DELETE for this
            // item, which means the handler must close the dialog itself.
            dialog.getBtn_dialogBtn2().setOnClickListener(new View.OnClickListener() { // btn delete
                @Override
                public void onClick(View view) {
                    try {
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("actType", "DEVICE_DELETE");
                        jsonObject.put("userCd", BKPref.getValue(context, "user_cd", ""));
                        // item is the device captured when the dialog opened, so its code is sent
                        // even if the list reloads while the dialog is open.
                        jsonObject.put("deviceCd", item.getDeviceCd());

                        mSwipeRefresh.setRefreshing(true);
                        apiCalls.callApi(jsonObject, 500);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // The dialog closes even if building the request threw.
                    dialog.getDialog().dismiss();
                }
            });
        }
    }

    // Show dialog to add a new device or edit an existing one
    private void showDialogModifyRec(Context context, DeviceVo item) {

        // One dialog serves both modes. A null item leaves the fields empty and sends an insert; a
        // non-null item prefills its model and company and sends an update.
        Dialog dialog = CommonDialogs.buildDialog(context, R.layout.dialog_add_device);

        TextInputEditText et_deviceModel = dialog.findViewById(R.id.et_deviceModel);
        TextInputEditText et_deviceComp = dialog.findViewById(R.id.et_deviceComp);
        Button btn_cancel = dialog.findViewById(R.id.btn_cancel);
        Button btn_submit = dialog.findViewById(R.id.btn_submit);

        Drawable errorDrawable = ContextCompat.getDrawable(context, R.drawable.ic_error_outline);
        // The icon gets its intrinsic size as bounds so that setError can draw it.
        errorDrawable.setBounds(0, 0, errorDrawable.getIntrinsicWidth(), errorDrawable.getIntrinsicHeight());


        et_deviceModel.setText(item != null ? item.getDeviceModel() : "");
        et_deviceComp.setText(item != null ? item.getDeviceComp() : "");

        btn_cancel.setOnClickListener(new View.OnClickListener() { // btn cancel
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        btn_submit.setOnClickListener(new View.OnClickListener() { // btn submit
            @Override
            public void onClick(View view) {

                // Only the model is required. A blank or whitespace-only model shows the error and
                // keeps the dialog open; the company may be empty.
                if (et_deviceModel.getText().toString().trim().length() == 0) {
                    et_deviceModel.setError("Enter model name", errorDrawable);

                } else {

                    try {
                        JSONObject jsonObject = new JSONObject();
                        // Example: editing sends DEVICE_UPDATE with the device's code, while
                        // adding sends DEVICE_INSERT with an empty deviceCd. Both send trimmed
                        // text, so "  X5 " goes out as "X5".
                        jsonObject.put("actType", item != null ? "DEVICE_UPDATE" : "DEVICE_INSERT");
                        jsonObject.put("userCd", BKPref.getValue(context, "user_cd", ""));
                        jsonObject.put("deviceCd", item != null ? item.getDeviceCd() : "");
                        jsonObject.put("deviceModel", et_deviceModel.getText().toString().trim());
                        jsonObject.put("deviceComp", et_deviceComp.getText().toString().trim());

                        mSwipeRefresh.setRefreshing(true);
                        apiCalls.callApi(jsonObject, 500);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // The dialog closes only after a submit that passed the check, even if the
                    // request threw.
                    dialog.dismiss();

                }
            }
        });

        dialog.show();
    }

    /**
     * Handles the result of every request. It first stops both progress indicators. It then shows
     * the server message for change actions only and caches the returned list on success. Finally
     * it either requests the list again after a change or redraws from the cache after a list
     * fetch, so each change leads to a second request.
     */
    @Override
    public void onApiResponse(String actType, boolean isSuccess, Response<ApiResponse> response, int suc, String msg) {
        mProgressDialog.dismiss();
        mSwipeRefresh.setRefreshing(false);

        // List fetches show no toast. Every other action reports msg.
        if (!actType.equals("DEVICE_GET_LIST")) {
            // suc == 1 selects toast style 1, and any other value selects style 3.
            BKToast.makeText(context, msg, Toast.LENGTH_SHORT, suc == 1 ? 1 : 3).show();
        }

        if (isSuccess) {
            Gson gson = new Gson();
            // Change actions also store the body's device list here, so the cache is written once
            // after the change and again after the follow-up fetch.
            String json = gson.toJson(response.body().getDeviceList());
            BKPref.setValue(context, "json_device_list", json);
        }

        if (!actType.equals("DEVICE_GET_LIST")) {
            getDeviceList(); // getList if api response not equal to GET_LIST(fetch data)
        } else {
            // After a failed list fetch nothing new is cached, so this redraws whichever list was
            // cached before.
            getListData(); // get data from pref and set to adapter
        }
    }
}
