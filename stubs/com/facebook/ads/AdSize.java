// Stand-in for the Facebook Audience Network class com.facebook.ads.AdSize; not the real SDK.
package com.facebook.ads;

/** Size of a banner AdView. */
public final class AdSize {
    /** A full-width banner 50dp high. */
    public static final AdSize BANNER_HEIGHT_50 = new AdSize();

    private AdSize() {
    }
}
