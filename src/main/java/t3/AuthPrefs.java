/*
 * Static account fields loaded from the "PREF" preferences by load. Before load they are null, and
 * after it a missing key gives "". The apply methods change an activity's window: they add window
 * flags, set the decor view's layout direction, and pad the content view.
 */
package t3;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

/** The portal account and the window settings kept in the app's preferences ("PREF"). */
public final class AuthPrefs {
    public static String username;
    public static String password;
    public static String requestPath;
    public static String requestHeader;

    private AuthPrefs() {
    }

    public static void load(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("PREF", Context.MODE_PRIVATE);
        username = prefs.getString("username", "");
        password = prefs.getString("password", "");
        requestPath = prefs.getString("request_path", "");
        requestHeader = prefs.getString("request_header", "");
    }

    public static void applyFlags(Activity activity, int flags) {
        activity.getWindow().addFlags(flags);
    }

    public static void applyLayout(Activity activity, int layoutDirection) {
        activity.getWindow().getDecorView().setLayoutDirection(layoutDirection);
    }

    public static void applyPadding(Activity activity, int padding) {
        View content = activity.findViewById(android.R.id.content);
        // The same pixel value pads every edge; for example, 16 pads left, top, right and bottom
        // by 16 px.
        content.setPadding(padding, padding, padding, padding);
    }
}
