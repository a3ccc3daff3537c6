// Stand-in for the Google Mobile Ads SDK (AdMob, com.google.android.gms.ads): there is no ad server here.
package com.google.android.gms.ads;

public class LoadAdError extends AdError {
    public LoadAdError(int code, String message) {
        super(code, message);
    }

    // Every load fails the same way: no ad server to ask (AdRequest.ERROR_CODE_NETWORK_ERROR is 2)
    public static LoadAdError noAdServer() {
        return new LoadAdError(2, "No ad server");
    }
}
