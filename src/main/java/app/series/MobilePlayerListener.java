/*
 * Reacts to media3 player events for the mobile series player by reading and changing the fields
 * of SeriesMobilePlayerActivity directly. onPlaybackStateChanged moves through the activity's
 * episodes list at the end of each episode and closes the screen after the last one. onPlayerError
 * retries from the current position and shows an error dialog once the retries are used up. The
 * two methods share retryCount: each error raises it and STATE_READY sets it back to 0, so only
 * failures with no successful start between them count toward the limit.
 */
package app.series;

import dialogs.ErrorDialogFragment;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.media3.common.PlaybackException;
import androidx.media3.common.Player;

import obnefen.fourk.pages.series.SeriesMobilePlayerActivity;

import helpers.FragmentTransitions;

public final class MobilePlayerListener implements Player.Listener {
    /**
     * Activity whose state both callbacks read and change; it is fixed at construction.
     */
    public final SeriesMobilePlayerActivity activity;

    public MobilePlayerListener(SeriesMobilePlayerActivity seriesMobilePlayerActivity) {
        this.activity = seriesMobilePlayerActivity;
    }

    @Override
    public final void onPlaybackStateChanged(int playbackState) {
        SeriesMobilePlayerActivity seriesMobilePlayerActivity = this.activity;
        // At the end of an episode: with 5 episodes, index 3 advances to 4 and index 4 finishes. An
        // empty list also finishes, since size - 1 is -1.
        if (playbackState == Player.STATE_ENDED) {
            seriesMobilePlayerActivity.resetState();
            // continue with the next episode, or close after the last one
            if (seriesMobilePlayerActivity.episodeIndex < seriesMobilePlayerActivity.episodes.size() - 1) {
                seriesMobilePlayerActivity.episodeIndex++;
                seriesMobilePlayerActivity.resetState();
                seriesMobilePlayerActivity.playEpisodeAt(seriesMobilePlayerActivity.episodeIndex);
                return;
            }
            seriesMobilePlayerActivity.resetState();
            seriesMobilePlayerActivity.finish();
            return;
        }
        // STATE_READY, a successful start, clears the retry count. On STATE_BUFFERING while the
        // controls are visible, the hide timer is cancelled and
        // showControls is called.
        if (playbackState == Player.STATE_READY) {
            seriesMobilePlayerActivity.retryCount = 0;
        } else if (playbackState == Player.STATE_BUFFERING && seriesMobilePlayerActivity.controls.getVisibility() == View.VISIBLE) {
            seriesMobilePlayerActivity.controlsHandler.removeCallbacks(seriesMobilePlayerActivity.hideControlsRunnable);
            seriesMobilePlayerActivity.showControls();
        }
    }

    @Override
    public final void onPlayerError(PlaybackException playbackException) {
        SeriesMobilePlayerActivity seriesMobilePlayerActivity = this.activity;
        int retries = seriesMobilePlayerActivity.retryCount;
        // Counts 0 through 3 lead to a retry with the count raised by one, and a count of 4 shows
        // the dialog. Starting from 0, errors one to four retry and the fifth opens the dialog,
        // provided no STATE_READY comes between them.
        if (retries > 3) {
            seriesMobilePlayerActivity.resetState();
            FragmentManager supportFragmentManager = seriesMobilePlayerActivity.getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = supportFragmentManager.beginTransaction();
            Fragment existing = supportFragmentManager.findFragmentByTag("fragment_error");
            // When a fragment is already registered under "fragment_error", no second dialog is
            // created. The found fragment is passed to FragmentTransitions.handleExisting on the
            // new transaction instead.
            if (existing != null) {
                FragmentTransitions.handleExisting(fragmentTransaction, existing, null, false);
                return;
            }
            ErrorDialogFragment dialog = ErrorDialogFragment.newInstance(seriesMobilePlayerActivity.labels.getPlay_back_error(), seriesMobilePlayerActivity.labels.getPlay_back_error_description(), false);
            dialog.listener = new MobileErrorDismissListener(seriesMobilePlayerActivity, 2);
            dialog.show(supportFragmentManager, "fragment_error");
            return;
        }
        seriesMobilePlayerActivity.retryCount = retries + 1;
        Player player = seriesMobilePlayerActivity.player;
        // The position is read before resetState is called, and a missing player gives 0.
        // retryPlayback receives that position together with the activity's sourceIndex.
        long currentPosition = player != null ? player.getCurrentPosition() : 0L;
        seriesMobilePlayerActivity.resetState();
        seriesMobilePlayerActivity.retryPlayback(currentPosition, seriesMobilePlayerActivity.sourceIndex);
    }
}
