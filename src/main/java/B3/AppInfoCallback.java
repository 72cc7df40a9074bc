/*
 * Takes the portal's login answer, stores it on the activity and in PlaylistChecks.answer, and
 * saves its labels as JSON under "words" in PREF. It then tells the activity that the answer has
 * arrived.
 */
package B3;

import android.content.Context;

import com.google.gson.Gson;

import external.PlaylistChecks;
import obnefen.fourk.models.AppInfoModel;
import obnefen.fourk.pages.MainActivity;

/** The portal's answer to the login (null when it refused or could not be reached). */
public final class AppInfoCallback {
    public final int kind;
    public final MainActivity activity;

    public AppInfoCallback(int kind, MainActivity activity) {
        this.kind = kind;
        this.activity = activity;
    }

    public void onResult(AppInfoModel appInfo) {
        activity.appInfo = appInfo;
        PlaylistChecks.answer = appInfo;
        // A null answer, or one without labels, leaves the earlier saved words in place for
        // AppUtils.getWords.
        if (appInfo != null && appInfo.words != null) {
            activity.getSharedPreferences("PREF", Context.MODE_PRIVATE).edit()
                    .putString("words", new Gson().toJson(appInfo.words)).apply();
        }
        activity.onAppInfoLoaded(appInfo);
    }
}
