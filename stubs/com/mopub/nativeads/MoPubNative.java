// Stand-in for the MoPub SDK (com.mopub): there is no ad server here.
// makeRequest reports failure to the network listener, on the main looper.
package com.mopub.nativeads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class MoPubNative {
    private final MoPubNativeNetworkListener moPubNativeNetworkListener;
    private final List<MoPubStaticNativeAdRenderer> adRenderers = new ArrayList<>();

    public MoPubNative(Context context, String adUnitId, MoPubNativeNetworkListener moPubNativeNetworkListener) {
        this.moPubNativeNetworkListener = moPubNativeNetworkListener;
    }

    public void registerAdRenderer(MoPubStaticNativeAdRenderer moPubAdRenderer) {
        adRenderers.add(moPubAdRenderer);
    }

    public void makeRequest() {
        new Handler(Looper.getMainLooper()).post(() -> moPubNativeNetworkListener.onNativeFail(NativeErrorCode.CONNECTION_ERROR));
    }

    public interface MoPubNativeNetworkListener {
        void onNativeLoad(NativeAd nativeAd);

        void onNativeFail(NativeErrorCode errorCode);
    }
}
