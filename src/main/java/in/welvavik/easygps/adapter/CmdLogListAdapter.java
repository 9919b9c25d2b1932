/*
 * RecyclerView adapter that lists command log entries, showing the device name, the formatted send
 * time, the SMS text and the recipients. setItemList points both the full list and the shown list
 * at the data it is given. getFilter narrows the shown list by a case-insensitive substring match
 * on the text, the recipients or the device name. A tap reports the item to the AdapterListener
 * with action 0. A long press vibrates, highlights the row and opens a popup whose copy item
 * reports action 1; dismissing the popup restores the row background. Every position reported is
 * an index into the filtered list.
 */
package in.welvavik.easygps.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.view.menu.MenuPopupHelper;
import androidx.appcompat.widget.PopupMenu;
import androidx.recyclerview.widget.RecyclerView;

import in.lanmedex.bkcalender.BKCalender;
import in.welvavik.easygps.R;
import in.welvavik.easygps.models.CmdLogVo;
import in.welvavik.easygps.utils.CommonUtils;

import java.util.ArrayList;
import java.util.List;

public class CmdLogListAdapter extends RecyclerView.Adapter<CmdLogListAdapter.MyViewHolder> {

    private Context context;
    /**
     * The full list from the last setItemList call, which the filter always searches.
     */
    private List<CmdLogVo> cmdLogVos;
    /**
     * Rows shown. It is the same reference as cmdLogVos until a non-empty query builds a new
     * list.
     */
    private List<CmdLogVo> listFiltered;
    /**
     * Must be non-null before any row is clicked, since both the tap and copy handlers call it
     * without a check.
     */
    private AdapterListener adapterListener;


    public interface AdapterListener {
        /**
         * actType is 0 for a tap and 1 for copy. pos indexes listFiltered at the time of the
         * event, not cmdLogVos.
         */
        void onItemSelected(CmdLogVo pojo, int actType, int pos);
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView tv_cmdDevice, tv_logSmsDtTm, tv_logSmsTo, tv_logSmsText;
        public LinearLayout row_root;

        public MyViewHolder(View view) {
            super(view);
            tv_cmdDevice = view.findViewById(R.id.tv_cmdDevice);
            tv_logSmsDtTm = view.findViewById(R.id.tv_logSmsDtTm);
            tv_logSmsText = view.findViewById(R.id.tv_logSmsText);
            tv_logSmsTo = view.findViewById(R.id.tv_logSmsTo);
            row_root = view.findViewById(R.id.row_root);

            // Row click
            row_root.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // NO_POSITION: the row is between a data change and the next layout.
                    if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
                    // send selected item in callback
                    adapterListener.onItemSelected(listFiltered.get(getAdapterPosition()),0,getAdapterPosition()); // 0 means simple click
                }
            });

            row_root.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    // Returning true even when there is no position still consumes the long press,
                    // so no click follows it.
                    if (getAdapterPosition() == RecyclerView.NO_POSITION) return true;
                    CommonUtils.vibrate(context, 70);
                    // show popmenu
                    popUpMenu(row_root,row_root,listFiltered.get(getAdapterPosition()),getAdapterPosition());

                    return true;
                }
            });
        }
    }

    public CmdLogListAdapter(Context context, AdapterListener listener) {
        this.context=context;
        adapterListener=listener;
    }


    /**
     * Nothing is copied and no notify is called here, so the caller must refresh the view after
     * setting the list.
     */
    public void setItemList(List<CmdLogVo> list) {
        this.cmdLogVos=list;
        this.listFiltered=list;
    }

    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                String charString = charSequence.toString();
                // Built off the UI thread, so only publishResults changes the shown list.
                FilterResults filterResults = new FilterResults();
                // An empty query restores the full list as is, without copying it.
                if (charString.isEmpty()) {
                    filterResults.values = cmdLogVos;
                } else {
                    List<CmdLogVo> filteredList = new ArrayList<>();
                    for (CmdLogVo row : cmdLogVos) {

                        // match on sms text, recipients or device name
                        if (row.getLogSmsText().toLowerCase().contains(charString.toLowerCase()) || row.getLogSmsTo().toLowerCase().contains(charString.toLowerCase())|| row.getDeviceName().toLowerCase().contains(charString.toLowerCase())) {
                            filteredList.add(row);
                        }
                    }

                    filterResults.values = filteredList;
                }

                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                // Swapping the whole list, rather than changing it in place, means the entire data
                // set is redrawn.
                listFiltered = (ArrayList<CmdLogVo>) filterResults.values;
                notifyDataSetChanged();
            }
        };
    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_row_cmdlog, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        CmdLogVo cmdLogVo = listFiltered.get(position);


        holder.tv_cmdDevice.setText(cmdLogVo.getDeviceName());

        // Converts the stored yyyyMMddHHmmss value to day-month-year with a 12-hour clock and an
        // AM/PM marker.
        holder.tv_logSmsDtTm.setText(BKCalender.convertFormat("yyyyMMddHHmmss", "dd-MM-yyyy hh:mm a", cmdLogVo.getLogSmsDtTm()));

        holder.tv_logSmsText.setText(cmdLogVo.getLogSmsText());
        // Recipients are stored comma-separated; adding a space turns "a,b" into "a, b" for
        // display.
        holder.tv_logSmsTo.setText(cmdLogVo.getLogSmsTo().replace(",",", "));

    }

    @Override
    public int getItemCount() {
        // listFiltered is null until setItemList is called, and reporting 0 then keeps
        // onBindViewHolder from running.
        return listFiltered != null ? listFiltered.size() : 0;
    }


    @SuppressLint({"RestrictedApi", "NonConstantResourceId"})
    public void popUpMenu(View view, LinearLayout row_linear, CmdLogVo cmdLogVo, int actPosition) {

        PopupMenu popup = new PopupMenu(context, view);
        popup.getMenuInflater().inflate(R.menu.popup_row_history, popup.getMenu());

        // force icons to be shown in the popup menu
        MenuPopupHelper menuHelper = new MenuPopupHelper(context, (MenuBuilder) popup.getMenu(), view);
        menuHelper.setForceShowIcon(true);

        // The row stays highlighted while the menu is open; onDismiss puts back bg_ripple.
        row_linear.setBackground(context.getResources().getDrawable(R.drawable.bg_button_secondary_square3));

        // check which menuitem is clicked
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {

            // Only the copy item is handled; any other item returns false and is left unconsumed.
            if (item.getItemId() == R.id.item_copy) {
                    // If item is copied
                    adapterListener.onItemSelected(cmdLogVo,1,actPosition);
                    return true;
            } else {
                    return false;
            }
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
