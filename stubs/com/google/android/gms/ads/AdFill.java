// Stand-in helper of the ads SDK stand-ins: answers every request as the SDK does when no ad fills it.
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

final class AdFill {
    private AdFill() {
    }

    /** Tells the listener set at that time, on the main thread after the caller returns, that no ad filled. */
    static void noFill(final ListenerSource source) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                AdListener listener = source.listener();
                if (listener != null) {
                    listener.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
                }
            }
        });
    }

    interface ListenerSource {
        AdListener listener();
    }
}
