// Stand-in for the Facebook Audience Network class com.facebook.ads.AdListener; not the real SDK.
package com.facebook.ads;

/** Callbacks of an ad's load and display. */
public interface AdListener {
    void onError(Ad ad, AdError adError);

    void onAdLoaded(Ad ad);

    void onAdClicked(Ad ad);

    void onLoggingImpression(Ad ad);
}
