// Stand-in for the Google Mobile Ads class com.google.android.gms.ads.formats.UnifiedNativeAd; not the real SDK.
package com.google.android.gms.ads.formats;

import java.util.List;

/** A loaded native ad's assets. The stand-in never loads one, so there is no implementation. */
public abstract class UnifiedNativeAd {
    public abstract String getHeadline();

    public abstract String getBody();

    public abstract String getCallToAction();

    /** The icon, or null when the ad has none. */
    public abstract NativeAd.Image getIcon();

    public abstract List<NativeAd.Image> getImages();

    /** Receives each native ad that an AdLoader loads. */
    public interface OnUnifiedNativeAdLoadedListener {
        void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd);
    }
}
