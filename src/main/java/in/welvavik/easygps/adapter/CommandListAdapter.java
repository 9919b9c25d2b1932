/*
 * Shows device entries in a RecyclerView, with a text filter and a per-row edit/delete menu.
 * setItemList stores the full list and the shown list as one reference. The Filter builds a
 * narrowed list from the full one and swaps it into listFiltered, which every bind, count and
 * click reads. Row taps, long presses and the more button all report through
 * AdapterListener.onItemSelected with an option code, and the hosting screen does the actual
 * selection, edit or delete.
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
import in.welvavik.easygps.models.CommandVo;
import in.welvavik.easygps.utils.CommonUtils;

import java.util.ArrayList;
import java.util.List;

public class CommandListAdapter extends RecyclerView.Adapter<CommandListAdapter.MyViewHolder> {
    private Context context;
    private List<CommandVo> commandVos;
    /**
     * Rows currently shown; every adapter position, including those passed to the listener,
     * indexes this list, not commandVos.
     */
    private List<CommandVo> listFiltered;
    private AdapterListener adapterListener;

    public interface AdapterListener {
        /**
         * option is 0 for a plain row tap, 1 for Edit and 2 for Delete from the popup; position is
         * an index into the filtered list.
         */
        void onItemSelected(CommandVo commandVo, int option, int position);
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView tv_cmdDevice, tv_cmdText, tv_cmdIsDef;
        public ImageButton ibtn_more;
        public LinearLayout row_root;

        public MyViewHolder(View view) {
            super(view);
            tv_cmdDevice = view.findViewById(R.id.tv_cmdDevice);
            tv_cmdText = view.findViewById(R.id.tv_cmdText);
            tv_cmdIsDef = view.findViewById(R.id.tv_cmdIsDef);
            ibtn_more = view.findViewById(R.id.ibtn_more);
            row_root = view.findViewById(R.id.row_root);

            //List Row Select
            row_root.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // NO_POSITION: the row is between a data change and the next layout.
                    if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
                    // Item and position both come from listFiltered, so with a filter active the
                    // position can differ from the item's index in the full list.
                    adapterListener.onItemSelected(listFiltered.get(getAdapterPosition()), 0, getAdapterPosition());
                }
            });

            //List Row Long Click
            row_root.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    // Returning true consumes the long press, so the row's click listener does not
                    // also fire, even when the position is unknown.
                    if (getAdapterPosition() == RecyclerView.NO_POSITION) return true;
                    CommonUtils.vibrate(context, 70);
                    // Default commands still vibrate but get no edit/delete menu.
                    if (!listFiltered.get(getAdapterPosition()).getCmdIsDef()) {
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
                    if (!listFiltered.get(getAdapterPosition()).getCmdIsDef()) {
                        popUpMenu(ibtn_more, row_root, listFiltered.get(getAdapterPosition()), getAdapterPosition());
                    }
                }
            });
        }
    }


    public CommandListAdapter(Context context, AdapterListener listener) {
        this.context = context;
        this.adapterListener = listener;
    }

    /**
     * Points both lists at the same caller-owned list and does not notify the view, so the caller
     * has to refresh it; any earlier filter result is dropped.
     */
    public void setItemList(List<CommandVo> commandVos) {
        this.commandVos = commandVos;
        listFiltered = commandVos;
    }

    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                String charString = charSequence.toString();
                // Built off the UI thread, so only publishResults changes the shown list.
                FilterResults filterResults = new FilterResults();
                // An empty query hands back the full list itself rather than a copy.
                if (charString.isEmpty()) {
                    filterResults.values = commandVos;
                } else {
                    List<CommandVo> filteredList = new ArrayList<>();
                    for (CommandVo row : commandVos) {
                        // Case-insensitive substring match on model or company: query "gt" keeps a
                        // row whose model is "GT06" or whose company contains "Gt"; both getters
                        // must return non-null strings.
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
                // For an empty query this is the list given to setItemList, so that list has to be
                // an ArrayList for the cast to succeed.
                listFiltered = (ArrayList<CommandVo>) filterResults.values;
                notifyDataSetChanged();
            }
        };
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_row_command, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        final CommandVo cmdVo = listFiltered.get(position);
        // Builds "company model  /  server": company "A", model "M1" and server "S" give "A M1  /
        // S"; an empty company drops its part and its space, giving "M1  /  S", and a null server
        // drops the suffix.
        String devCmpName = "";
        if (cmdVo.getDeviceComp().length() > 0) {
            devCmpName = cmdVo.getDeviceComp() + " ";
        }
        devCmpName = devCmpName + cmdVo.getDeviceModel();
        if (cmdVo.getServerName() != null) {
            devCmpName = devCmpName + "  /  " + cmdVo.getServerName();
        }

        holder.tv_cmdDevice.setText(devCmpName);
        holder.tv_cmdText.setText(cmdVo.getCmdText());
        // The default label and the more button are always in opposite states, so a default
        // command shows its label and no menu button.
        holder.tv_cmdIsDef.setVisibility(cmdVo.getCmdIsDef() ? View.VISIBLE : View.GONE);
        holder.ibtn_more.setVisibility(cmdVo.getCmdIsDef() ? View.GONE : View.VISIBLE);
    }

    @Override
    public int getItemCount() {
        // Before setItemList is first called the list is null and the view shows no rows.
        if (listFiltered != null) {
            return listFiltered.size();
        }
        return 0;
    }

    public void popUpMenu(final View view, final LinearLayout row_linear, final CommandVo cmdVo, final int pos) {
        PopupMenu popupMenu = new PopupMenu(context, view);
        popupMenu.getMenuInflater().inflate(R.menu.popup_row_mst, popupMenu.getMenu());

        // The menu is shown through MenuPopupHelper so that setForceShowIcon can put icons beside
        // the items; item clicks still go to the listener set on popupMenu.
        MenuPopupHelper menuHelper = new MenuPopupHelper(context, (MenuBuilder) popupMenu.getMenu(), view);
        menuHelper.setForceShowIcon(true);

        // Highlights the row while the menu is open; the dismiss listener below puts back
        // bg_ripple.
        row_linear.setBackground(context.getResources().getDrawable(R.drawable.bg_button_secondary_square3));
        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                int option_id = item.getItemId();
                if (option_id == R.id.item_edit) {
                    // pos is the filtered-list position captured when the menu opened, not re-read
                    // at click time.
                    adapterListener.onItemSelected(cmdVo, 1, pos);
                    return true;
                } else if (option_id == R.id.item_delete) {
                    adapterListener.onItemSelected(cmdVo, 2, pos);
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
