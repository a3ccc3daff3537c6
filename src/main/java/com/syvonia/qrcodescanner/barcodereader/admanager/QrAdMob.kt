/*
 * Loads AdMob ads of three kinds into views the caller supplies: interstitials, anchored adaptive
 * banners and native template ads. The constructor starts the Mobile Ads SDK and creates the
 * QrMopub fallback. Interstitials are kept in interstitialAd, which is cleared once the ad is
 * shown and refilled when it is dismissed. Banner and native loads first give the container a
 * fixed height, and sometimes a loading placeholder, then replace its children when an ad arrives.
 * When an AdMob load fails, the same container is passed to hQrMopub.
 */
package com.syvonia.qrcodescanner.barcodereader.admanager

import android.app.Application
import android.content.Context
import android.content.res.Resources
import android.graphics.drawable.ColorDrawable
import android.net.ConnectivityManager
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.TextView

import com.google.android.ads.nativetemplates.NativeTemplateStyle
import com.google.android.ads.nativetemplates.TemplateView
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import com.google.android.gms.ads.nativead.NativeAd
import com.syvonia.qrcodescanner.barcodereader.R

/**
 * With a null application, init skips SDK start-up and leaves hQrMopub null.
 */
class QrAdMob(private val myApplication: QrApplication?) {
    /**
     * Fallback used by every onAdFailedToLoad below; it is assigned only in init.
     */
    var hQrMopub: QrMopub? = null
    /**
     * Null until a load succeeds, and set back to null when a load fails or the ad is shown, so a
     * non-null value means an ad is ready to show; only this class can write it.
     */
    var interstitialAd: InterstitialAd? = null
        private set
    /**
     * Replaced by a new AdView on every admobBanner call; the listener always reads this field,
     * not a captured copy.
     */
    private var bannerAdView: AdView? = null
    /**
     * Returns true only for an active Wi-Fi or mobile network; any other network type counts as
     * offline.
     */
    private fun checkConnection(): Boolean {
        val cm = myApplication!!.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val activeNetInfo = cm.activeNetworkInfo
        return activeNetInfo != null && (activeNetInfo.type == ConnectivityManager.TYPE_WIFI || activeNetInfo.type == ConnectivityManager.TYPE_MOBILE)
    }

    /**
     * Attached to each loaded interstitial; dismissal starts the next load so an ad can be ready
     * for the next show, while a failure to show leaves the current ad in place.
     */
    var fullScreenContentCallback: FullScreenContentCallback = object : FullScreenContentCallback() {
        override fun onAdDismissedFullScreenContent() {
            loadAdMobInterstitialAd()
        }

        override fun onAdFailedToShowFullScreenContent(adError: AdError) {
        }

        override fun onAdShowedFullScreenContent() {
            // Clearing here keeps the same ad from being shown twice; a fresh one is requested
            // when it is dismissed.
            interstitialAd = null
        }
    }

