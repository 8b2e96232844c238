// Stand-in for the ad service's ad request, so the app's ad code runs here; the real service is
// not rebuilt and nothing is fetched.
package com.google.android.gms.ads;

public class AdRequest {

    public static class Builder {

        /**
         * Builds the request.
         */
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
