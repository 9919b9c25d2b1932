package in.welvavik.easygps.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;

import androidx.recyclerview.widget.RecyclerView;

import in.welvavik.easygps.constant.AppConstant;
import in.welvavik.easygps.databinding.ListRowSelectBinding;
import in.welvavik.easygps.models.SelectItemVo;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of the select bottom sheet, with a text filter over the name. A tap changes the query lists
 * given by setQueryLists and then reaches AdapterListener: with ROW_SELECTION the tapped item
 * becomes their only entry, with ROW_CHECKBOX it is added or, when already there, removed. Rows
 * whose code is in the lists show checked.
 */
public class BDialogListAdapter extends RecyclerView.Adapter<BDialogListAdapter.MyViewHolder> {
    private Context context;
    private List<SelectItemVo> itemVos;
    private List<SelectItemVo> listFiltered;
    private ArrayList<String> queryCd;
    private ArrayList<String> queryNm;
    private int rowType = AppConstant.ROW_SELECTION;
    private AdapterListener adapterListener;

    public interface AdapterListener {
        /**
         * Called after the query lists are changed for the tapped item.
         */
        void onItemSelected(SelectItemVo itemVo);
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public ListRowSelectBinding binding;

        public MyViewHolder(ListRowSelectBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
            // Taps on the check box go to the row, so both behave alike.
            binding.mCheckBox.setClickable(false);

            //List Row Select
            binding.rowRoot.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // NO_POSITION: the row is between a data change and the next layout.
                    if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
                    SelectItemVo itemVo = listFiltered.get(getAdapterPosition());
                    if (rowType == AppConstant.ROW_CHECKBOX) {
                        // Removed by value: the names list can be shorter than the codes list
                        // (preselected codes start with no names).
                        if (queryCd.remove(itemVo.getItemCd())) {
                            queryNm.remove(itemVo.getItemName());
                            itemVo.setIsChecked(false);
                        } else {
                            queryCd.add(itemVo.getItemCd());
                            queryNm.add(itemVo.getItemName());
                            itemVo.setIsChecked(true);
                        }
                        notifyItemChanged(getAdapterPosition());
                    } else {
                        queryCd.clear();
                        queryNm.clear();
                        queryCd.add(itemVo.getItemCd());
                        queryNm.add(itemVo.getItemName());
                        itemVo.setIsChecked(true);
                    }
                    adapterListener.onItemSelected(itemVo);
                }
            });
        }
    }


    public BDialogListAdapter(Context context, AdapterListener listener) {
        this.context = context;
        this.adapterListener = listener;
    }

    /**
     * The full and filtered fields share this one list. No change notification is sent here.
     */
    public void setItemList(List<SelectItemVo> itemVos) {
        this.itemVos = itemVos;
        listFiltered = itemVos;
    }

    /**
     * AppConstant.ROW_SELECTION (1) or AppConstant.ROW_CHECKBOX (2)
     */
    public void setRowType(int rowType) {
        this.rowType = rowType;
    }

    /**
     * The lists are kept by reference: taps change the caller's lists.
     */
    public void setQueryLists(ArrayList<String> queryCd, ArrayList<String> queryNm) {
        this.queryCd = queryCd;
        this.queryNm = queryNm;
    }

    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                String charString = charSequence.toString();
                // Built off the UI thread, so only publishResults changes the shown list.
                FilterResults filterResults = new FilterResults();
                // An empty query restores all items. Otherwise the name must contain the query,
                // ignoring case.
                if (charString.isEmpty()) {
                    filterResults.values = itemVos;
                } else {
                    List<SelectItemVo> filteredList = new ArrayList<>();
                    for (SelectItemVo row : itemVos) {
                        if (row.getItemName().toLowerCase().contains(charString.toLowerCase())) {
                            filteredList.add(row);
                        }
                    }
                    filterResults.values = filteredList;
                }

                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                listFiltered = (List<SelectItemVo>) filterResults.values;
                notifyDataSetChanged();
            }
        };
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(ListRowSelectBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        final SelectItemVo itemVo = listFiltered.get(position);

        holder.binding.tvName.setText(itemVo.getItemName());
        // An item has no second line and no icon.
        holder.binding.tvName2.setVisibility(View.GONE);
        holder.binding.ivDrawable.setVisibility(View.GONE);
        holder.binding.mCheckBox.setVisibility(rowType == AppConstant.ROW_CHECKBOX ? View.VISIBLE : View.GONE);
        holder.binding.mCheckBox.setChecked(queryCd.contains(itemVo.getItemCd()));
    }

    @Override
    public int getItemCount() {
        // Zero before setItemList is called.
        if (listFiltered != null) {
            return listFiltered.size();
        }
        return 0;
    }
}
