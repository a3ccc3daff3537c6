/*
 * Loads Audience Network ads into a container the caller supplies: a 50 dp banner, a native ad, or
 * a native banner with the 100 height template. Each call builds a new ad object and loads it
 * asynchronously. Only its onAdLoaded callback touches the views, clearing the container before
 * adding the rendered ad. The two native variants also make the container visible and hide the
 * optional alternateView, so a caller can keep that view on screen until an ad arrives. All views
 * are built with the application context, not an activity.
 */
package com.syvonia.qrcodescanner.barcodereader.admanager

import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import com.facebook.ads.Ad
import com.facebook.ads.AdError
import com.facebook.ads.AdListener
import com.facebook.ads.AdSize
import com.facebook.ads.AdView
import com.facebook.ads.NativeAd
import com.facebook.ads.NativeAdListener
import com.facebook.ads.NativeAdView
import com.facebook.ads.NativeBannerAd
import com.facebook.ads.NativeBannerAdView
import com.syvonia.qrcodescanner.barcodereader.R

import timber.log.Timber

// Last step of the fallback chain (AdMob, then MoPub, then Audience Network): on failure the container keeps what it holds
class QrAdsFacebook(private val myApplication: QrApplication, val adPriority: Int) {

    /**
     * Unlike the native methods, this one never changes the container's visibility, so the banner
     * lands in whatever visibility state the container already has.
     */
    fun fbBannerAdView(bannerView: ViewGroup) {
        val adView = AdView(myApplication, myApplication.getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50)
        adView.setAdListener(object : AdListener {
            override fun onError(ad: Ad, adError: AdError) {
                Timber.d("onFbBannerFailed: ${adError.errorMessage}")
            }

            override fun onAdLoaded(ad: Ad) {
                // Clearing first means a second successful load replaces the earlier banner
                // instead of stacking beside it.
                bannerView.removeAllViews()
                bannerView.addView(adView)
            }

            override fun onAdClicked(ad: Ad) {}
            override fun onLoggingImpression(ad: Ad) {}
        })
        adView.loadAd()
    }

    fun showFbNativeAds(adContainerView: ViewGroup, alternateView: View?) {
        val nativeAd = NativeAd(myApplication, myApplication.getString(R.string.facebook_native))
        nativeAd.setAdListener(object : NativeAdListener {
            override fun onMediaDownloaded(ad: Ad) {}
            override fun onError(ad: Ad, adError: AdError) {
                Timber.d("onFbNativeFailed: ${adError.errorMessage}")
            }

            override fun onAdLoaded(ad: Ad) {
                adContainerView.removeAllViews()
                adContainerView.addView(NativeAdView.render(myApplication, nativeAd))
                adContainerView.visibility = View.VISIBLE
                // alternateView is hidden only on success; after an error it stays as it was.
                if (alternateView != null) {
                    alternateView.visibility = View.GONE
                }
            }

            override fun onAdClicked(ad: Ad) {}
            override fun onLoggingImpression(ad: Ad) {}
        })
        nativeAd.loadAd()
    }

    fun customNativeBanner(adContainerView: ViewGroup, alternateView: View?) {
        // Without an alternateView, the container shows a loading text until an ad replaces it;
        // with one, that view fills the gap instead.
        if (alternateView == null) {
            addPlaceHolderTextView(adContainerView)
        }
        val nativeBannerAd = NativeBannerAd(myApplication, myApplication.getString(R.string.facebook_native_banner))
        nativeBannerAd.setAdListener(object : NativeAdListener {
            override fun onMediaDownloaded(ad: Ad) {}
            override fun onError(ad: Ad, adError: AdError) {
                Timber.d("onFbNativeBannerFailed: ${adError.errorMessage}")
            }

            override fun onAdLoaded(ad: Ad) {
                // removeAllViews also drops the loading text added at the start of this method.
                adContainerView.removeAllViews()
                adContainerView.addView(NativeBannerAdView.render(myApplication, nativeBannerAd, NativeBannerAdView.Type.HEIGHT_100))
                adContainerView.visibility = View.VISIBLE
                if (alternateView != null) {
                    alternateView.visibility = View.GONE
                }
            }

            override fun onAdClicked(ad: Ad) {}
            override fun onLoggingImpression(ad: Ad) {}
        })
        nativeBannerAd.loadAd()
    }

    /**
     * The text fills the container and is centred. It is added without clearing, so it sits after
     * any views already in the container.
     */
    private fun addPlaceHolderTextView(adContainerView: ViewGroup) {
        val loadingText = TextView(myApplication)
        loadingText.setText(R.string.ad_loading)
        loadingText.layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        loadingText.gravity = Gravity.CENTER
        adContainerView.addView(loadingText)
    }
}
