/*
 * Shows each season name as a focusable TextView and highlights the one at selectedPosition. A
 * click makes that row the selection, redraws every row and reports the season with TRUE. Gaining
 * focus only reports it with FALSE. context must be set before rows are created, and listener
 * before a row is clicked or focused. mode is only stored.
 */
package season;

import android.content.Context;
import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import callback.TripleCallback;
import obnefen.fourk.models.Season;

/** The season row: the selected season stands out; a click chooses one (true), focus marks it (false). */
public class SeasonAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final int mode;
    public int selectedPosition;
    public Context context;
    public List<Season> seasons;
    public TripleCallback listener;

    public SeasonAdapter(int mode) {
        this.mode = mode;
    }

    @Override
    public int getItemCount() {
        // Null seasons show no rows.
        return seasons == null ? 0 : seasons.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView text = new TextView(context);
        text.setPadding(24, 12, 24, 12);
        text.setTextSize(16);
        text.setFocusable(true);
        return new RecyclerView.ViewHolder(text) {};
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Season season = seasons.get(position);
        TextView text = (TextView) holder.itemView;
        // The highlight is recomputed at every bind, so after notifyDataSetChanged only the newly
        // selected row stays amber.
        boolean selected = position == selectedPosition;
        text.setText(season.getName());
        text.setTextColor(selected ? Color.BLACK : Color.WHITE);
        text.setBackgroundColor(selected ? 0xFFFFB300 : 0xFF37474F);
        text.setOnClickListener(view -> {
            // The position is captured at bind time; this holds because notifyDataSetChanged
            // rebinds every row.
            selectedPosition = position;
            notifyDataSetChanged();
            listener.accept(season, position, Boolean.TRUE);
        });
        text.setOnFocusChangeListener((view, hasFocus) -> {
            if (hasFocus) listener.accept(season, position, Boolean.FALSE);
        });
    }
}
