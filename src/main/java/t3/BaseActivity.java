package t3;

import android.content.Context;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import java.io.File;

import base.NavigationHost;
import core.AppUtils;
import obnefen.fourk.models.AppInfoModel;

/** Runs the portal's playlists: choosing one loads its series into the store. */
public abstract class BaseActivity extends AppCompatActivity implements NavigationHost {
    public AppInfoModel appInfo;
    public int playlistIndex;

    /**
     * An Xtream account (server/get.php?username=U&password=P...) or, any other address, an M3U
     * playlist. The choice is kept in the preferences the screens read, then its series are loaded.
     */
    public void playUrl(AppInfoModel.UrlModel playlist) {
        String url = playlist.url;
        int api = url.indexOf("/get.php?");
        android.net.Uri uri = android.net.Uri.parse(url);
        String username = uri.getQueryParameter("username");
        String password = uri.getQueryParameter("password");
        boolean m3u = api < 0 || username == null || password == null;
        String server = m3u ? "" : url.substring(0, api);
        getSharedPreferences("PREF", Context.MODE_PRIVATE).edit()
                .putString("server", server)
                .putString("username_playlist", m3u ? "" : username)
                .putString("password_playlist", m3u ? "" : password)
                .putBoolean("is_m3u", m3u)
                .putInt("playlist_index", playlistIndex)
                .apply();
        showLoading();
        new PlaylistLoader(this, url, m3u, new File(getFilesDir(), "playlist.m3u")).execute();
    }

    /** Kind 0 shows the message in a dialog, any other kind as a toast. */
    public void showMessage(String title, int kind, String message) {
        if (kind == 0) {
            new AlertDialog.Builder(this).setTitle(title).setMessage(message)
                    .setPositiveButton(AppUtils.getWords(this).getOk(), null).show();
        } else {
            Toast.makeText(this, message, Toast.LENGTH_LONG).show();
        }
    }

    /** Starts the screen again, and with it the portal's login. */
    public void reloadPortal() {
        recreate();
    }
}
