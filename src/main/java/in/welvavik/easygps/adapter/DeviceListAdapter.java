/*
 * Shows device models in a RecyclerView that can be narrowed by a typed query and offers
 * edit/delete on non-default rows. The full list and the shown list start as the same reference
 * from setItemList; getFilter's results replace only the shown list, and binding, counting and
 * click handling all index that shown list. Every user action ends in
 * AdapterListener.onItemSelected with an option code, leaving the real work to the hosting screen.
 */
package in.welvavik.easygps.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.view.menu.MenuPopupHelper;
import androidx.appcompat.widget.PopupMenu;
import androidx.recyclerview.widget.RecyclerView;

import in.welvavik.easygps.R;
import in.welvavik.easygps.models.DeviceVo;
import in.welvavik.easygps.utils.CommonUtils;

import java.util.ArrayList;
import java.util.List;

public class DeviceListAdapter extends RecyclerView.Adapter<DeviceListAdapter.MyViewHolder> {
    private Context context;
    private List<DeviceVo> deviceVos;
    /**
     * The list RecyclerView positions refer to; replaced wholesale by publishResults, never edited
     * in place.
     */
    private List<DeviceVo> listFiltered;
    private AdapterListener adapterListener;

    public interface AdapterListener {
        /**
         * option 0 means the row was tapped, 1 Edit and 2 Delete; position indexes listFiltered.
         */
        void onItemSelected(DeviceVo deviceVo, int option, int position);
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView tv_deviceModel, tv_deviceComp;
        public ImageButton ibtn_more;
        public LinearLayout row_root;

        public MyViewHolder(View view) {
            super(view);
            tv_deviceModel = view.findViewById(R.id.tv_deviceModel);
            tv_deviceComp = view.findViewById(R.id.tv_deviceComp);
            ibtn_more = view.findViewById(R.id.ibtn_more);
            row_root = view.findViewById(R.id.row_root);

            //List Row Select
            row_root.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // NO_POSITION: the row is between a data change and the next layout.
                    if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
                    // The reported position is in the filtered list, so callers that need the
                    // full-list index must look the item up themselves.
                    adapterListener.onItemSelected(listFiltered.get(getAdapterPosition()), 0, getAdapterPosition());
                }
            });

            //List Row Long Click
            row_root.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    // Consumes the press even with no position, so a long press never falls
                    // through to the click listener.
                    if (getAdapterPosition() == RecyclerView.NO_POSITION) return true;
                    CommonUtils.vibrate(context, 70);
                    // Default devices give haptic feedback but open no menu.
                    if (!listFiltered.get(getAdapterPosition()).getDeviceIsDef()) {
                        popUpMenu(row_root, row_root, listFiltered.get(getAdapterPosition()), getAdapterPosition());
                    }
                    return true;
                }
            });

            //More Options
            ibtn_more.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
                    // The button is hidden for default devices in onBindViewHolder, and this check
                    // keeps them out of the menu as well.
                    if (!listFiltered.get(getAdapterPosition()).getDeviceIsDef()) {
                        popUpMenu(ibtn_more, row_root, listFiltered.get(getAdapterPosition()), getAdapterPosition());
                    }
                }
            });
        }
    }


    public DeviceListAdapter(Context context, AdapterListener listener) {
        this.context = context;
        this.adapterListener = listener;
    }

    /**
     * Shares the caller's list for both fields without copying or notifying; the caller must
     * trigger a refresh, and an active filter result is discarded.
     */
    public void setItemList(List<DeviceVo> deviceVos) {
        this.deviceVos = deviceVos;
        listFiltered = deviceVos;
    }

    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                String charString = charSequence.toString();
                // Built off the UI thread, so only publishResults changes the shown list.
                FilterResults filterResults = new FilterResults();
                if (charString.isEmpty()) {
                    // Empty query: show every device again by reusing the full list.
                    filterResults.values = deviceVos;
                } else {
                    List<DeviceVo> filteredList = new ArrayList<>();
                    for (DeviceVo row : deviceVos) {
                        // Keeps a row when the lower-cased query appears in its lower-cased model
                        // or company, e.g. query "tk" matches model "TK103"; both fields must be
                        // non-null.
                        if (row.getDeviceModel().toLowerCase().contains(charString.toLowerCase()) ||
                                row.getDeviceComp().toLowerCase().contains(charString.toLowerCase())) {
                            filteredList.add(row);
                        }
                    }
                    filterResults.values = filteredList;
                }

                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                // With an empty query the value is the list from setItemList, so the cast only
                // succeeds if that list is an ArrayList; notifyDataSetChanged then rebinds all
                // rows.
                listFiltered = (ArrayList<DeviceVo>) filterResults.values;
                notifyDataSetChanged();
            }
        };
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_row_device, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        final DeviceVo devVo = listFiltered.get(position);

        // Model and company go to separate views here, unlike the combined label in the command
        // list.
        holder.tv_deviceModel.setText(devVo.getDeviceModel());
        holder.tv_deviceComp.setText(devVo.getDeviceComp());
        holder.ibtn_more.setVisibility(devVo.getDeviceIsDef() ? View.GONE : View.VISIBLE);
    }

    @Override
    public int getItemCount() {
        // Null until setItemList runs, giving zero rows.
        if (listFiltered != null) {
            return listFiltered.size();
        }
        return 0;
    }

    public void popUpMenu(final View view, final LinearLayout row_linear, final DeviceVo devVo, final int pos) {
        PopupMenu popupMenu = new PopupMenu(context, view);
        popupMenu.getMenuInflater().inflate(R.menu.popup_row_mst, popupMenu.getMenu());

        // Showing through MenuPopupHelper instead of popupMenu.show() lets setForceShowIcon
        // display item icons, while selection is still handled by popupMenu's listener.
        MenuPopupHelper menuHelper = new MenuPopupHelper(context, (MenuBuilder) popupMenu.getMenu(), view);
        menuHelper.setForceShowIcon(true);

        // The row stays highlighted until the menu is dismissed, when bg_ripple is restored.
        row_linear.setBackground(context.getResources().getDrawable(R.drawable.bg_button_secondary_square3));
        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                int option_id = item.getItemId();
                if (option_id == R.id.item_edit) {
                    // devVo and pos were captured when the menu opened, so they describe the row
                    // as it was then.
                    adapterListener.onItemSelected(devVo, 1, pos);
                    return true;
                } else if (option_id == R.id.item_delete) {
                    adapterListener.onItemSelected(devVo, 2, pos);
                    return true;
                }
                // Other menu ids are reported as not handled.
                return false;
            }
        });

        menuHelper.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                row_linear.setBackground(context.getResources().getDrawable(R.drawable.bg_ripple));
            }
        });

        menuHelper.show();
    }
}
