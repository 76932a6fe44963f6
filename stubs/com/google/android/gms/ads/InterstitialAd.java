// Stand-in for the ads SDK's InterstitialAd: never loaded, so show() does nothing; no ad server exists here.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {
    private final AdSlot slot = new AdSlot();

    public InterstitialAd(Context context) {
    }

    public String getAdUnitId() {
        return slot.adUnitId;
    }

    public void setAdUnitId(String adUnitId) {
        slot.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        slot.adListener = adListener;
    }

    public void loadAd(AdRequest request) {
        slot.loadAd();
    }

    public boolean isLoaded() {
        return false;
    }

    public void show() {
    }
}
