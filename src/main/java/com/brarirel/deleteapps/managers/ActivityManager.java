/*
 * Holds a lazily created shared instance whose public fields keep a FragmentActivity and the
 * current AppCompatActivity. getInstance builds the instance on its first call, and
 * setCurrentActivity replaces only the current activity reference.
 */
package com.brarirel.deleteapps.managers;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentActivity;

public class ActivityManager {
    public static ActivityManager activityController;
    public FragmentActivity fragmentActivity;
    public AppCompatActivity currentActivity;

    public static ActivityManager getInstance() {
        if (activityController == null) {
            return activityController = new ActivityManager();
        }
        return activityController;
    }

    public void setCurrentActivity(AppCompatActivity activity) {
        currentActivity = activity;

    }
}
