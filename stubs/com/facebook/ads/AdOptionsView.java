// Stand-in for the Facebook Audience Network class com.facebook.ads.AdOptionsView; not the real SDK.
package com.facebook.ads;

import android.content.Context;
import android.widget.FrameLayout;

/** The ad's choices/options button. Stays empty here. */
public class AdOptionsView extends FrameLayout {
    public AdOptionsView(Context context, NativeAd nativeAd, NativeAdLayout nativeAdLayout) {
        // This ignores nativeAd and nativeAdLayout, while the SDK view shows the ad's options
        // icon.
        super(context);
    }
}
