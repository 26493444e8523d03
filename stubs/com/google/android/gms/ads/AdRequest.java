// Stand-in for the Google Mobile Ads SDK (com.google.android.gms.ads.AdRequest): an empty request.
package com.google.android.gms.ads;

public class AdRequest {
    /** The code the real SDK reports when no ad is available for a request. */
    public static final int ERROR_CODE_NO_FILL = 3;

    AdRequest() {
    }

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
