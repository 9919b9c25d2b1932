/*
 * Shows a list of saved commands that can be narrowed by a device picker, a server picker and
 * search text, and lets the user add, edit and delete commands through a remote API. Every request
 * goes through ApiCalls, and its reply comes back to onApiResponse. That method caches the
 * returned command list as JSON in preferences. After an add, edit or delete it fetches the list
 * again; after a list fetch, getListData filters the cache by the chosen device and server and
 * fills the adapter. The str_cmd* fields hold the current picker selection, which the list filter,
 * the add dialog and the header labels all read.
 */
package in.welvavik.easygps.fragment;

import android.app.Activity;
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
import in.welvavik.easygps.adapter.CommandListAdapter;
import in.welvavik.easygps.apis.ApiCalls;
import in.welvavik.easygps.apis.ApiResponse;
import in.welvavik.easygps.constant.AppConstant;
import in.welvavik.easygps.models.CommandVo;
import in.welvavik.easygps.utils.CommonDialogs;
import in.welvavik.easygps.utils.CommonUtils;
import in.welvavik.easygps.utils.FetchUtils;
import in.welvavik.easygps.utils.ItemDivider;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import retrofit2.Response;

public class MstCmdFragment extends Fragment implements CommandListAdapter.AdapterListener, ApiCalls.ApiCallsListener,
    BDialogSelectFragment.DialogListener {
  Button btn_add;
  EditText et_search;
  TextView tv_cmdDevice, tv_cmdServer;
  Context context;
  View rootView;
  Dialog mProgressDialog;
  RecyclerView mRecyclerView;
  SwipeRefreshLayout mSwipeRefresh;
  TextView mTvNoRecordFound;
  CommandListAdapter commandListAdapter;
  ApiCalls apiCalls;
  /**
   * Layout manager state, saved on each scroll-state change and restored after every reload so the
   * list keeps its scroll position.
   */
  Parcelable recyclerViewState;
  /**
   * An empty code means no selection for that filter. The matching name is used only for labels
   * and for pre-filling the add dialog.
   */
  String str_cmdDeviceCd = "", str_cmdDeviceNm = "", str_cmdServerCd = "", str_cmdServerNm = "";
  /**
   * One picker dialog, built in init and reused for both the device and the server selection.
   */
  BDialogSelectFragment filterFragment;

  /** Used when the system re-creates the fragment; onCreateView then takes the attached context. */
  public MstCmdFragment() {
  }

  /**
   * The stored context is replaced in onCreateView by the context the fragment is attached to.
   */
  public MstCmdFragment(Context context) {
    this.context = context;
  }

  public static MstCmdFragment newInstance(Context context) {
    return new MstCmdFragment(context);
  }

  /**
   * Views are looked up first, then init() builds the adapter and dialogs that setListeners()
   * uses, and getCommandList() runs last because it needs mSwipeRefresh and apiCalls.
   */
  @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    rootView = inflater.inflate(R.layout.fragment_mst_cmd, container, false);

    // The context is reset here so the fragment has one whichever constructor created it.
    context = getContext();

    getElements(); // Get elements from XML resource
    init();          // Initialize the variables
    setListeners(); // Set listeners for elements
    getCommandList();

    return rootView;
  }

  private void getElements() {
    tv_cmdDevice = rootView.findViewById(R.id.tv_cmdDevice);
    tv_cmdServer = rootView.findViewById(R.id.tv_cmdServer);

    et_search = rootView.findViewById(R.id.et_search);
    mRecyclerView = rootView.findViewById(R.id.recyclerView);
    mTvNoRecordFound = rootView.findViewById(R.id.tvNoRecordFound);
    mSwipeRefresh = rootView.findViewById(R.id.pullToRefresh);
    btn_add = rootView.findViewById(R.id.btn_add);
  }

  private void init() {
    // The fragment passes itself as the listener, so every request started below is answered in
    // onApiResponse.
    apiCalls = new ApiCalls(context, this);
    mProgressDialog = BKDialog.progressDialog(context);

    mSwipeRefresh.setColorSchemeColors(ContextCompat.getColor(context, R.color.colorAccent_500));
    mRecyclerView.setLayoutManager(new LinearLayoutManager(context));
    mRecyclerView.addItemDecoration(new ItemDivider(context, RecyclerView.VERTICAL, 0));
    commandListAdapter = new CommandListAdapter(context, this);
    mRecyclerView.setAdapter(commandListAdapter);

    filterFragment = new BDialogSelectFragment(context, this, mProgressDialog);
  }

  private void setListeners() {

    et_search.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) { } // Do nothing
      @Override
      public void afterTextChanged(Editable s) { } // Do nothing
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Filters only the items already handed to the adapter, not the cached list. The search
        // box is cleared whenever a picker selection changes.
        commandListAdapter.getFilter().filter(s);
      }
    });

    mSwipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
      @Override
      public void onRefresh() {
        getCommandList();
      }
    });

    mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
      @Override
      public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        recyclerViewState = recyclerView.getLayoutManager().onSaveInstanceState();
      }
    });

    tv_cmdDevice.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // One picker dialog serves both the device and server filters; the select type tells
        // onFilterDialogSubmited which selection to update.
        filterFragment.setSelectType(AppConstant.SELECT_TYPE_DEVICE, AppConstant.ROW_SELECTION);
        filterFragment.setListData("Select GSP Device", FetchUtils.getSelectListDevice(context));
        filterFragment.isListSorted(true);
        // The cast needs the context to be an Activity.
        CommonUtils.hideKeyboard((Activity) context);

        // show is skipped while the dialog is already added, such as on a quick second tap.
        if (!filterFragment.isAdded()) {
          filterFragment.show(getChildFragmentManager(), null);
        }
      }
    });

    tv_cmdServer.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        filterFragment.setSelectType(AppConstant.SELECT_TYPE_SERVER, AppConstant.ROW_SELECTION);
        filterFragment.setListData("Select GSP Server", FetchUtils.getSelectListServer(context));
        filterFragment.isListSorted(true);
        CommonUtils.hideKeyboard((Activity) context);

        if (!filterFragment.isAdded()) {
          filterFragment.show(getChildFragmentManager(), null);
        }
      }
    });

    btn_add.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View view) {
        // Adding needs a chosen device; the server may stay empty and is then sent as an empty
        // code.
        if (str_cmdDeviceCd!=null && str_cmdDeviceCd.length()>0) {
          showDialogModifyRec(context, null);
        }
        else {
          BKToast.makeText(context, "Please select device !", Toast.LENGTH_SHORT, 2).show();
        }
      }
    });

  }

  /**
   * Requests the full command list for the stored user. The swipe spinner runs until onApiResponse
   * clears it, and that reply is passed on to getListData.
   */
  private void getCommandList() {
    try {
      JSONObject jsonObject = new JSONObject();
      jsonObject.put("actType", "CMD_GET_LIST");
      jsonObject.put("userCd", BKPref.getValue(context, "user_cd", ""));
      // The default-records setting counts as true when it has never been saved.
      jsonObject.put("isShowDef", BKPref.getValue(context, "sett_default_records", true));
      mSwipeRefresh.setRefreshing(true);
      apiCalls.callApi(jsonObject, 0);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  private void getListData() {
    // Reads the list cached by onApiResponse. When nothing is cached, Gson returns null for the
    // empty string, which the check below treats as an empty list.
    ArrayList<CommandVo> orgList = new Gson().fromJson(BKPref.getValue(context, "json_command_list", ""),
        new TypeToken<List<CommandVo>>(){}.getType());

    ArrayList<CommandVo> list = new ArrayList<>();
    if (orgList!=null && orgList.size()>0) {  // Filter records by device and server
      // A record is kept if it matches each filter that is set, so choosing both narrows the list
      // and with neither set every record is shown.
      for (int i = 0; i < orgList.size(); i++) {
        // Example: device "D1" chosen and no server chosen keeps every record whose deviceCd is
        // "D1", whatever its server.
        if ((str_cmdDeviceCd==null || str_cmdDeviceCd.length()==0 || str_cmdDeviceCd.equals(orgList.get(i).getDeviceCd()))
            && (str_cmdServerCd == null || str_cmdServerCd.length() == 0 || str_cmdServerCd.equals(orgList.get(i).getServerCd()))) {
          list.add(orgList.get(i));
        }
      }
    }


    commandListAdapter.setItemList(list);
    commandListAdapter.notifyDataSetChanged();
    // Puts back the scroll position saved by the scroll listener, after the new items are set.
    mRecyclerView.getLayoutManager().onRestoreInstanceState(recyclerViewState);
    // The "no record" label shows only when the filtered list is empty.
    mTvNoRecordFound.setVisibility(list.size() > 0 ? View.GONE : View.VISIBLE);
  }

  /**
   * An action type of 1 opens the edit dialog and 2 asks before deleting; any other value does
   * nothing.
   */
  @Override public void onItemSelected(CommandVo item, int actionType, int position) {
    if (actionType==1) {
      showDialogModifyRec(context, item);
    } else if (actionType==2) {
      String dialog_title = context.getString(R.string.title_delete_record);
      String dialog_msg = context.getString(R.string.msg_delete_record);
      String button_cancel = context.getString(R.string.btn_cancel);
      String button_delete = context.getString(R.string.btn_delete);

      BKDialog alertDialog = new BKDialog(context);
      alertDialog.confirmAlert(dialog_title, dialog_msg, button_cancel, button_delete, 3).show();
      // Only the second (delete) button sends a request, carrying the item's cmdCd. The dialog is
      // closed even if building the request threw.
      alertDialog.getBtn_dialogBtn2().setOnClickListener(new View.OnClickListener() {
        @Override public void onClick(View view) {
          try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("actType", "CMD_DELETE");
            jsonObject.put("userCd", BKPref.getValue(context, "user_cd", ""));
            jsonObject.put("cmdCd", item.getCmdCd());
            mSwipeRefresh.setRefreshing(true);
            apiCalls.callApi(jsonObject, 500);
          } catch (Exception e) {
            e.printStackTrace();
          }
          alertDialog.getDialog().dismiss();
        }
      });
    }
  }

  @Override
  public void onFilterDialogSubmited(int selectType, ArrayList<String> arrCode, ArrayList<String> arrName) {
    // Only the first entry of each list is taken, so one device and one server can be chosen at a
    // time. A null or empty code list clears that selection.
    switch (selectType) {
      case AppConstant.SELECT_TYPE_DEVICE:
        str_cmdDeviceCd = arrCode!=null && arrCode.size()>0 ? arrCode.get(0) : "";
        str_cmdDeviceNm = arrCode!=null && arrCode.size()>0 ? arrName.get(0) : "";
        break;
      case AppConstant.SELECT_TYPE_SERVER:
        str_cmdServerCd = arrCode!=null && arrCode.size()>0 ? arrCode.get(0) : "";
        str_cmdServerNm = arrCode!=null && arrCode.size()>0 ? arrName.get(0) : "";
        break;
    }
    // The search text is cleared because the list is about to be reloaded under the new filter.
    et_search.setText("");
    CommonUtils.hideKeyboard((Activity) context);

    // An empty code falls back to the prompt text, so clearing a selection restores the original
    // label.
    tv_cmdDevice.setText(str_cmdDeviceCd!=null && str_cmdDeviceCd.length()>0 ? "Device : "+ str_cmdDeviceNm : "Select GSP Device...");
    tv_cmdServer.setText(str_cmdServerCd!=null && str_cmdServerCd.length()>0 ? "Server : "+ str_cmdServerNm : "Select GSP Server / Software...");

    // The list is fetched again; the new filters are applied when the reply reaches getListData.
    getCommandList();
  }

  /**
   * A null item opens the dialog for adding a command; any other item opens it for editing that
   * command.
   */
  private void showDialogModifyRec(Context context, CommandVo item) {
    final Dialog dialog = CommonDialogs.buildDialog(context, R.layout.dialog_add_cmd);

    TextInputEditText et_cmdDevice = dialog.findViewById(R.id.et_cmdDevice);
    TextInputEditText et_cmdServer = dialog.findViewById(R.id.et_cmdServer);
    TextInputEditText et_cmdText = dialog.findViewById(R.id.et_cmdText);
    Button btn_cancel = dialog.findViewById(R.id.btn_cancel);
    Button btn_submit = dialog.findViewById(R.id.btn_submit);

    Drawable errorIcon = ContextCompat.getDrawable(context, R.drawable.ic_error_outline);
    // Bounds must be set before the drawable is given to setError, or the icon has no size to draw
    // at.
    errorIcon.setBounds(0, 0, errorIcon.getIntrinsicWidth(), errorIcon.getIntrinsicHeight());

    // Pre-fills the fields from the current filters. When editing, these are overwritten below
    // with the item's values, and the item's own codes are submitted.
    et_cmdDevice.setText(str_cmdDeviceCd!=null && str_cmdDeviceCd.length()>0 ? str_cmdDeviceNm : "");
    et_cmdServer.setText(str_cmdServerCd!=null && str_cmdServerCd.length()>0 ? str_cmdServerNm : "");

    if (item != null) {
      et_cmdDevice.setText(item.getDeviceModel());
      et_cmdServer.setText(item.getServerName());
      et_cmdText.setText(item.getCmdText());
    }

    btn_cancel.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View view) {
        dialog.dismiss();
      }
    });

    btn_submit.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View view) {
        // Blank or whitespace-only text shows an error and leaves the dialog open; nothing is
        // sent.
        if (et_cmdText.getText().toString().trim().length() == 0) {
          et_cmdText.setError("Enter text", errorIcon);
        }
        else {
          try {
            JSONObject jsonData = new JSONObject();
            // Example: a null item sends CMD_INSERT with an empty cmdCd and the current filter
            // codes, while an existing item sends CMD_UPDATE with its own cmdCd, deviceCd and
            // serverCd.
            jsonData.put("actType", item != null ? "CMD_UPDATE" : "CMD_INSERT");
            jsonData.put("userCd", BKPref.getValue(context, "user_cd", ""));
            jsonData.put("cmdCd", item != null ? item.getCmdCd() : "");
            jsonData.put("cmdText", et_cmdText.getText().toString().trim());
            jsonData.put("deviceCd", item != null ? item.getDeviceCd() : str_cmdDeviceCd);
            jsonData.put("serverCd", item != null ? item.getServerCd() : str_cmdServerCd);

            mSwipeRefresh.setRefreshing(true);
            apiCalls.callApi(jsonData, 500);
          } catch (Exception ex) {
            ex.printStackTrace();
          }
          // The dialog closes once a request has been attempted, and the result is reported
          // through onApiResponse.
          dialog.dismiss();
        }
      }
    });

    dialog.show();
  }

  @Override
  public void onApiResponse(String apiActionType, boolean status, Response<ApiResponse> body, int toastType, String message) {
    // Both busy indicators are cleared first, whatever the outcome.
    mProgressDialog.dismiss();
    mSwipeRefresh.setRefreshing(false);
    if (!apiActionType.equals("CMD_GET_LIST")) {
      // List loads stay silent; for other actions a toast shows the server message, styled 1 when
      // toastType is 1 and 3 otherwise.
      BKToast.makeText(context, message, Toast.LENGTH_SHORT, toastType != 1 ? 3 : 1).show();
    }
    if (status) {
      // On success, whatever list the reply carries replaces the cache, for changes as well as for
      // list loads.
      String list_cmd = new Gson().toJson(body.body().getCmdList());
      BKPref.setValue(context, "json_command_list", list_cmd);
    }
    if (!apiActionType.equals("CMD_GET_LIST")) {
      // After a change the list is fetched again, and that fetch's reply returns here and goes to
      // getListData.
      getCommandList();
    }
    else {
      getListData();
    }
  }
}
