// Stand-in for the Google Mobile Ads SDK (AdMob, com.google.android.gms.ads): there is no ad server here.
package com.google.android.gms.ads;

public class AdRequest {
    private AdRequest() {
    }

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
