/*
 * Looks up the series details views by id once, in the constructor, and exposes them as final
 * fields. Two of them are SelectableRow lists, one for seasons and one for episodes.
 */
package databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import obnefen.fourk.R;
import views.SelectableRow;

/** The binding of the series details layout (series_details). */
public class SeriesDetailsBinding extends ViewDataBinding {
    public final SelectableRow episodeList;
    public final SelectableRow seasonList;
    public final TextView playButton;
    public final TextView favoriteButton;
    public final TextView trailerButton;
    public final View episodeButton;
    public final TextView seriesTitle;
    public final View favoriteLayout;

    public SeriesDetailsBinding(View root) {
        super(root);
        // findViewById returns null for an id the layout lacks, so a layout variant missing one of
        // these views leaves that field null.
        episodeList = root.findViewById(R.id.episode_list);
        seasonList = root.findViewById(R.id.season_list);
        playButton = root.findViewById(R.id.play_button);
        favoriteButton = root.findViewById(R.id.favorite_button);
        trailerButton = root.findViewById(R.id.trailer_button);
        episodeButton = root.findViewById(R.id.episode_button);
        seriesTitle = root.findViewById(R.id.series_title);
        favoriteLayout = root.findViewById(R.id.favorite_layout);
    }
}
