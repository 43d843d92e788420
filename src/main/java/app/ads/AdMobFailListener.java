/*
 * AdMob listener whose failed-load callback is a no-op, so load errors produce no visible effect.
 */
package app.ads;

import com.google.android.gms.ads.AdListener;

public final class AdMobFailListener extends AdListener {
    @Override public void onAdFailedToLoad(int adError) {
        // Do nothing.
    }
}
