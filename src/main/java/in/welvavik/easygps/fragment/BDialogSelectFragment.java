/*
 * Shows a bottom sheet in which the user picks SelectItemVo entries, then passes the chosen codes
 * and names to a DialogListener. The caller constructs the sheet and sets the select and row types
 * and the list data before showing it, optionally flagging the list as already sorted, because
 * onCreateView reads these values when it prepares the list. onCreateView finds the views,
 * attaches the adapter, wires the listeners and prepares the list, in that order. Two pairs of
 * lists are kept: the committed filterQuery lists that the listener receives, and the temp lists
 * handed to the adapter, which are copied into the committed lists on commit.
 */
package in.welvavik.easygps.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import in.welvavik.easygps.R;
import in.welvavik.easygps.adapter.BDialogListAdapter;
import in.welvavik.easygps.constant.AppConstant;
import in.welvavik.easygps.models.SelectItemVo;
import in.welvavik.easygps.utils.CommonUtils;
import in.welvavik.easygps.utils.ItemDivider;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
 * Bottom sheet listing SelectItemVo rows. The ROW_TYPE value decides the behaviour: with
 * ROW_SELECTION, a tap commits and closes; with ROW_CHECKBOX, the choice is committed by the apply
 * button.
 */
public class BDialogSelectFragment extends BottomSheetDialogFragment implements View.OnClickListener, BDialogListAdapter.AdapterListener {

    View rootView;


    RecyclerView bsRecyclerView;

    TextView bsTv_sheetHead;
    TextView bsTv_clear;
    TextView bsTvNoRecordFound;
    EditText bsEt_search;

    ConstraintLayout btnLayout;
    Button bsBtn_apply, bsBtn_reset, bsBtn_add;

    /**
     * Passed back unchanged in every listener call, so one listener can tell which sheet answered.
     * It has no other use here.
     */
    int SELECT_TYPE = AppConstant.SELECT_TYPE_DEVICE;
    int ROW_TYPE = AppConstant.ROW_SELECTION;
    String bs_title;
    ArrayList<SelectItemVo> itemVos;
    /**
     * The committed selection: item codes and names reported to the listener. The codes also
     * decide which rows start checked.
     */
    ArrayList<String> filterQueryCd;
    ArrayList<String> filterQueryNm;
    /**
     * Working copy given to the adapter. It is refreshed from the committed lists when the list is
     * populated, and copied into them on apply or on a ROW_SELECTION tap.
     */
    ArrayList<String> tempQueryCd;
    ArrayList<String> tempQueryNm;

    Dialog mProgressDialog;

    /**
     * When true, populateListData keeps the caller's order instead of sorting by name.
     */
    boolean isListSorted = false;

    Context context;

    DialogListener dialogListener;

    BDialogListAdapter bDialogListAdapter;

    /** For a sheet the system re-creates: with no listener to answer, it closes in onCreate. */
    public BDialogSelectFragment() {
        this(null, null, null);
    }

    /**
     * The adapter is created here with the given context, so the context must be set at
     * construction. The same context is cast to Activity when a button is clicked.
     */
    public BDialogSelectFragment(Context context, DialogListener dialogListener, Dialog mProgressDialog) {
        this.context = context;
        this.dialogListener = dialogListener;
        this.mProgressDialog = mProgressDialog;
        bDialogListAdapter = new BDialogListAdapter(context, this);
        bs_title = "Select Option";
        filterQueryCd = new ArrayList<>();
        filterQueryNm = new ArrayList<>();
        tempQueryCd = new ArrayList<>();
        tempQueryNm = new ArrayList<>();
    }

    public void setSelectType(int SELECT_TYPE, int ROW_TYPE) {
        this.SELECT_TYPE = SELECT_TYPE;
        this.ROW_TYPE = ROW_TYPE;
    }

    /**
     * Keeps the same committed list objects but empties them, so no row starts selected.
     */
    public void setListData(String bs_title, ArrayList<SelectItemVo> itemVos) {
        this.bs_title = bs_title;
        this.itemVos = itemVos;
        filterQueryCd.clear();
        filterQueryNm.clear();
    }

