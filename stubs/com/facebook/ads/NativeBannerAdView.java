// Stand-in for Facebook Audience Network (com.facebook.ads): there is no ad server here.
// render draws a loaded NativeBannerAd; the stand-in never loads one, so it is never reached.
package com.facebook.ads;

import android.content.Context;
import android.view.View;

public class NativeBannerAdView {
    private NativeBannerAdView() {
    }

    public static View render(Context context, NativeBannerAd nativeBannerAd, Type type) {
        throw new IllegalStateException("No native banner ad is ever loaded: there is no ad server");
    }

    public enum Type {
        HEIGHT_100
    }
}
