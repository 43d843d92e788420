/*
 * Static ad state that the activity and the ad listeners read and write, plus a helper that starts
 * an AdMob native-ad load. The fields are plain public statics that callers set and read.
 * smartNativeAd wires a GoogleNativeAdLoader for the target layout and an AdMobFailListener into
 * one AdLoader, then sends a single default request.
 */
package shared.ads;

import android.app.Activity;
import android.content.Context;
import android.widget.FrameLayout;

import app.ads.AdMobFailListener;
import app.ads.GoogleNativeAdLoader;

import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

/**
 * Ad state shared by the activity and the ad listeners, and the AdMob native-ad fallback.
 */
public final class AdUtils {
    /** Container the Facebook native ad is rendered into (the exit dialog's). */
    public static NativeAdLayout nativeAdLayout;
    /** The Facebook native ad currently requested; callbacks for other ads are dropped. */
    public static NativeAd nativeAd;
    /** The AdMob banner put up when the Facebook banner fails. */
    public static AdView adView;
    /** Screen height in pixels, stored by MainSceen. */
    public static int displayHeight;

    /**
     * The private constructor means nothing outside this class can create an instance; all members
     * are static.
     */
    private AdUtils() {
    }

    /**
     * Requests an AdMob native ad into layout; GoogleNativeAdLoader makes it layout's only child.
     * Load failures go to AdMobFailListener, which drops them. context must be an Activity.
     * height is the size the caller has in mind (180 or 220); it is not applied to layout.
     */
    public static void smartNativeAd(Context context, FrameLayout layout, int height) {
        // The cast to Activity happens while the builder is set up, so a non-Activity context
        // throws ClassCastException before any request is sent.
        AdLoader loader = new AdLoader.Builder(context, "_ca-app-pub-0000000000000000/0000000000")
                .forUnifiedNativeAd(new GoogleNativeAdLoader((Activity) context, layout))
                .withAdListener(new AdMobFailListener())
                .build();
        // Each call builds a fresh loader and a default request, so repeated calls start separate
        // loads into the same layout.
        AdRequest request = new AdRequest.Builder().build();
        loader.loadAd(request);
    }
}