    /**
     * Adopts the caller's list as the committed codes, so rows with those codes start checked.
     * That same list object is later cleared and refilled by this sheet. The names list starts
     * empty.
     */
    public void setListData(String bs_title, ArrayList<SelectItemVo> itemVos, ArrayList<String> filterQueryCd) {
        this.bs_title = bs_title;
        this.itemVos = itemVos;
        this.filterQueryCd = filterQueryCd;
        filterQueryNm.clear();
    }

    public void isListSorted(boolean isListSorted) {
        this.isListSorted = isListSorted;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setStyle(STYLE_NORMAL, R.style.BKTheme_BottomDialog);
        super.onCreate(savedInstanceState);
        if (dialogListener == null) dismiss();

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.bottom_sheet_select, container, false);

        // On first display, the caller's progress dialog is closed if there is one, and the sheet
        // is forced fully expanded instead of opening at its collapsed height.
        getDialog().setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                if (mProgressDialog != null) {
                    mProgressDialog.dismiss();
                }
                BottomSheetDialog bottomSheetDialog = (BottomSheetDialog) dialog;
                BottomSheetBehavior behavior = BottomSheetBehavior.from(bottomSheetDialog.findViewById(com.google.android.material.R.id.design_bottom_sheet));
                behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
            }
        });


        // Order matters: init and setListeners use the views fetched by getElements, and
        // populateListData sets visibility on those views.
        getElements();
        init();
        setListeners();
        populateListData();
        return rootView;
    }


    private void getElements() {

        bsTv_sheetHead = rootView.findViewById(R.id.bsTv_sheetHead);
        bsEt_search = rootView.findViewById(R.id.bsEt_search);
        bsTv_clear = rootView.findViewById(R.id.bsTv_clear);

        bsRecyclerView = rootView.findViewById(R.id.bsRecyclerView);
        bsTvNoRecordFound = rootView.findViewById(R.id.bsTvNoRecordFound);

        btnLayout = rootView.findViewById(R.id.btnLayout);
        bsBtn_add = rootView.findViewById(R.id.bsBtn_add);
        bsBtn_reset = rootView.findViewById(R.id.bsBtn_reset);
        bsBtn_apply = rootView.findViewById(R.id.bsBtn_apply);
    }


    private void init() {
        bsTv_sheetHead.setText(bs_title);

        bsRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        bsRecyclerView.addItemDecoration(new ItemDivider(context, RecyclerView.VERTICAL, 0));

        bsRecyclerView.setAdapter(bDialogListAdapter);
    }


    private void setListeners() {
        bsEt_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (bDialogListAdapter != null) {
                    // Each change reruns the adapter's filter with the full current text.
                    bDialogListAdapter.getFilter().filter(s.toString());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        bsTv_clear.setOnClickListener(this);
        bsBtn_add.setOnClickListener(this);
        bsBtn_reset.setOnClickListener(this);
        bsBtn_apply.setOnClickListener(this);

        CommonUtils.setEmptyOnFocus(bsEt_search);
    }

    @Override
    public void onClick(View v) {
        // Any click first empties the search box, which reruns the filter with empty text, and
        // hides the keyboard. context must be an Activity, or the cast throws.
        bsEt_search.setText("");
        bsEt_search.clearFocus();
        CommonUtils.hideKeyboard((Activity) context);

        // The add button has no action of its own
        int id = v.getId();
        // Clear and reset both discard the committed and working selections, close the sheet and
        // report two empty lists.
        if (id == R.id.bsTv_clear || id == R.id.bsBtn_reset) {
            filterQueryCd.clear();
            filterQueryNm.clear();
            tempQueryCd.clear();
            tempQueryNm.clear();
            dismiss();
            // The listener receives the fragment's own list objects, not copies.
            dialogListener.onFilterDialogSubmited(SELECT_TYPE, filterQueryCd, filterQueryNm);
        } else if (id == R.id.bsBtn_apply) {
            // Apply commits the working selection by copying the temp lists into the committed
            // ones before reporting.
            filterQueryCd.clear();
            filterQueryCd.addAll(tempQueryCd);
            filterQueryNm.clear();
            filterQueryNm.addAll(tempQueryNm);
            dismiss();
            dialogListener.onFilterDialogSubmited(SELECT_TYPE, filterQueryCd, filterQueryNm);
        }

    }


    private void populateListData() {
        // Only ROW_SELECTION shows clear, and only ROW_CHECKBOX keeps the buttons. Any other value
        // hides both.
        bsTv_clear.setVisibility((ROW_TYPE == AppConstant.ROW_SELECTION) ? View.VISIBLE : View.GONE);
        if (ROW_TYPE != AppConstant.ROW_CHECKBOX) {
            btnLayout.setVisibility(View.GONE);
        }
        if (itemVos != null && itemVos.size() > 0) {
            if (!isListSorted) {
                // Sorts case-insensitively by item name, and sorts itemVos in place, so the
                // caller's list object is reordered too.
                Collections.sort(itemVos, new Comparator<SelectItemVo>() {
                    public int compare(SelectItemVo m1, SelectItemVo m2) {
                        return m1.getItemName().compareToIgnoreCase(m2.getItemName());
                    }
                });
            }
            // Move already selected items to the top, keeping their order
            int swaptot = 0;
            // Each selected item is moved down to index swaptot, just after the earlier selected
            // items, by adjacent swaps. For [A,B,C,D] with B and D selected: B moves to index 0,
            // giving [B,A,C,D]; then D moves from index 3 to index 1, giving [B,D,A,C]. Unselected
            // items also keep their relative order.
            for (int i = 0; i < itemVos.size(); i++) {
                if (filterQueryCd.contains(itemVos.get(i).getItemCd())) {
                    itemVos.get(i).setIsChecked(true);
                    for (int j = i; j > swaptot; j--) {
                        Collections.swap(itemVos, j, j - 1);
                    }
                    swaptot++;
                }
            }
            // The working lists restart from the committed ones, so a change not applied during an
            // earlier showing is dropped. For a null or empty list this step is skipped.
            tempQueryCd.clear();
            tempQueryCd.addAll(filterQueryCd);
            tempQueryNm.clear();
            tempQueryNm.addAll(filterQueryNm);
        }

        // The adapter is given the temp lists, not the committed ones.
        bDialogListAdapter.setItemList(itemVos);
        bDialogListAdapter.setRowType(ROW_TYPE);
        bDialogListAdapter.setQueryLists(tempQueryCd, tempQueryNm);
        bDialogListAdapter.notifyDataSetChanged();
        // A null list and an empty list both show the no-record text.
        bsTvNoRecordFound.setVisibility((itemVos == null || itemVos.size() <= 0) ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onItemSelected(SelectItemVo itemVo) {
        // With ROW_SELECTION, a tap commits and closes. Otherwise each tap reports the committed
        // lists, which stay unchanged until apply.
        if (ROW_TYPE == AppConstant.ROW_SELECTION) {
            bsEt_search.setText("");
            filterQueryCd.clear();
            // Whatever the temp lists hold at the moment of the tap becomes the committed
            // selection.
            filterQueryCd.addAll(tempQueryCd);
            filterQueryNm.clear();
            filterQueryNm.addAll(tempQueryNm);
            dismiss();
        }
        dialogListener.onFilterDialogSubmited(SELECT_TYPE, filterQueryCd, filterQueryNm);
    }


    /**
     * Receives the sheet's SELECT_TYPE and the committed code and name lists after each reset,
     * apply or item tap.
     */
    public interface DialogListener {
        void onFilterDialogSubmited(int SELECT_TYPE, ArrayList<String> filterQueryCd, ArrayList<String> filterQueryNm);
    }

}
