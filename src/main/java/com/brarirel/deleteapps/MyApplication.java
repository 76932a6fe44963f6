/*
 * Application subclass whose onCreate only calls the platform implementation and adds no setup.
 */
package com.brarirel.deleteapps;

import android.app.Application;

public class MyApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
    }
}
