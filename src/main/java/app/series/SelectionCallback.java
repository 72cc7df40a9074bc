/*
 * Routes the three-argument callbacks of the season and episode adapters into
 * SeriesDetailsFragment. Kind 0 handles seasons and any other kind handles episodes. The arguments
 * arrive as Objects and are cast to the item, its Integer position and a Boolean flag. The flag
 * decides between acting on the item and only recording its position.
 */
package app.series;

import base.NavigationHost;
import callback.TripleCallback;
import app.series2.EpisodeAdapter;
import obnefen.fourk.models.EpisodeModel;
import obnefen.fourk.models.Season;
import obnefen.fourk.pages.MainActivity;

import java.util.List;

public final class SelectionCallback implements TripleCallback {
    public final int kind;
    public final SeriesDetailsFragment owner;

    public SelectionCallback(SeriesDetailsFragment fragment, int kind) {
        this.kind = kind;
        this.owner = fragment;
    }

    @Override
    public final void accept(Object itemObj, Object positionObj, Object chosenObj) {
        switch (this.kind) {
            // When the flag is set, the episode adapter is switched to this season's list with
            // selection 0, and then selectSeason runs, which sets seasonPos and may restore the
            // saved episode. When the flag is clear, only seasonPos and the drawer flag change.
            case 0: {
                Season season = (Season) itemObj;
                Integer seasonIndex = (Integer) positionObj;
                Boolean chosen = (Boolean) chosenObj;
                SeriesDetailsFragment fragment = this.owner;
                if (chosen.booleanValue()) {
                    EpisodeAdapter adapter = fragment.episodeAdapter;
                    List<EpisodeModel> episodes = season.getEpisodeModels();
                    int finalSeasonIndex = seasonIndex;
                    adapter.episodes = episodes;
                    adapter.seasonIndex = finalSeasonIndex;
                    adapter.selectedPosition = 0;
                    fragment.episodePos = 0;
                    fragment.episodeAdapter.notifyDataSetChanged();
                    fragment.binding.episodeList.setSelectedPosition(0);
                    fragment.selectSeason(season, seasonIndex);
                    return;
                }
                fragment.seasonPos = seasonIndex;
                NavigationHost host = fragment.activity;
                // The drawer may open only from the first item, index 0. The host must be a
                // MainActivity, since it is cast to one.
                boolean isSelected = seasonIndex.intValue() == 0;
                MainActivity activity = (MainActivity) host;
                activity.canOpenDrawer = isSelected;
                return;
            }
            default: {
                EpisodeModel selectedEpisode = (EpisodeModel) itemObj;
                Integer selectedIndex = (Integer) positionObj;
                Boolean chosen = (Boolean) chosenObj;
                SeriesDetailsFragment fragment2 = this.owner;
                if (chosen.booleanValue()) {
                    // playEpisode stores selectedIndex as episodePos itself before it launches
                    // playback.
                    fragment2.playEpisode(selectedIndex, selectedEpisode);
                } else {
                    NavigationHost host2 = fragment2.activity;
                    boolean isSelected = selectedIndex.intValue() == 0;
                    MainActivity activity2 = (MainActivity) host2;
                    activity2.canOpenDrawer = isSelected;
                    fragment2.episodePos = selectedIndex;
                }
                return;
            }
        }
    }
}
