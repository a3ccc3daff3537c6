// Stand-in for Facebook Audience Network (com.facebook.ads): there is no ad server here.
package com.facebook.ads;

public interface NativeAdListener extends AdListener {
    void onMediaDownloaded(Ad ad);
}
