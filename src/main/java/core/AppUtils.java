/*
 * Static helpers: detecting a TV UI mode, reading the saved labels and the chosen playlist index
 * from PREF, and building series stream URLs.
 */
package core;

import android.app.UiModeManager;
import android.content.Context;
import android.content.res.Configuration;

import com.google.gson.Gson;

import obnefen.fourk.models.WordModels;

public final class AppUtils {
    private AppUtils() {
    }

    public static boolean isTv(Context context) {
        UiModeManager uiMode = (UiModeManager) context.getSystemService(Context.UI_MODE_SERVICE);
        // A missing UiModeManager counts as not a TV.
        return uiMode != null && uiMode.getCurrentModeType() == Configuration.UI_MODE_TYPE_TELEVISION;
    }

    /** The labels the portal sent last, or the built-in fallbacks. */
    public static WordModels getWords(Context context) {
        String json = context.getSharedPreferences("PREF", Context.MODE_PRIVATE).getString("words", null);
        WordModels words = json == null ? null : new Gson().fromJson(json, WordModels.class);
        // Both a missing key and JSON that parses to null fall back to a fresh WordModels, so
        // callers never get null.
        return words != null ? words : new WordModels();
    }

    public static String buildStreamUrl(String server, String username, String password, String id, String extension) {
        return server + "/series/" + username + "/" + password + "/" + id + "." + extension;
    }

    public static int getSelectedIndex(Context context) {
        return context.getSharedPreferences("PREF", Context.MODE_PRIVATE).getInt("playlist_index", 0);
    }
}
