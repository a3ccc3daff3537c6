// Stand-in for the MoPub SDK (com.mopub): there is no ad server here.
// load reports failure to the listener, on the main looper, so nothing is ever ready to show.
package com.mopub.mobileads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class MoPubInterstitial {
    private InterstitialAdListener interstitialAdListener;

    public MoPubInterstitial(Activity activity, String adUnitId) {
    }

    public InterstitialAdListener getInterstitialAdListener() {
        return interstitialAdListener;
    }

    public void setInterstitialAdListener(InterstitialAdListener interstitialAdListener) {
        this.interstitialAdListener = interstitialAdListener;
    }

    public void load() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (interstitialAdListener != null) interstitialAdListener.onInterstitialFailed(this, MoPubErrorCode.NO_CONNECTION);
        });
    }

    // Shows the interstitial if one is loaded: none ever is
    public boolean show() {
        return false;
    }

    public interface InterstitialAdListener {
        void onInterstitialLoaded(MoPubInterstitial interstitial);

        void onInterstitialFailed(MoPubInterstitial interstitial, MoPubErrorCode errorCode);

        void onInterstitialShown(MoPubInterstitial interstitial);

        void onInterstitialClicked(MoPubInterstitial interstitial);

        void onInterstitialDismissed(MoPubInterstitial interstitial);
    }
}
