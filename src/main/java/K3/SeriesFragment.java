/*
 * Lists every SeriesModel in the Realm store in a vertical RecyclerView built in code. Each row
 * shows the series name and cover in list_item. Tapping a row asks the MainActivity host to
 * replace the current screen with that series' details.
 */
package K3;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import app.series.SeriesDetailsFragment;
import app.util.GeneralUtils;
import base.BaseFragment;
import core.ActivityDelegate;
import io.realm.Realm;
import obnefen.fourk.R;
import obnefen.fourk.models.SeriesModel;
import obnefen.fourk.pages.MainActivity;

/** The series tab: the series of the chosen playlist; one opens its details. */
public class SeriesFragment extends BaseFragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The query runs when the view is created. The adapter below uses this one result list for
        // its count and for every position.
        List<SeriesModel> series = ((Realm) ActivityDelegate.get(requireContext()).storage).where(SeriesModel.class).findAll();
        RecyclerView list = new RecyclerView(inflater.getContext());
        list.setLayoutManager(new LinearLayoutManager(inflater.getContext()));
        list.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public int getItemCount() {
                return series.size();
            }

            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                // The anonymous holder only wraps the inflated view, so the label and icon are
                // looked up again on each bind.
                return new RecyclerView.ViewHolder(inflater.inflate(R.layout.list_item, parent, false)) {};
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                SeriesModel item = series.get(position);
                ((TextView) holder.itemView.findViewById(R.id.item_label)).setText(item.getName());
                GeneralUtils.loadImage(requireContext(), holder.itemView.findViewById(R.id.item_icon), item.getCover(),
                        R.drawable.default_episode_portrait, R.drawable.default_episode_portrait);
                // The lambda captures this item, so a click opens the series bound at this
                // position.
                holder.itemView.setOnClickListener(view -> open(item));
            }
        });
        return list;
    }

    /**
     * Requires host to be a MainActivity. The details screen gets the series name, series id and
     * category id, plus the host.
     */
    public void open(SeriesModel series) {
        ((MainActivity) host).replaceFragment(
                SeriesDetailsFragment.newInstance(series.getName(), series.getSeries_id(), series.category_id, host));
    }
}
