// Stand-in for the ad service's interstitial: loading marks it loaded and showing writes one log
// line instead of an ad; the real service is not rebuilt and nothing is fetched.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

public class InterstitialAd {

    private AdListener adListener;
    private boolean loaded;

    public InterstitialAd(Context context) {
    }

    /**
     * Sets the ad unit id, which this stand-in does not use.
     */
    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest adRequest) {
        loaded = true;
    }

    /**
     * Whether an interstitial is loaded and can be shown.
     */
    public boolean isLoaded() {
        return loaded;
    }

    /**
     * Shows the loaded interstitial, which at once counts as closed.
     */
    public void show() {
        Log.i("InterstitialAd", "Interstitial ad shown");
        loaded = false;
        if (adListener != null) {
            adListener.onAdClosed();
        }
    }
}
