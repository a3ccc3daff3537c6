// Stand-in for the Google Mobile Ads SDK (AdMob, com.google.android.gms.ads): there is no ad server here.
package com.google.android.gms.ads;

import android.content.Context;

public class AdSize {
    private final int width;
    private final int height;

    public AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    // An anchored banner as wide as asked, at the standard banner height (50 dp)
    public static AdSize getCurrentOrientationAnchoredAdaptiveBannerAdSize(Context context, int width) {
        // The height is fixed here, whereas AdMob derives it from the screen.
        return new AdSize(width, 50);
    }
}
