/*
 * Base activity that adds a banner once a layout is set and reloads it when the connection comes
 * back, polling on its own per-activity handler.
 */
package com.brarirel.deleteapps.ads;

import android.os.Bundle;
import android.os.Handler;

import androidx.appcompat.app.AppCompatActivity;

public abstract class MyBaseActivityWithAds extends AppCompatActivity {

    /**
     * Set false before setContentView to skip both the banner and the polling.
     */
    public boolean adsEnabled = true;
    public Handler handler = new Handler();
    public boolean hasNetwork = false;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Every 4000 ms until the activity is destroyed, reloads the banner on the offline-to-online
     * change and then records the current state.
     */
    public Runnable networkChecker = new Runnable() {

        @Override
        public void run() {

            if (!hasNetwork && CheckInternet.isNetworkAvailable(getApplicationContext())) {
                MyAdsController.showBannerAds(MyBaseActivityWithAds.this);

            } else if (hasNetwork && ! CheckInternet.isNetworkAvailable(getApplicationContext())) {
            }
            if (CheckInternet.isNetworkAvailable(getApplicationContext())) {
                hasNetwork = true;
            } else {
                hasNetwork = false;
            }
            handler.postDelayed(this, 4000);
        }
    };

    public boolean doubleBackToExitPressedOnce = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        // Stops the checker's reposting, which would otherwise keep running and hold this activity
        // after it is destroyed.
        handler.removeCallbacks(networkChecker);
        super.onDestroy();
    }
    @Override
    public  void setContentView( int resLayoutID){
        // The layout is set first because the banner helper looks up its container in it.
        super.setContentView(resLayoutID);
        if (adsEnabled) {
            MyAdsController.showBannerAds(this);
            // Starting as online when a connection exists keeps the first check from loading a
            // second banner.
            if (CheckInternet.isNetworkAvailable(getApplicationContext())) {
                hasNetwork = true;
            }
            handler.post(networkChecker);
        }
    }
}
