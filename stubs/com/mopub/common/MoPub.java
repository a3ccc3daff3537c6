// Stand-in for the MoPub SDK (com.mopub): there is no ad server here.
package com.mopub.common;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class MoPub {
    private MoPub() {
    }

    // Nothing to set up: initialization finishes at once (on the main looper)
    public static void initializeSdk(Context context, SdkConfiguration sdkConfiguration, SdkInitializationListener sdkInitializationListener) {
        new Handler(Looper.getMainLooper()).post(sdkInitializationListener::onInitializationFinished);
    }
}
