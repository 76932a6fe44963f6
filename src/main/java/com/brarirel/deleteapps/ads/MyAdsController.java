/*
 * Keeps one shared interstitial ad and a banner helper in static state, and gates interstitials
 * behind a three-minute cooldown held in flagAds. handleInterstitialAds creates and loads the
 * interstitial and starts the rAdsInterstitial loop that reopens the gate. showAdsFull and
 * showAdsFullBeforeDoAction display the ad, and on close they reload it and restart the cooldown.
 * A polling runnable reloads the interstitial when connectivity returns. All timers run on the one
 * static handler, which releaseAdsCallbacks clears.
 */
package com.brarirel.deleteapps.ads;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.brarirel.deleteapps.R;

public class MyAdsController {
    /**
     * Created with no looper argument, so it posts to the looper of the thread that loads this
     * class; the gate loop and the network checker both share it.
     */
    public static Handler handler = new Handler();
    public static RCheckNetworkLoadAdsInterstitial checkNetworkLoadAds;
    public static boolean networkAvailable;
    public static String KEY_ADS_PLATFORM = "key_ads";
    public static boolean isUseAdmob = true;
    /**
     * 1 means an interstitial may be shown, 0 means the cooldown is running.
     */
    public static int flagAds = 1;
    /**
     * 180000 ms is three minutes between interstitials.
     */
    public static final int ADS_DELAY_MS = 180000;
    public static InterstitialAd mInterstitialAd;
    /**
     * Reopens the gate, then reposts itself, so once started it sets flagAds to 1 every 180000 ms
     * until the handler is cleared.
     */
    public static Runnable rAdsInterstitial = new Runnable() {

        @Override
        public void run() {
            setFlagAds(1);
            handler.postDelayed(rAdsInterstitial, ADS_DELAY_MS);
        }
    };

    public static int setFlagAds(int flagAds) {
        MyAdsController.flagAds = flagAds;
        return flagAds;
    }

    /**
     * Reuses an existing ad object and sets its unit id only when it has none; the listener
     * reloads after each close without touching the cooldown.
     */
    public static void handleInterstitialAds(Activity activity) {
        if (mInterstitialAd == null) {
            mInterstitialAd = new InterstitialAd(activity);
        }
        if (mInterstitialAd.getAdUnitId() == null || mInterstitialAd.getAdUnitId().equals("")) {
            mInterstitialAd.setAdUnitId(getInterstitialAdsId(activity));
        }
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                requestNewInterstitial();
            }
        });

        requestNewInterstitial();
        // Runs the gate loop at once, so flagAds is 1 straight away and then every three minutes.
        handler.post(rAdsInterstitial);
    }

    public static void setTypeAds(Context context) {
        isUseAdmob = true;
    }

    /**
     * Polls connectivity every 4 s. The checker is created once and holds only the application
     * context.
     */
    public static void listenNetworkChangeToRequestAdsFull(Activity activity) {
        if (handler == null) {
            handler = new Handler();
        }

        if (checkNetworkLoadAds == null) {
            checkNetworkLoadAds = new RCheckNetworkLoadAdsInterstitial(activity);
        }
        handler.post(checkNetworkLoadAds);
    }

    /**
     * Removes every pending runnable on the shared handler, both the gate loop and the network
     * checker, drops the ad object and reopens the gate.
     */
    public static void releaseAdsCallbacks() {
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }

        try {
            if (mInterstitialAd != null) {
                mInterstitialAd = null;
            }
        } catch (Exception e) {
        }
        flagAds = 1;
    }

    /**
     * Loads only when the ad object exists and holds no loaded ad, so repeated calls never replace
     * a ready ad.
     */
    public static void requestNewInterstitial() {
        AdRequest adRequest = buildAdRequest();
        if (mInterstitialAd != null && !mInterstitialAd.isLoaded()) {
            mInterstitialAd.loadAd(adRequest);
        }
    }

    public static void showAdsFull() {
        // Replaces the listener set earlier, so closing this ad also starts the cooldown.
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                requestNewInterstitial();
                setFlagAds(0);
                // Cancelling first leaves one pending run, so the gate reopens a full 180000 ms
                // after this close rather than at an earlier scheduled time.
                handler.removeCallbacks(rAdsInterstitial);
                handler.postDelayed(rAdsInterstitial, ADS_DELAY_MS);
            }
        });
        mInterstitialAd.show();
    }

    /**
     * Runs the delegate after the ad closes. When no ad object exists, no ad is loaded or the
     * cooldown is active, it runs right away.
     */
    public static void showAdsFullBeforeDoAction(final Idelegate delegate) {
        if (mInterstitialAd == null) {
            delegate.callBack(0,0);
            return;
        } else {
            if (flagAds == 1) {
                if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
                    mInterstitialAd.setAdListener(new AdListener() {
                        @Override
                        public void onAdClosed() {
                            requestNewInterstitial();
                            setFlagAds(0);
                            handler.removeCallbacks(rAdsInterstitial);
                            handler.postDelayed(rAdsInterstitial, ADS_DELAY_MS);
                            delegate.callBack(0,0);
                        }
                    });
                    mInterstitialAd.show();
                } else {
                    delegate.callBack(0,0);
                }
            } else {
                // During the cooldown the action runs without an ad and a load is still requested,
                // so an ad is ready when the gate reopens.
                delegate.callBack(0,0);
                requestNewInterstitial();
            }
        }

    }

    public static class RCheckNetworkLoadAdsInterstitial implements Runnable {
        public Context context;

        public RCheckNetworkLoadAdsInterstitial(Activity activity) {
            this.context = activity.getApplicationContext();
        }

        @Override
        public void run() {
            // Requests only on the change from offline to online; networkAvailable starts false,
            // so the first run with a connection also requests.
            if (!networkAvailable && CheckInternet.isNetworkAvailable(context)) {
                requestNewInterstitial();
            }

            if (CheckInternet.isNetworkAvailable(context)) {
                networkAvailable = true;
            } else {
                networkAvailable = false;
            }
            handler.postDelayed(this, 4000);

        }
    }

    public static void showBannerAds(Activity activity) {
        // Each call builds a fresh banner view and swaps it into the container.
        final AdView adView = new AdView(activity);

        if (adView.getAdUnitId() == null || adView.getAdUnitId().equals("")) {
            String idBanner = getBannerAdsId(activity);
            adView.setAdSize(AdSize.BANNER);
            adView.setAdUnitId(idBanner);
        }

        // The activity's layout must already contain this container, so this runs after
        // setContentView.
        final RelativeLayout adContainer = activity.findViewById(R.id.adView_container);

            if (isUseAdmob) {
                adContainer.removeAllViews();
                try {
                    adContainer.addView(adView);
                } catch (Exception ex) {
                }
                AdRequest adRequest = buildAdRequest();
                adView.loadAd(adRequest);
                adView.setAdListener(new AdListener() {
                    @Override
                    public void onAdFailedToLoad(int i) {
                        super.onAdFailedToLoad(i);
                        // Emptying the container on a failed load leaves no blank ad view behind.
                        adContainer.removeAllViews();
                    }
                });
            }
    }

    public static String getInterstitialAdsId(Context context) {
        return "ca-app-pub-0000000000000000/0000000002";
    }

    public static String getApplicationAdsId(Context context) {
        return "ca-app-pub-0000000000000000~0000000000";
    }

    public static String getBannerAdsId(Context context) {
        return "ca-app-pub-0000000000000000/0000000001";
    }

    public static AdRequest buildAdRequest() {
        return new AdRequest.Builder()
                .build();
    }

}
