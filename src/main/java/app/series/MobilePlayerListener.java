package app.series;

import dialogs.ErrorDialogFragment;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.media3.common.PlaybackException;
import androidx.media3.common.Player;

import obnefen.fourk.pages.series.SeriesMobilePlayerActivity;

import helpers.FragmentTransitions;

/**
 * Drives the mobile player from media3 events: auto-advance at the end of an episode, retry
 * counting, and the error dialog.
 */
public final class MobilePlayerListener implements Player.Listener {
    public final SeriesMobilePlayerActivity activity;

    public MobilePlayerListener(SeriesMobilePlayerActivity seriesMobilePlayerActivity) {
        this.activity = seriesMobilePlayerActivity;
    }

    @Override
    public final void onPlaybackStateChanged(int i) {
        SeriesMobilePlayerActivity seriesMobilePlayerActivity = this.activity;
        // 4 is Player.STATE_ENDED. With 5 episodes, index 3 advances to 4 and index 4 finishes. An
        // empty list also finishes, since size - 1 is -1.
        if (i == 4) {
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
        // 3 is STATE_READY, so a successful start clears the retry count. 2 is STATE_BUFFERING:
        // while the controls are visible (0 is View.VISIBLE), the hide timer is cancelled and
        // showControls is called.
        if (i == 3) {
            seriesMobilePlayerActivity.retryCount = 0;
        } else if (i == 2 && seriesMobilePlayerActivity.controls.getVisibility() == 0) {
            seriesMobilePlayerActivity.controlsHandler.removeCallbacks(seriesMobilePlayerActivity.hideControlsRunnable);
            seriesMobilePlayerActivity.showControls();
        }
    }

    @Override
    public final void onPlayerError(PlaybackException playbackException) {
        int errorCode = playbackException.errorCode;
        SeriesMobilePlayerActivity seriesMobilePlayerActivity = this.activity;
        int i = seriesMobilePlayerActivity.retryCount;
        // Retries run while the count is 0 to 3, so the fifth consecutive error shows the dialog.
        // An existing "fragment_error" dialog is passed to handleExisting instead of a second one
        // being shown.
        if (i > 3) {
            seriesMobilePlayerActivity.resetState();
            FragmentManager supportFragmentManager = seriesMobilePlayerActivity.getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = supportFragmentManager.beginTransaction();
            Fragment findFragmentByTag = supportFragmentManager.findFragmentByTag("fragment_error");
            if (findFragmentByTag != null) {
                FragmentTransitions.handleExisting(fragmentTransaction, findFragmentByTag, null, false);
                return;
            }
            ErrorDialogFragment newInstance = ErrorDialogFragment.newInstance(seriesMobilePlayerActivity.labels.getPlay_back_error(), seriesMobilePlayerActivity.labels.getPlay_back_error_description(), false);
            newInstance.listener = new MobileErrorDismissListener(seriesMobilePlayerActivity, 2);
            newInstance.show(supportFragmentManager, "fragment_error");
            return;
        }
        seriesMobilePlayerActivity.retryCount = i + 1;
        Player player = seriesMobilePlayerActivity.player;
        // The position is read before resetState. With no player, the retry starts from 0.
        long currentPosition = player != null ? player.getCurrentPosition() : 0L;
        seriesMobilePlayerActivity.resetState();
        seriesMobilePlayerActivity.retryPlayback(currentPosition, seriesMobilePlayerActivity.sourceIndex);
    }
}
