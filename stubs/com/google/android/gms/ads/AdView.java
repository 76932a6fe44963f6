// Stand-in for the ads SDK's banner AdView: an empty view that never fills; no ad server exists here.
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

public class AdView extends View {
    private final AdSlot slot = new AdSlot();

    public AdView(Context context) {
        super(context);
    }

    public void setAdSize(AdSize adSize) {
    }

    public void setAdUnitId(String adUnitId) {
        slot.adUnitId = adUnitId;
    }

    public String getAdUnitId() {
        return slot.adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        slot.adListener = adListener;
    }

    public void loadAd(AdRequest request) {
        slot.loadAd();
    }

    public void destroy() {
        slot.adListener = null;
    }
}
