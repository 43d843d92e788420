/*
 * AdMob listener that swallows ad load failures; every other callback keeps the AdListener
 * default.
 */
package app.ads;

import com.google.android.gms.ads.AdListener;

public final class AdMobEmptyListener extends AdListener {
    @Override public void onAdFailedToLoad(int adError) {
        // Do nothing.
    }
}
