/*
 * Reads the width from Resources.getSystem(), so callers need no Context; the value is in pixels,
 * not dp.
 */
package com.brarirel.deleteapps.share;

import android.content.res.Resources;

public class DisplayMetricsHandler {

    /**
     * The screen width in pixels.
     */
    public static int getScreenWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }
}
