// Stand-in helper of the ads SDK stand-ins: the unit id and listener of one ad, which never fills.
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

final class AdSlot {
    String adUnitId;
    AdListener adListener;

    /** Tells the listener set by then, on the main thread after the caller returns, that no ad filled. */
    void loadAd() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (adListener != null) {
                    adListener.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
                }
            }
        });
    }
}
