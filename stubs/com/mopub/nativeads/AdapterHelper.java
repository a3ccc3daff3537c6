// Stand-in for the MoPub SDK (com.mopub): there is no ad server here.
// getAdView draws a loaded NativeAd; the stand-in never loads one, so it is never reached.
package com.mopub.nativeads;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

public class AdapterHelper {
    public AdapterHelper(Context context, int start, int interval) {
    }

    public View getAdView(View convertView, ViewGroup parent, NativeAd nativeAd, ViewBinder viewBinder) {
        throw new IllegalStateException("No native ad is ever loaded: there is no ad server");
    }
}
