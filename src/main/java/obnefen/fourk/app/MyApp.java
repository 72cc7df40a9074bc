/*
 * Application subclass that holds app-wide lists in static and instance fields, reads the
 * installed version name and installs SessionGuard at startup. getInstance casts the application
 * context, so it works only while this class is the app's Application.
 */
package obnefen.fourk.app;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.StrictMode;

import java.util.ArrayList;

import lpc.audit.SessionGuard;

import base.BaseApplication;

public class MyApp extends BaseApplication {

    public static ArrayList cachedItems = new ArrayList<>();
    public static ArrayList selectedItems = new ArrayList<>();
    public static ArrayList pendingItems = new ArrayList<>();
    public static ArrayList failedItems = new ArrayList<>();
    public static long timestamp;

    public ArrayList channels = new ArrayList();
    public ArrayList favorites = new ArrayList();
    public ArrayList history = new ArrayList();

    public static String versionName = "1.0";

    public final void loadVersionName() {
        PackageInfo packageInfo;
        try {
            // Flag 0 asks only for basic package info, which includes versionName.
            packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            packageInfo = null;
        }
        // Replaces the "1.0" default with the installed version name.
        versionName = packageInfo.versionName;
    }

    public static final int defaultColumns = 3;
    public static final int defaultRows = 3;
    public static final int maxRows = 4;

    @Override
    public void onCreate() {
        super.onCreate(); // Call super onCreate

        // Runs after super.onCreate, so the base class finishes its setup first.
        SessionGuard.install(this);
    }

    public static MyApp getInstance(Context context) {
        return (MyApp) context.getApplicationContext();
    }

    public static void permitAllStrictMode() {
        // Lifts StrictMode thread checks for the calling thread only, letting it do disk and
        // network work without violations.
        StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder().permitAll().build());
    }

}
