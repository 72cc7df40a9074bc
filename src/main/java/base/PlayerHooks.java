package base;

import obnefen.fourk.app.MyApp;

/** Runs before a player screen is launched. */
public final class PlayerHooks {
    private PlayerHooks() {
    }

    /** Lifts the calling thread's StrictMode checks before a player screen starts. */
    public static void beforeLaunch() {
        MyApp.permitAllStrictMode();
    }
}
