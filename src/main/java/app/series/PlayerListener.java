/*
 * Handles media3 player events for the TV series player by changing the fields of
 * SeriesPlayerActivity and calling its methods. At the end of a stream it resets the activity and
 * calls playNext. On an error it restarts from the current position until the retries are used up,
 * and then shows an error dialog. retryCount is shared by both callbacks, so the retry limit
 * applies only to failures in a row.
 */
package app.series;

import dialogs.ErrorDialogFragment;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.media3.common.PlaybackException;
import androidx.media3.common.Player;

import obnefen.fourk.pages.series.SeriesPlayerActivity;

import helpers.FragmentTransitions;

public final class PlayerListener implements Player.Listener {
    public final SeriesPlayerActivity activity;

    public PlayerListener(SeriesPlayerActivity seriesPlayerActivity) {
        this.activity = seriesPlayerActivity;
    }

    @Override
    public final void onPlaybackStateChanged(int playbackState) {
        SeriesPlayerActivity seriesPlayerActivity = this.activity;
        // Unlike the mobile listener, this one leaves the choice of the next episode to playNext.
        if (playbackState == Player.STATE_ENDED) {
            seriesPlayerActivity.resetState();
            seriesPlayerActivity.playNext();
            return;
        }
        // STATE_READY clears the retry count and hides both indicators. On
        // STATE_BUFFERING with the controls visible, the hide timer is cancelled and hideControls
        // runs directly.
        if (playbackState == Player.STATE_READY) {
            seriesPlayerActivity.retryCount = 0;
            seriesPlayerActivity.loadingIndicator.setVisibility(View.GONE);
            seriesPlayerActivity.bufferingIndicator.setVisibility(View.GONE);
        } else if (playbackState == Player.STATE_BUFFERING && seriesPlayerActivity.controls.getVisibility() == View.VISIBLE) {
            seriesPlayerActivity.controlsHandler.removeCallbacks(seriesPlayerActivity.hideControlsRunnable);
            seriesPlayerActivity.hideControls();
        }
    }

    @Override
    public final void onPlayerError(PlaybackException playbackException) {
        SeriesPlayerActivity seriesPlayerActivity = this.activity;
        int retries = seriesPlayerActivity.retryCount;
        // Counts 0 to 3 lead to a retry with the count raised, and a count of 4 shows the error
        // dialog. From 0, the fifth error in a row with no STATE_READY between them opens it.
        if (retries > 3) {
            seriesPlayerActivity.resetState();
            FragmentManager supportFragmentManager = seriesPlayerActivity.getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = supportFragmentManager.beginTransaction();
            Fragment existing = supportFragmentManager.findFragmentByTag("fragment_error");
            // A fragment already registered under "fragment_error" is passed to
            // FragmentTransitions.handleExisting instead of a new dialog being added.
            if (existing != null) {
                FragmentTransitions.handleExisting(fragmentTransaction, existing, null, false);
                return;
            }
            ErrorDialogFragment dialog = ErrorDialogFragment.newInstance(seriesPlayerActivity.labels.getPlay_back_error(), seriesPlayerActivity.labels.getPlay_back_error_description(), false);
            dialog.listener = new ErrorDismissListener(seriesPlayerActivity, 2);
            dialog.show(supportFragmentManager, "fragment_error");
            return;
        }
        seriesPlayerActivity.retryCount = retries + 1;
        Player player = seriesPlayerActivity.player;
        // The position is captured before resetState runs, and it is 0 when there is no player.
        // restart receives it together with sourceUrl.
        long currentPosition = player != null ? player.getCurrentPosition() : 0L;
        seriesPlayerActivity.resetState();
        seriesPlayerActivity.restart(currentPosition, seriesPlayerActivity.sourceUrl);
    }
}
