/*
 * Lists servers in a RecyclerView, filtered by server name, with an edit/delete popup for
 * non-default entries. setItemList makes the full list and the shown list the same reference, and
 * the Filter later replaces only the shown one. Binding, counting and every click read that shown
 * list, and each click reports to AdapterListener.onItemSelected with an option code that the host
 * acts on.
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
import in.welvavik.easygps.models.ServerVo;
import in.welvavik.easygps.utils.CommonUtils;

import java.util.ArrayList;
import java.util.List;

public class ServerListAdapter extends RecyclerView.Adapter<ServerListAdapter.MyViewHolder> {
    private Context context;
    private List<ServerVo> serverVos;
    /**
     * Shown rows; adapter positions and the positions given to the listener index this list.
     */
    private List<ServerVo> listFiltered;
    private AdapterListener adapterListener;

    public interface AdapterListener {
        /**
         * option 0 is a row tap, 1 Edit, 2 Delete; position is within the filtered list.
         */
        void onItemSelected(ServerVo serverVo, int option, int position);
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView tv_serverName;
        public ImageButton ibtn_more;
        public LinearLayout row_root;

        public MyViewHolder(View view) {
            super(view);
            tv_serverName = view.findViewById(R.id.tv_serverName);
            ibtn_more = view.findViewById(R.id.ibtn_more);
            row_root = view.findViewById(R.id.row_root);

            //List Row Select
            row_root.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // NO_POSITION: the row is between a data change and the next layout.
                    if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
                    // With a filter active, this position is not the server's index in the full
                    // list.
                    adapterListener.onItemSelected(listFiltered.get(getAdapterPosition()), 0, getAdapterPosition());
                }
            });

            //List Row Long Click
            row_root.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    // Returning true stops the click listener from also running after a long
                    // press.
                    if (getAdapterPosition() == RecyclerView.NO_POSITION) return true;
                    CommonUtils.vibrate(context, 70);
                    // Default servers vibrate on long press but cannot be edited or deleted from
                    // here.
                    if (!listFiltered.get(getAdapterPosition()).getServerIsDef()) {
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
                    // Repeats the default check even though onBindViewHolder hides this button for
                    // default servers.
                    if (!listFiltered.get(getAdapterPosition()).getServerIsDef()) {
                        popUpMenu(ibtn_more, row_root, listFiltered.get(getAdapterPosition()), getAdapterPosition());
                    }
                }
            });
        }
    }


    public ServerListAdapter(Context context, AdapterListener listener) {
        this.context = context;
        this.adapterListener = listener;
    }

    /**
     * Both fields share the caller's list; nothing is copied or notified, so the caller refreshes
     * the view.
     */
    public void setItemList(List<ServerVo> serverVos) {
        this.serverVos = serverVos;
        listFiltered = serverVos;
    }

    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                String charString = charSequence.toString();
                // Built off the UI thread, so only publishResults changes the shown list.
                FilterResults filterResults = new FilterResults();
                if (charString.isEmpty()) {
                    // Empty query brings back the full list by reference.
                    filterResults.values = serverVos;
                } else {
                    List<ServerVo> filteredList = new ArrayList<>();
                    for (ServerVo row : serverVos) {
                        // Matches only on server name, case-insensitively: query "main" keeps
                        // "Main-EU" and "domain"; names must be non-null.
                        if (row.getServerName().toLowerCase().contains(charString.toLowerCase())) {
                            filteredList.add(row);
                        }
                    }
                    filterResults.values = filteredList;
                }

                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                // For an empty query the value is the setItemList list, which must be an ArrayList
                // for this cast to succeed.
                listFiltered = (ArrayList<ServerVo>) filterResults.values;
                notifyDataSetChanged();
            }
        };
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_row_server, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        final ServerVo srvVo = listFiltered.get(position);
        holder.tv_serverName.setText(srvVo.getServerName());
        // Default servers show no more button.
        holder.ibtn_more.setVisibility(srvVo.getServerIsDef() ? View.GONE : View.VISIBLE);
    }

    @Override
    public int getItemCount() {
        // Zero rows until setItemList supplies a list.
        if (listFiltered != null) {
            return listFiltered.size();
        }
        return 0;
    }

    public void popUpMenu(final View view, final LinearLayout row_linear, final ServerVo srvVo, final int pos) {
        PopupMenu popupMenu = new PopupMenu(context, view);
        popupMenu.getMenuInflater().inflate(R.menu.popup_row_mst, popupMenu.getMenu());

        // MenuPopupHelper is used so that forced icons appear; clicks still reach popupMenu's
        // listener.
        MenuPopupHelper menuHelper = new MenuPopupHelper(context, (MenuBuilder) popupMenu.getMenu(), view);
        menuHelper.setForceShowIcon(true);
        
        // Highlight while open, undone by the dismiss listener that restores bg_ripple.
        row_linear.setBackground(context.getResources().getDrawable(R.drawable.bg_button_secondary_square3));
        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                int option_id = item.getItemId();
                if (option_id == R.id.item_edit) {
                    // pos is fixed at the moment the menu opened.
                    adapterListener.onItemSelected(srvVo, 1, pos);
                    return true;
                } else if (option_id == R.id.item_delete) {
                    adapterListener.onItemSelected(srvVo, 2, pos);
                    return true;
                }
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
