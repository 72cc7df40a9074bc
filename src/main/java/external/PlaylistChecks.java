package external;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import java.util.List;

import obnefen.fourk.models.AppInfoModel;
import player.PlayerInfo;

/** What the portal's answer allows, and the apps outside this one that can play or show a link. */
public final class PlaylistChecks {
    /** The portal's last answer to the login (null until it answers yes). */
    public static AppInfoModel answer;

    private PlaylistChecks() {
    }

    public static boolean hasUpdate(AppInfoModel appInfo) {
        return appInfo != null && appInfo.updateAvailable;
    }

    public static boolean isPremium(AppInfoModel appInfo) {
        return appInfo != null && appInfo.premium;
    }

    public static boolean isUnlimited() {
        return answer != null && answer.unlimited;
    }

    public static PackageInfo findVlcPackage(Context context) {
        try {
            return context.getPackageManager().getPackageInfo("org.videolan.vlc", 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /** The first installed app that plays a video stream, or null. */
    public static PlayerInfo findPlayer(Context context) {
        Intent intent = new Intent(Intent.ACTION_VIEW).setType("video/*");
        List<ResolveInfo> players = context.getPackageManager().queryIntentActivities(intent, 0);
        for (ResolveInfo info : players) {
            if (!info.activityInfo.packageName.equals(context.getPackageName())) {
                return new PlayerInfo(info.activityInfo.packageName, info.activityInfo.name);
            }
        }
        return null;
    }

    /** Opens a link outside the app; a bare YouTube video id opens its watch page. */
    public static void openExternal(Context context, String url) {
        String link = url.contains(":") ? url : "https://www.youtube.com/watch?v=" + url;
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}
