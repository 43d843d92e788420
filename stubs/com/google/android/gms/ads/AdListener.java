// Stand-in for the Google Mobile Ads class com.google.android.gms.ads.AdListener; not the real SDK.
package com.google.android.gms.ads;

/** Callbacks of an ad request; subclasses override the ones they need. */
public abstract class AdListener {
    /** Called when a request gets no ad; errorCode says why. */
    public void onAdFailedToLoad(int errorCode) {
    }
}
