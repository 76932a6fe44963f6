package com.brarirel.deleteapps.ads;

import android.os.Bundle;

/**
 * Base of the main screen: the banner of MyBaseActivityWithAds plus the shared interstitial, which
 * exists from here on so that MyAdsController.showAdsFull() always finds it.
 */
public abstract class MyBaseMainActivity extends MyBaseActivityWithAds {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MyAdsController.setTypeAds(this);
        MyAdsController.handleInterstitialAds(this);
        MyAdsController.listenNetworkChangeToRequestAdsFull(this);
    }
}
