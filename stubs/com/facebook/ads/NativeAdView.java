// Stand-in for Facebook Audience Network (com.facebook.ads): there is no ad server here.
// render draws a loaded NativeAd; the stand-in never loads one, so it is never reached.
package com.facebook.ads;

import android.content.Context;
import android.view.View;

public class NativeAdView {
    private NativeAdView() {
    }

    public static View render(Context context, NativeAd nativeAd) {
        throw new IllegalStateException("No native ad is ever loaded: there is no ad server");
    }
}
