// Stand-in for the ad service's AdRequest (play-services-ads, not served here): a request with no
// content, since the stand-in serves no ads.
package com.google.android.gms.ads;

public final class AdRequest {
    /** No ad is in the stand-in's inventory, so every request ends with this code. */
    public static final int ERROR_CODE_NO_FILL = 3;

    private AdRequest() {
    }

    public static final class Builder {
        public Builder addTestDevice(String deviceId) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
