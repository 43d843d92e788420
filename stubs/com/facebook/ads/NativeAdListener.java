// Stand-in for the Facebook Audience Network class com.facebook.ads.NativeAdListener; not the real SDK.
package com.facebook.ads;

/** AdListener of a native ad, told also when its media is downloaded. */
public interface NativeAdListener extends AdListener {
    void onMediaDownloaded(Ad ad);
}
