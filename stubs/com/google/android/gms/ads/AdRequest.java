// Stand-in for the ads SDK's AdRequest: no ad server exists here, so a request carries nothing.
package com.google.android.gms.ads;

public class AdRequest {
    /** The error code of a request that found no ad to fill it. */
    public static final int ERROR_CODE_NO_FILL = 3;

    public static class Builder {
        public Builder addTestDevice(String deviceId) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
