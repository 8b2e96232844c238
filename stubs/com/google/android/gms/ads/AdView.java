// Stand-in for the ad service's banner: a plain box that shows no ad; the real service is not
// rebuilt and nothing is fetched.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

public class AdView extends View {

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Loads the request into the banner.
     */
    public void loadAd(AdRequest adRequest) {
        Log.i("AdView", "Banner ad loaded");
    }
}
