/*
 * An abstract RecyclerView adapter base whose rows use ListViewHolder.
 */
package recycler;

import androidx.recyclerview.widget.RecyclerView;

public abstract class ItemListAdapter extends RecyclerView.Adapter<ListViewHolder> {
}
