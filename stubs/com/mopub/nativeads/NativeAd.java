// Stand-in for the MoPub SDK (com.mopub): there is no ad server here.
// A NativeAd comes only from a load that succeeds, so the stand-in never makes one.
package com.mopub.nativeads;

import android.view.View;

public class NativeAd {
    private MoPubNativeEventListener moPubNativeEventListener;

    private NativeAd() {
    }

    public void setMoPubNativeEventListener(MoPubNativeEventListener moPubNativeEventListener) {
        this.moPubNativeEventListener = moPubNativeEventListener;
    }

    public interface MoPubNativeEventListener {
        void onImpression(View view);

        void onClick(View view);
    }
}
