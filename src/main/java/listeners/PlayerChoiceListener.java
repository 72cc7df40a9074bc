/*
 * When the viewer agrees to install an external player, opens a store link through
 * PlaylistChecks.openExternal with the fragment's context.
 */
package listeners;

import android.content.DialogInterface;

import app.series.SeriesDetailsFragment;
import external.PlaylistChecks;

/** Yes to installing an external player: opens the store on VLC (1) or on video players (2). */
public final class PlayerChoiceListener implements DialogInterface.OnClickListener {
    public final SeriesDetailsFragment fragment;
    public final int playerType;
    public final int kind;

    public PlayerChoiceListener(SeriesDetailsFragment fragment, int playerType, int kind) {
        this.fragment = fragment;
        this.playerType = playerType;
        this.kind = kind;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // A playerType of 1 opens the VLC store page, and any other value searches the store. Both
        // links contain ":", so openExternal uses them as given. requireContext throws if the
        // fragment is detached.
        PlaylistChecks.openExternal(fragment.requireContext(), playerType == 1
                ? "market://details?id=org.videolan.vlc" : "market://search?q=video%20player");
    }
}
