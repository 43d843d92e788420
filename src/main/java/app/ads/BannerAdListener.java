/*
 * Falls back from a Facebook banner to a Google AdMob banner. When the Facebook ad reports an
 * error, a new AdView is created and stored in the shared static AdUtils.adView, attached to the
 * given layout, and loaded with a smart-banner request. The load, click and impression callbacks
 * do nothing.
 */
package app.ads;

import android.app.Activity;
import android.widget.RelativeLayout;

import shared.ads.AdUtils;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

public final class BannerAdListener implements AdListener {
    public final Activity activity;
    public final RelativeLayout layout;

    public BannerAdListener(Activity activity, RelativeLayout layout) {
        this.activity = activity;
        this.layout = layout;
    }

    @Override public void onError(Ad ad, AdError adError) {
        // Try Google Ad Mob
        AdUtils.adView = new AdView(activity);
        AdUtils.adView.setAdUnitId("_ca-app-pub-3940256099942544/6300978111");
        // Each error adds another AdView to the layout, and the static reference now points at
        // this newest one.
        layout.addView(AdUtils.adView);
        AdRequest request = new AdRequest.Builder().build();
        AdUtils.adView.setAdSize(AdSize.SMART_BANNER);
        AdUtils.adView.loadAd(request);
    }

    @Override public void onAdLoaded(Ad ad) {
    }

    @Override public void onAdClicked(Ad ad) {
    }

    @Override public void onLoggingImpression(Ad ad) {
    }
}
