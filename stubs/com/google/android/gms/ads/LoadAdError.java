// Stand-in for the Google Mobile Ads SDK (com.google.android.gms.ads.LoadAdError).
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

public class LoadAdError extends AdError {
    public LoadAdError(int code, String message, String domain) {
        super(code, message, domain);
    }

    /** No ad server is reachable from this stand-in: every load ends as the SDK's "no fill". */
    static LoadAdError noFill() {
        return new LoadAdError(AdRequest.ERROR_CODE_NO_FILL, "No fill.", "com.google.android.gms.ads");
    }

    /** Results arrive later on the main thread, as with the real SDK. */
    static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }
}
