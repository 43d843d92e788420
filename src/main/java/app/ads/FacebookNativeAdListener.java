/*
 * Shows a Facebook native ad once it loads, and falls back to another native ad when it fails.
 * onAdLoaded acts only on the ad currently held in AdUtils.nativeAd and draws into
 * AdUtils.nativeAdLayout, so both statics must be set before the request completes. The layout
 * passed to the constructor is used only by the error fallback. On load it inflates the fb_native
 * view, adds the ad options view, and fills the title, body, social context, call-to-action and
 * sponsored label from the ad. It then registers the view for interaction.
 */
package app.ads;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import shared.ads.AdUtils;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdIconView;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;
import com.renberia.webbrowser.R;

import java.util.ArrayList;
import java.util.List;

public final class FacebookNativeAdListener implements NativeAdListener {
    public final Context context;
    public final FrameLayout layout;

    public FacebookNativeAdListener(Context context, FrameLayout layout) {
        this.context = context;
        this.layout = layout;
    }

    @Override public void onAdLoaded(Ad ad) {
        if (AdUtils.nativeAd == null || AdUtils.nativeAd != ad) {
            // Ignore ads other than the current one
            return;
        }

        // The ad and its container come from the shared statics, not from this listener's fields.
        NativeAdLayout adLayout = AdUtils.nativeAdLayout;
        NativeAd nativeAd = AdUtils.nativeAd;

        // Unregister last ad
        nativeAd.unregisterView();

        // Add the Ad view to the Ad Container.
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflate the Ad view.
        LinearLayout nativeAdView = (LinearLayout) inflater.inflate(R.layout.fb_native, adLayout, false);
        adLayout.addView(nativeAdView);

        // Add the AdOptionsView
        LinearLayout adChoicesContainer = nativeAdView.findViewById(R.id.ad_choices_container);
        AdOptionsView adOptionsView = new AdOptionsView(context, nativeAd, adLayout);
        adChoicesContainer.removeAllViews();
        // Index 0 places the options view ahead of anything else in the container.
        adChoicesContainer.addView(adOptionsView, 0);

        // Create native UI using the ad metadata.
        AdIconView nativeAdIcon = nativeAdView.findViewById(R.id.native_ad_icon);
        TextView nativeAdTitle = nativeAdView.findViewById(R.id.native_ad_title);
        MediaView nativeAdMedia = nativeAdView.findViewById(R.id.native_ad_media);
        TextView nativeAdSocialContext = nativeAdView.findViewById(R.id.native_ad_social_context);
        TextView nativeAdBody = nativeAdView.findViewById(R.id.native_ad_body);
        TextView sponsoredLabel = nativeAdView.findViewById(R.id.native_ad_sponsored_label);
        Button nativeAdCallToAction = nativeAdView.findViewById(R.id.native_ad_call_to_action);

        // Set the Text.
        nativeAdTitle.setText(nativeAd.getAdvertiserName());
        nativeAdBody.setText(nativeAd.getAdBodyText());
        nativeAdSocialContext.setText(nativeAd.getAdSocialContext());
        // INVISIBLE keeps the button's space in the layout; its text is still set on the next
        // line.
        nativeAdCallToAction.setVisibility(nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
        sponsoredLabel.setText(nativeAd.getSponsoredTranslation());

        // Create a list of clickable views
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdTitle);
        // Only the title and call-to-action respond to clicks; media and icon are handed over
        // separately as the ad's media and icon views.
        clickableViews.add(nativeAdCallToAction);

        // Register the Title and CTA button to listen for clicks.
        nativeAd.registerViewForInteraction(
            nativeAdView,
            nativeAdMedia,
            nativeAdIcon,
            clickableViews);
    }

    /**
     * The fallback uses the constructor's context and layout rather than AdUtils.nativeAdLayout.
     */
    @Override public void onError(Ad ad, AdError adError) {
        // Fall back to another native ad
        AdUtils.smartNativeAd(context, layout, 220);
    }

    /**
     * Click, impression and media-download events need no handling here.
     */
    @Override public void onAdClicked(Ad ad) {
    }

    @Override public void onLoggingImpression(Ad ad) {
    }

    @Override public void onMediaDownloaded(Ad ad) {
    }
}
