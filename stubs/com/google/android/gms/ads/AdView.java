// Stand-in for the Google Mobile Ads class com.google.android.gms.ads.AdView; not the real SDK.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Banner ad view. No ad is ever served: loadAd() leaves the view empty, and as nothing can
 * listen to this view there is no one to tell.
 */
public class AdView extends FrameLayout {
    private AdSize adSize;

    public AdView(Context context) {
        super(context);
    }

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    /** Needs the ad size to be set first. */
    public void loadAd(AdRequest request) {
        // This checks only the ad size, while the SDK also throws when no ad unit id has been set.
        if (adSize == null) {
            throw new IllegalStateException("The ad size must be set before loadAd is called.");
        }
    }
}