    /**
     * Returns silently when offline; otherwise the result arrives asynchronously in the callback
     * below.
     */
    fun loadAdMobInterstitialAd() {
        if (!checkConnection()) {
            return
        }
        val adRequest = AdRequest.Builder().build()
        InterstitialAd.load(
            myApplication!!, myApplication.resources.getString(R.string.interstitial_id), adRequest,
            object : InterstitialAdLoadCallback() {
                override fun onAdLoaded(ad: InterstitialAd) {
                    interstitialAd = ad
                    // Attaching the shared callback is what chains dismissal to the next load.
                    interstitialAd!!.fullScreenContentCallback = fullScreenContentCallback
                }

                override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                    interstitialAd = null
                }
            })
    }

    fun admobNativeBanner(mNativeAdContainer: ViewGroup) {
        // Reserves 70 dp before the request, e.g. 70 × 2.0 density gives 140 px.
        mNativeAdContainer.layoutParams.height = getPixelFromDp(myApplication, 70)
        try {
            val adLoader = AdLoader.Builder(myApplication!!, myApplication.resources.getString(R.string.native_advanced)).forNativeAd { unifiedNativeAd: NativeAd ->
                val background = ColorDrawable()
                val styles = NativeTemplateStyle.Builder().withMainBackgroundColor(background).build()
                val inflater = myApplication.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
                val adLayout = inflater.inflate(R.layout.adview_native, null) as LinearLayout
                val template: TemplateView = adLayout.findViewById(R.id.my_template)
                template.visibility = View.VISIBLE
                template.setStyles(styles)
                template.setNativeAd(unifiedNativeAd)
                // Drops any earlier ad before adding the newly inflated template.
                mNativeAdContainer.removeAllViews()
                mNativeAdContainer.addView(adLayout)
                mNativeAdContainer.setBackgroundResource(R.drawable.native_boarder)
                mNativeAdContainer.visibility = View.VISIBLE
            }.withAdListener(object : AdListener() {
                override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                    super.onAdFailedToLoad(loadAdError)
                    // Fall back to the MoPub native banner
                    mNativeAdContainer.layoutParams.height = getPixelFromDp(myApplication, 150)
                    hQrMopub!!.hLoadNativeBanner(mNativeAdContainer)
                }
            }).build()
            adLoader.loadAd(AdRequest.Builder().build())
        } catch (exception: Resources.NotFoundException) {
            exception.printStackTrace()
        }
    }

    /**
     * Screen width in dp is widthPixels / density, truncated, e.g. 1080 px at density 2.625 gives
     * 411 dp; the SDK turns this into an anchored size for the current orientation.
     */
    private val adSize: AdSize
        get() {
            val windowManager = myApplication!!.getSystemService(Context.WINDOW_SERVICE) as WindowManager
            val display = windowManager.defaultDisplay
            val outMetrics = DisplayMetrics()
            display.getMetrics(outMetrics)
            val density = outMetrics.density
            val adWidth = (outMetrics.widthPixels / density).toInt()
            return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(myApplication, adWidth)
        }

    /**
     * Does nothing when the application is null.
     */
    fun admobBanner(adContainerView: ViewGroup) {
        try {
            if (myApplication != null) {
                bannerAdView = AdView(myApplication)
                bannerAdView!!.adUnitId = myApplication.resources.getString(R.string.banner_ad_unit_id)
                val adSize = adSize
                // Holds 60 dp with a loading text until the banner arrives.
                adContainerView.layoutParams.height = getPixelFromDp(myApplication, 60)
                addPlaceHolderTextView(adContainerView)
                bannerAdView!!.adSize = adSize
                bannerAdView!!.adListener = object : AdListener() {
                    override fun onAdLoaded() {
                        // A view can have only one parent, so it is detached before being added
                        // here.
                        if (bannerAdView!!.parent != null) {
                            (bannerAdView!!.parent as ViewGroup).removeView(bannerAdView)
                        }
                        // Removes the placeholder text.
                        adContainerView.removeAllViews()
                        adContainerView.addView(bannerAdView)
                    }

                    override fun onAdClosed() {}

                    override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                        super.onAdFailedToLoad(loadAdError)
                        // Fall back to the MoPub banner
                        hQrMopub!!.hLoadBanner(adContainerView)
                    }
                }
                val adRequest = AdRequest.Builder().build()
                bannerAdView!!.loadAd(adRequest)
            }
        } catch (exception: Resources.NotFoundException) {
            exception.printStackTrace()
        }
    }

    /**
     * Adds centred loading text filling the container, using LinearLayout params whatever the
     * container's type.
     */
    private fun addPlaceHolderTextView(adContainerView: ViewGroup?) {
        val textView = TextView(myApplication)
        textView.setText(R.string.ad_loading)
        val layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        textView.layoutParams = layoutParams
        textView.gravity = Gravity.CENTER
        adContainerView!!.addView(textView)
    }

    /**
     * With no itemPicker, the layout gets 250 dp and a placeholder; with one, the layout is left
     * as it is and the picker is hidden once the ad is shown.
     */
    fun customNativeAd(nativeAdLayout: ViewGroup?, itemPicker: View?) {
        if (itemPicker == null) {
            nativeAdLayout!!.layoutParams.height = getPixelFromDp(myApplication, 250)
            addPlaceHolderTextView(nativeAdLayout)
        }
        val builder = AdLoader.Builder(myApplication!!, myApplication.resources.getString(R.string.native_advanced)).forNativeAd { unifiedNativeAd ->
            val background = ColorDrawable()
            val styles = NativeTemplateStyle.Builder().withMainBackgroundColor(background).build()
            val inflater = myApplication.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            val adLayout = inflater.inflate(R.layout.native_adlayout, null) as LinearLayout
            val template: TemplateView = adLayout.findViewById(R.id.my_template)
            template.visibility = View.VISIBLE
            template.setStyles(styles)
            template.setNativeAd(unifiedNativeAd)
            // With a null layout, the ad is loaded but never attached.
            if (nativeAdLayout != null) {
                nativeAdLayout.removeAllViews()
                nativeAdLayout.addView(adLayout)
                nativeAdLayout.visibility = View.VISIBLE
                nativeAdLayout.setBackgroundResource(R.drawable.native_boarder)
                if (itemPicker != null) {
                    itemPicker.visibility = View.GONE
                }
            }
        }
        builder.withAdListener(object : AdListener() {
            override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                super.onAdFailedToLoad(loadAdError)
                // Fall back to the MoPub native ad
                nativeAdLayout!!.layoutParams.height = getPixelFromDp(myApplication, 250)
                hQrMopub!!.hLoadNativeAdvanced(nativeAdLayout, itemPicker)
            }
        })
        val adLoader = builder.build()
        adLoader.loadAd(AdRequest.Builder().build())
    }

    companion object {
        /**
         * Rounds dp × density to the nearest pixel by adding 0.5 and truncating, e.g. 70 dp at
         * density 2.625 gives 183.75 + 0.5 = 184.25, so 184 px.
         */
        fun getPixelFromDp(application: Application?, dp: Int): Int {
            val windowManager = application!!.getSystemService(Context.WINDOW_SERVICE) as WindowManager
            val display = windowManager.defaultDisplay
            val outMetrics = DisplayMetrics()
            display.getMetrics(outMetrics)
            val density = outMetrics.density
            return ((dp * density + 0.5f).toInt())
        }
    }

    /**
     * The completion listener is empty, and none of the load methods wait for initialization to
     * finish.
     */
    init {
        if (myApplication != null) {
            MobileAds.initialize(myApplication) { }
            hQrMopub = QrMopub(myApplication)
        }
    }
}
