/*
 * Shows a Facebook Audience Network banner of height 50 in the given layout. A failed load goes to
 * BannerAdListener, which is given the AdMob fallback layout.
 */
package app.ads;

import android.app.Activity;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;

/**
 * Puts a Facebook banner into fbBannerLayout; if it fails, BannerAdListener puts an AdMob banner
 * into googleBannerLayout instead.
 */
public final class BannerAds {
    private BannerAds() {
    }

    public static void load(Activity activity, LinearLayout fbBannerLayout, RelativeLayout googleBannerLayout) {
        // The AdView is bound to the activity and placed in fbBannerLayout before any ad arrives.
        AdView adView = new AdView(activity, "_YOUR_PLACEMENT_ID", AdSize.BANNER_HEIGHT_50);
        fbBannerLayout.addView(adView);
        // The listener is set before loadAd so that a failure reaches it.
        adView.setAdListener(new BannerAdListener(activity, googleBannerLayout));
        adView.loadAd();
    }
}
