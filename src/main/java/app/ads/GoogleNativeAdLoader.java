/*
 * Renders each loaded Google unified native ad into the given FrameLayout. A google_native_banner
 * view is inflated, and its headline, image, body, call-to-action and icon views are registered
 * and filled from the ad. Only then is the ad bound with setNativeAd, after which the new view
 * replaces whatever the layout held.
 */
package app.ads;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.renberia.webbrowser.R;

public final class GoogleNativeAdLoader implements UnifiedNativeAd.OnUnifiedNativeAdLoadedListener {
    public final Activity activity;
    public final FrameLayout layout;

    public GoogleNativeAdLoader(Activity activity, FrameLayout layout) {
        this.activity = activity;
        this.layout = layout;
    }

    @Override public void onUnifiedNativeAdLoaded(UnifiedNativeAd nativeAd) {
        // Inflated without a parent, so the root's XML layout attributes are not applied; the
        // FrameLayout supplies default params on addView.
        UnifiedNativeAdView adView = (UnifiedNativeAdView) activity.getLayoutInflater().inflate(R.layout.google_native_banner, null);
        // Register the asset views.
        adView.setHeadlineView(adView.findViewById(R.id.appinstall_headline1));
        adView.setImageView(adView.findViewById(R.id.appinstall_image));
        adView.setBodyView(adView.findViewById(R.id.appinstall_body));
        adView.setCallToActionView(adView.findViewById(R.id.appinstall_call_to_action));
        adView.setIconView(adView.findViewById(R.id.appinstall_app_icon));

        ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());

        ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
        ((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());
        // When the ad has no icon, the icon is hidden but keeps its space.
        if (nativeAd.getIcon() == null) {
            adView.getIconView().setVisibility(View.INVISIBLE);
        } else {
            ((ImageView) adView.getIconView()).setImageDrawable(nativeAd.getIcon().getDrawable());
            adView.getIconView().setVisibility(View.VISIBLE);
        }

        // The image is set only when the ad has images; otherwise the layout's default stays.
        if (nativeAd.getImages().size() > 0) {
            ((ImageView) adView.getImageView()).setImageDrawable(nativeAd.getImages().get(0).getDrawable());
        }

        // Bound after the asset views are registered and filled, so the SDK tracks clicks and
        // impressions on them.
        adView.setNativeAd(nativeAd);

        // Clearing first leaves exactly one ad on screen; each new load replaces the previous one.
        layout.removeAllViews();
        layout.addView(adView);
    }
}
