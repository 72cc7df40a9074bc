/*
 * Binds DrawerItem rows into list_item views. The row whose tag equals selectedTag gets its
 * selected icon and the selected view state, and clicks and focus gains are reported to the
 * listener.
 */
package C3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import B3.DrawerClickListener;
import obnefen.fourk.R;

/** The rows of the full drawer (mode 0: icon and label) or of the compact menu (mode 1: icon only). */
public class DrawerAdapter extends RecyclerView.Adapter<DrawerAdapter.Holder> {
    public final int mode;
    /**
     * Null counts as an empty list. After replacing the list or selectedTag, call refresh so every
     * row is rebound.
     */
    public List<DrawerItem> items;
    public String selectedTag;
    public DrawerClickListener listener;

    public DrawerAdapter(int mode) {
        this.mode = mode;
    }

    public void refresh() {
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        DrawerItem item = items.get(position);
        // Each item's tag must be non-null. A null selectedTag simply leaves no row selected.
        boolean selected = item.tag.equals(selectedTag);
        holder.icon.setImageResource(selected ? item.selectedIconRes : item.normalIconRes);
        holder.label.setText(item.label);
        // Mode 1 hides the label, so the compact menu shows only the icon.
        holder.label.setVisibility(mode == 0 ? View.VISIBLE : View.GONE);
        holder.itemView.setSelected(selected);
        // The listener must be set before rows are bound. A click reports fromDrawer true, and
        // gaining focus reports false.
        holder.itemView.setOnClickListener(view -> listener.onItem(item, true));
        holder.itemView.setOnFocusChangeListener((view, hasFocus) -> {
            if (hasFocus) listener.onItem(item, false);
        });
    }

    public static class Holder extends RecyclerView.ViewHolder {
        final ImageView icon;
        final TextView label;

        Holder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.item_icon);
            label = itemView.findViewById(R.id.item_label);
        }
    }
}
