/*
 * Feeds AppInfoCallback hand-made portal answers on a MainActivity that the portal has already
 * refused, and checks where each answer ends. An expired or unreadable account closes the session,
 * and a valid or premium one reaches playback of its first playlist. A premium account with no
 * playlist shows a dialog, and a playlist with id "0" opens PlaylistActivity.
 */
package obnefen.fourk.pages;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import B3.AppInfoCallback;
import obnefen.fourk.R;
import obnefen.fourk.StartTest;
import obnefen.fourk.models.AppInfoModel;
import obnefen.fourk.pages.playlist.PlaylistActivity;

/** The account check on answers a test makes, behind the portal (which refuses every start here). */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    private static AppInfoModel answer(int daysLeft, boolean premium, String... playlistIds) {
        AppInfoModel info = new AppInfoModel();
        // 86_400_000 ms is one day, and the L keeps the product a long: 30 days in int would be
        // 2,592,000,000, past Integer.MAX_VALUE. The date is formatted in the default time zone.
        info.expiredDate = new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis() + daysLeft * 86_400_000L));
        info.premium = premium;
        info.result = new ArrayList<>();
        for (String id : playlistIds) {
            AppInfoModel.UrlModel url = new AppInfoModel.UrlModel();
            url.id = id;
            // Usernames are "u" plus the id, so playUrlReached can tell which playlist was taken
            // from the stored username.
            url.url = "http://127.0.0.1:9/get.php?username=u" + id + "&password=p&type=m3u";
            info.result.add(url);
        }
        return info;
    }

    private static boolean playUrlReached(MainActivity activity, String id) {
        SharedPreferences prefs = activity.getSharedPreferences("PREF", Context.MODE_PRIVATE);
        // Reaching playback means the chosen playlist's username was stored and the loading view
        // is showing.
        return ("u" + id).equals(prefs.getString("username_playlist", null))
                && activity.findViewById(R.id.loadingView).getVisibility() == View.VISIBLE;
    }

    @Test
    public void eachAnswerEndsWhereTheExpiryRuleSays() throws Exception {
        MainActivity activity = StartTest.startMain();
        AppInfoCallback callback = new AppInfoCallback(1, activity);

        // The baseline is taken after startMain, whose refusal has already closed the session
        // once.
        long closes = StartTest.sessionCloses();
        callback.onResult(answer(-1, false, "1"));
        assertEquals(activity.words.getAccount_expired(), ShadowToast.getTextOfLatestToast());
        assertEquals(closes + 1, StartTest.sessionCloses());
        AppInfoModel unreadable = answer(30, false, "1");
        // A date that does not parse is handled like an expired one and causes another close.
        unreadable.expiredDate = "soon";
        callback.onResult(unreadable);
        assertEquals(closes + 2, StartTest.sessionCloses());

        callback.onResult(answer(3, false, "3"));
        assertTrue(playUrlReached(activity, "3"));
        // Premium outweighs an expiry in the past, so playback still starts.
        callback.onResult(answer(-1, true, "4"));
        assertTrue(playUrlReached(activity, "4"));
        // With two playlists the first one, "5", is played.
        callback.onResult(answer(30, false, "5", "6"));
        assertTrue(playUrlReached(activity, "5"));
        // None of the three playable answers closed the session.
        assertEquals(closes + 2, StartTest.sessionCloses());

        // Premium with no playlists at all gives a dialog with the no-playlist text instead of
        // playback.
        callback.onResult(answer(-1, true));
        TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertEquals(activity.words.getNo_playlist_description(), message.getText().toString());

        callback.onResult(answer(30, false, "0"));
        assertEquals(PlaylistActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
