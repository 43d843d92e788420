// Stand-in for the Facebook Audience Network class com.facebook.ads.AdView; not the real SDK.
package com.facebook.ads;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * Banner ad view. No ad is ever served: loadAd() reports a "no fill" error to the listener at
 * once and the view stays empty.
 */
public class AdView extends FrameLayout implements Ad {
    private AdListener adListener;

    public AdView(Context context, String placementId, AdSize adSize) {
        // This ignores placementId and adSize, which the SDK view uses to request and size the
        // banner.
        super(context);
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd() {
        if (adListener != null) {
            adListener.onError(this, new AdError("No fill"));
        }
    }
}
