package com.brarirel.deleteapps;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Whether the exit dialog may ask for a rating, and how many back presses since it last could.
 */
public class AppRate {
    public static final String PREFS = "APPRATE";
    public SharedPreferences preferences;

    private AppRate(Context context) {
        preferences = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static AppRate getInstance(Context context) {
        return new AppRate(context);
    }

    public boolean getAppRate() {
        return preferences.getBoolean("RATE", true);
    }

    public int getLaunchCount() {
        return preferences.getInt("LAUNCH_COUNT", 0);
    }

    public void incrementLaunchCount() {
        preferences.edit().putInt("LAUNCH_COUNT", getLaunchCount() + 1).apply();
    }

    public void resetLaunchCount() {
        preferences.edit().putInt("LAUNCH_COUNT", 0).apply();
    }
}
