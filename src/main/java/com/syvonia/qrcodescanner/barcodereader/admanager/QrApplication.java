/*
 * Holds one app-wide QrAdMob and offers static helpers that load and show interstitial, banner,
 * native banner and native ads through it. Every helper reads the premium flag first and returns
 * without touching ads when the flag is set. qrAdMob is created in onCreate, which Android runs
 * before any activity, so the helpers depend on that order.
 */
package com.syvonia.qrcodescanner.barcodereader.admanager;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.mopub.mobileads.MoPubInterstitial;
import com.syvonia.qrcodescanner.barcodereader.qr_utils.mySharedPref;

public class QrApplication extends Application {
    public static int adPriority;
    private static QrAdMob qrAdMob;

    @Override
    public void onCreate() {
        super.onCreate();
        qrAdMob = new QrAdMob(this);
    }

    // Premium users have bought the app without ads
    private static boolean isPremium(Context context) {
        return new mySharedPref(context).isPremium();
    }

    public static void loadInterstitial(Activity activity) {
        if (isPremium(activity)) return;
        qrAdMob.loadAdMobInterstitialAd();
        // Both networks are asked to load, so either one can be ready when showInterstitial runs;
        // only the MoPub load takes the activity.
        qrAdMob.getHQrMopub().loadInterstitialAd(activity);
    }

    // Shows the AdMob interstitial if one is loaded, else the MoPub one if that is loaded
    public static void showInterstitial(Activity activity) {
        if (isPremium(activity)) return;
        InterstitialAd interstitialAd = qrAdMob.getInterstitialAd();
        MoPubInterstitial moPubInterstitial = qrAdMob.getHQrMopub().getMoPubInterstitial();
        if (interstitialAd != null) {
            interstitialAd.show(activity);
        } else if (moPubInterstitial != null) {
            moPubInterstitial.show();
        }
    }

    public static void showBanner(ViewGroup adContainerView) {
        // The premium check uses the container's own context, so the view helpers need no activity
        // passed in.
        if (isPremium(adContainerView.getContext())) return;
        qrAdMob.admobBanner(adContainerView);
    }

    public static void showNativeBanner(ViewGroup adContainerView) {
        if (isPremium(adContainerView.getContext())) return;
        qrAdMob.admobNativeBanner(adContainerView);
    }

    public static void showDefaultNativeAd(ViewGroup nativeAdLayout, View itemPicker) {
        if (isPremium(nativeAdLayout.getContext())) return;
        qrAdMob.customNativeAd(nativeAdLayout, itemPicker);
    }
}
