// Stand-in for the Google Mobile Ads class com.google.android.gms.ads.formats.NativeAd; not the real SDK.
package com.google.android.gms.ads.formats;

import android.graphics.drawable.Drawable;

/** Base of native ads. Only its Image type is used here. */
public abstract class NativeAd {
    /** An image asset of a native ad. */
    public abstract static class Image {
        public abstract Drawable getDrawable();
    }
}
