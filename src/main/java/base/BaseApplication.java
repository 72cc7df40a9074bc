package base;

import android.app.Application;

import java.util.ArrayList;

import t3.AuthPrefs;

/** The app's base Application: process-wide lists and the account read at start. */
public class BaseApplication extends Application {
    public static ArrayList catchUpCategories = new ArrayList<>();

    @Override
    public void onCreate() {
        super.onCreate();
        AuthPrefs.load(this);
    }
}
