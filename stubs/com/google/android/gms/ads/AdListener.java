// Stand-in for the ad service's listener, so the app's ad code runs here; the real service is not
// rebuilt.
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdLoaded() {
    }

    /**
     * Called when a shown interstitial is closed.
     */
    public void onAdClosed() {
    }
}
