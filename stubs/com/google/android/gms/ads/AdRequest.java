// Stand-in for the Google Mobile Ads class com.google.android.gms.ads.AdRequest; not the real SDK.
package com.google.android.gms.ads;

/** An ad request. It carries nothing here. */
public final class AdRequest {
    /** Error code passed to AdListener.onAdFailedToLoad when there is no ad to serve. */
    static final int ERROR_CODE_NO_FILL = 3;

    private AdRequest() {
    }

    public static final class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
