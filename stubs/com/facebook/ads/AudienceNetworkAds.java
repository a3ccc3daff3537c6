// Stand-in for Facebook Audience Network (com.facebook.ads): there is no ad server here.
package com.facebook.ads;

import android.content.Context;

public class AudienceNetworkAds {
    private AudienceNetworkAds() {
    }

    // Nothing to set up without an ad server
    public static void initialize(Context context) {
    }
}
