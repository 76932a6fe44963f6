/*
 * Runs once per process start. It keeps a static reference to itself for getInstance, applies the
 * stored night mode when a setting row exists, and starts loading one interstitial ad. The return
 * value of requestNewInterstitial tells callers whether an ad was actually shown.
 */
package com.brarirel.deleteapps.share;

import androidx.appcompat.app.AppCompatDelegate;

import com.brarirel.deleteapps.Constant;
import com.brarirel.deleteapps.MyApplication;
import com.brarirel.deleteapps.dao.SettingDAO;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

/**
 * Holds the interstitial that the duplicate finder shows, and applies the stored night mode at start.
 */
public class MainApplication extends MyApplication {
    /**
     * Set in onCreate; getInstance returns null until the application object has been created.
     */
    private static MainApplication instance;
    public InterstitialAd mInterstitialAd;
    public AdRequest ins_adRequest;

    public static MainApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        SettingDAO settingDao = new SettingDAO(this);
        // With no setting row yet, getSetting is not called and the system's default night mode
        // stays in place.
        if (settingDao.count() > 0) {
            AppCompatDelegate.setDefaultNightMode(settingDao.getSetting().getMode().equals("true")
                    ? AppCompatDelegate.MODE_NIGHT_YES : AppCompatDelegate.MODE_NIGHT_NO);
        }
        loadAds();
    }

    public void loadAds() {
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(Constant.interstitialId);
        ins_adRequest = new AdRequest.Builder().build();
        // Loading is asynchronous, so isLoaded stays false until the request completes, and
        // requestNewInterstitial shows nothing before then.
        mInterstitialAd.loadAd(ins_adRequest);
    }

    /**
     * Shows the interstitial and returns true only when one is loaded.
     */
    public boolean requestNewInterstitial() {
        if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
            return true;
        }
        return false;
    }
}
