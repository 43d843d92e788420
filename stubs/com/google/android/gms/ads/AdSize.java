// Stand-in for the Google Mobile Ads class com.google.android.gms.ads.AdSize; not the real SDK.
package com.google.android.gms.ads;

/** Size of a banner AdView. */
public final class AdSize {
    /** A banner as wide as the screen, its height fitted to the screen. */
    public static final AdSize SMART_BANNER = new AdSize();

    private AdSize() {
    }
}
