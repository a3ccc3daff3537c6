// Stand-in for the Google Mobile Ads SDK (AdMob, com.google.android.gms.ads): there is no ad server here.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdClosed() {
    }

    public void onAdFailedToLoad(LoadAdError loadAdError) {
    }
}
