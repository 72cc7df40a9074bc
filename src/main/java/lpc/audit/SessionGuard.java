/*
 * Tracks the app's activities through lifecycle callbacks and counts time only while the current
 * one is resumed. A main-thread handler runs run() repeatedly; once the usage limit is spent, it
 * shows a non-cancelable confirmation dialog with a per-second countdown. When grace ends or the
 * user chooses to close, every tracked activity is finished; confirming resets the clock. The
 * closing flag finishes resumed activities until a new activity is created.
 */
package lpc.audit;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Log;
import android.view.KeyEvent;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.WeakHashMap;

/** Enforces controlled UI activity duration and confirmation. */
public final class SessionGuard implements Application.ActivityLifecycleCallbacks, Runnable {
    private static SessionGuard instance;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final WeakHashMap<Activity, Boolean> activities = new WeakHashMap<>();
    // Five hours of use, then one minute to confirm.
    private final SessionClock clock = new SessionClock(18000000L, 60000L);
    private WeakReference<Activity> current = new WeakReference<>(null);
    private AlertDialog dialog;
    private boolean closing;

    public static void install(Application application) {
        // Registers only once, so repeated calls leave a single set of callbacks.
        if (instance == null) {
            instance = new SessionGuard();
            application.registerActivityLifecycleCallbacks(instance);
        }
    }

    public static void closeAll(Activity activity) {
        // Without an installed guard, only the given activity's task is finished.
        if (instance == null) activity.finishAndRemoveTask();
        else instance.close();
    }

    private void hide() {
        if (dialog != null) { dialog.dismiss(); dialog = null; }
    }

    private void confirm() { clock.reset(SystemClock.elapsedRealtime()); hide(); Log.i("LpcSession", "Session continued"); }

    private void close() {
        // Setting closing first makes run return early and onActivityResumed finish any activity
        // that comes back.
        closing = true; handler.removeCallbacks(this); hide();
        // Iterates over a copy because onActivityDestroyed removes entries from the map.
        for (Activity activity : new ArrayList<Activity>(activities.keySet())) {
            if (activity != null && !activity.isDestroyed()) activity.finishAndRemoveTask();
        }
        clock.reset(SystemClock.elapsedRealtime());
        Log.i("LpcSession", "Controlled UI close requested");
    }

    @Override
    public void run() {
        Activity activity = current.get();
        // Returning without reposting stops polling; the next resume posts run again.
        if (closing || activity == null || activity.isFinishing() || activity.isDestroyed()) return;
        long now = SystemClock.elapsedRealtime();
        long remaining = clock.remaining(now);
        if (remaining <= 0) {
            long grace = clock.graceRemaining(now);
            if (grace <= 0) { close(); return; }
            if (dialog == null) {
                dialog = new AlertDialog.Builder(activity)
                        .setTitle("¿SIGUES UTILIZANDO LA APLICACIÓN?")
                        .setPositiveButton("CONTINUAR VIENDO", (dialogInterface, which) -> confirm())
                        .setNegativeButton("CERRAR APLICACIÓN", (dialogInterface, which) -> close())
                        .setCancelable(false).create();
                dialog.setMessage(message(grace));
                dialog.setOnKeyListener((dialogInterface, key, event) -> {
                    // Back is consumed on both press and release and confirms on release; other
                    // keys are left to the dialog.
                    if (key == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) { confirm(); return true; }
                    return key == KeyEvent.KEYCODE_BACK;
                });
                AuditUi.show(dialog); dialog.getButton(AlertDialog.BUTTON_POSITIVE).requestFocus();
                Log.i("LpcSession", "Session confirmation shown");
            } else dialog.setMessage(message(grace));
        }
        // Before the limit it waits at most a minute or exactly until the limit, e.g. 30s left
        // waits 30s; afterwards it polls every second to refresh the countdown.
        long next = remaining > 0 ? Math.min(remaining, 60000L) : 1000L;
        handler.postDelayed(this, next);
    }

    private String message(long grace) {
        // Rounds up to whole seconds, e.g. 59001ms shows 60 and 1ms shows 1.
        return "La aplicación lleva 5 horas en uso.\n\nPor seguridad y rendimiento, se cerrará automáticamente si no confirmas que deseas continuar.\n\nCierre en " + ((grace + 999) / 1000) + " segundos.";
    }

    @Override public void onActivityCreated(Activity activity, Bundle bundle) { activities.put(activity, true); closing = false; }
    @Override public void onActivityResumed(Activity activity) {
        if (closing) { activity.finishAndRemoveTask(); return; }
        current = new WeakReference<>(activity);
        clock.resume(SystemClock.elapsedRealtime());
        // Removing first keeps a single pending callback across repeated resumes.
        handler.removeCallbacks(this); handler.post(this);
    }
    @Override public void onActivityPaused(Activity activity) {
        // Only a pause of the tracked current activity stops the clock and hides the dialog.
        if (current.get() == activity) {
            clock.pause(SystemClock.elapsedRealtime());
            current.clear();
            handler.removeCallbacks(this);
            hide();
        }
    }
    @Override public void onActivityDestroyed(Activity activity) {
        activities.remove(activity);
        // The count restarts when the last tracked activity is destroyed, except when it is being
        // recreated for a configuration change.
        if (activities.isEmpty() && !activity.isChangingConfigurations()) clock.reset(SystemClock.elapsedRealtime());
    }
    @Override public void onActivityStarted(Activity activity) {}
    @Override public void onActivityStopped(Activity activity) {}
    @Override public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {}
}
