/*
 * Loads MoPub interstitial, banner and native ads into views supplied by callers, and hands the
 * same container to the Facebook manager when a MoPub banner or native request fails. Constructing
 * the class runs the init block, which starts the Audience Network and MoPub SDKs. Banner and
 * native loads are asynchronous: each call sets up a request, and the listener callbacks later
 * fill the container or trigger the fallback. The interstitial is rebuilt and reloaded after every
 * dismissal, so a fresh one stays loading without the caller asking again.
 */
package com.syvonia.qrcodescanner.barcodereader.admanager

import android.app.Activity
import android.content.Context
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.TextView

import com.facebook.ads.AudienceNetworkAds
import com.mopub.common.BaseAdapterConfiguration
import com.mopub.common.MoPub
import com.mopub.common.SdkConfiguration
import com.mopub.common.logging.MoPubLog
import com.mopub.mobileads.MoPubErrorCode
import com.mopub.mobileads.MoPubInterstitial
import com.mopub.mobileads.MoPubView
import com.mopub.nativeads.AdapterHelper
import com.mopub.nativeads.MoPubNative
import com.mopub.nativeads.MoPubStaticNativeAdRenderer
import com.mopub.nativeads.NativeAd
import com.mopub.nativeads.NativeErrorCode
import com.mopub.nativeads.ViewBinder
import com.syvonia.qrcodescanner.barcodereader.R

import timber.log.Timber

class QrMopub(private val myApplication: QrApplication) {
    /**
     * Stays null until loadInterstitialAd first runs; outside code can read it but only this class
     * replaces it.
     */
    var moPubInterstitial: MoPubInterstitial? = null
        private set
    /**
     * Fallback for failed banner and native requests, created with QrApplication.adPriority when
     * the class is constructed.
     */
    var adsFacebookManger: QrAdsFacebook = QrAdsFacebook(myApplication, QrApplication.adPriority)

    /**
     * The activity must be non-null, because the `!!` throws NullPointerException on null; the
     * listener captures it, so later reloads reuse the same Activity.
     */
    fun loadInterstitialAd(activity: Activity?) {
        moPubInterstitial = MoPubInterstitial(activity!!, myApplication.getString(R.string.mopub_interstitial))

        moPubInterstitial!!.interstitialAdListener = object : MoPubInterstitial.InterstitialAdListener {
            override fun onInterstitialLoaded(interstitial: MoPubInterstitial) {}
            override fun onInterstitialFailed(interstitial: MoPubInterstitial, errorCode: MoPubErrorCode) {
                Timber.d("onMoPubInterstitialFailed: $errorCode")
            }

            override fun onInterstitialShown(interstitial: MoPubInterstitial) {}
            override fun onInterstitialClicked(interstitial: MoPubInterstitial) {}
            override fun onInterstitialDismissed(interstitial: MoPubInterstitial) {
                // Starts a new load once the shown ad is closed; this is driven by the callback,
                // so the stack does not grow.
                loadInterstitialAd(activity)
            }
        }
        // Loading is asynchronous; the outcome arrives only through the listener set above.
        moPubInterstitial?.load()
    }
    fun hLoadBanner(bannerView: ViewGroup) {
        val view = MoPubView(myApplication)
        val adUnitId = myApplication.getString(R.string.mopub_banner)
        view.adUnitId = adUnitId
        view.adSize = MoPubView.MoPubAdSize.HEIGHT_50
        view.loadAd()
        // Fixes the container at 50dp before any ad arrives, so the space is reserved while
        // loading; the container must already have layout params.
        bannerView.layoutParams.height = getBannerHeightInPixel()
        // The placeholder label stays until onBannerLoaded clears the container.
        addPlaceHolderTextView(bannerView)

        view.bannerAdListener = object : MoPubView.BannerAdListener {
            override fun onBannerLoaded(banner: MoPubView) {
                // Removes the placeholder, and anything else in the container, before the banner
                // is added.
                bannerView.removeAllViews()
                bannerView.addView(view)
            }

            override fun onBannerFailed(banner: MoPubView, errorCode: MoPubErrorCode) {
                Timber.d("onMoPubBannerFailed: $errorCode")
                // On failure the placeholder is left in place, and the Facebook manager receives
                // the same container.
                adsFacebookManger.fbBannerAdView(bannerView)
            }

            override fun onBannerClicked(banner: MoPubView) {}
            override fun onBannerExpanded(banner: MoPubView) {}
            override fun onBannerCollapsed(banner: MoPubView) {}
        }
    }

    /**
     * Converts 50dp to pixels with round-to-nearest. For example, density 2.625 gives 131.25 + 0.5
     * = 131.75, which truncates to 131.
     */
    private fun getBannerHeightInPixel(): Int {
        val wm = myApplication.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val display = wm.defaultDisplay
        val metrics = DisplayMetrics()
        display.getMetrics(metrics)
        val logicalDensity = metrics.density
        val TARGET_HEIGHT = 50
        return (TARGET_HEIGHT * logicalDensity + 0.5f).toInt()
    }

    init {
        // Runs once per instance, after the properties above are set; the SDK is started with the
        // banner ad unit id.
        val builder = SdkConfiguration.Builder(myApplication.getString(R.string.mopub_banner))
        builder.withLogLevel(MoPubLog.LogLevel.INFO)
        val facebookNativeBannerConfig: MutableMap<String, String> = HashMap()
        // This entry is passed as mediated-network settings keyed by BaseAdapterConfiguration's
        // class name.
        facebookNativeBannerConfig["native_banner"] = "true"
        builder.withMediatedNetworkConfiguration(BaseAdapterConfiguration::class.java.name, facebookNativeBannerConfig)
        AudienceNetworkAds.initialize(myApplication)
        // The completion callback is empty, so load calls made right after construction do not
        // wait for the SDK to finish starting.
        MoPub.initializeSdk(myApplication, builder.build()) {}
    }

    private fun addPlaceHolderTextView(adContainerView: ViewGroup) {
        val loadingText = TextView(myApplication)
        loadingText.setText(R.string.ad_loading)
        // Fills the container, which hLoadBanner has fixed at 50dp, and the text is centred within
        // it.
        loadingText.layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        loadingText.gravity = Gravity.CENTER
        adContainerView.addView(loadingText)
    }

    fun hLoadNativeAdvanced(adContainerView: ViewGroup, alternateView: View?) {
        // The alternate view is hidden before the request, and only the Facebook fallback receives
        // it again on failure.
        if (alternateView != null) {
            alternateView.visibility = View.GONE
        }
        val nativeAdRequestListener: MoPubNative.MoPubNativeNetworkListener = object : MoPubNative.MoPubNativeNetworkListener {
            override fun onNativeLoad(nativeAd: NativeAd) {
                val moPubNativeEventListener = object : NativeAd.MoPubNativeEventListener {
                    override fun onImpression(view: View) {
                        Timber.d("Impression Made")
                    }

                    override fun onClick(view: View) {
                        Timber.d("AdClicked")
                    }
                }
                // With a null convertView and a null parent, getAdView builds a new view through
                // the renderer registered on the request below.
                val adapterHelper = AdapterHelper(myApplication,  /* index */0, 2 /* spacing */)
                val adView = adapterHelper.getAdView(null,  /* convertView */
                        null,  /* parent */
                        nativeAd,
                        ViewBinder.Builder(0).build())
                nativeAd.setMoPubNativeEventListener(moPubNativeEventListener)
                // The ad is appended without clearing the container, so repeated calls add further
                // views.
                adContainerView.addView(adView)
            }

            override fun onNativeFail(errorCode: NativeErrorCode) {
                // Nothing is added to the container on the MoPub path; the Facebook manager gets
                // both the container and the alternate view.
                adsFacebookManger.showFbNativeAds(adContainerView, alternateView)
            }
        }
        // Uses the same ad unit resource as hLoadNativeBanner; the two differ only in layout and
        // fallback.
        val moPubNative = MoPubNative(myApplication, myApplication.getString(R.string.mopup_native_banner), nativeAdRequestListener)
        val viewBinder = ViewBinder.Builder(R.layout.mopup_native_advanced_layout)
                .titleId(R.id.native_title)
                .textId(R.id.native_text)
                .mainImageId(R.id.native_main_image)
                .iconImageId(R.id.native_icon_image)
                .callToActionId(R.id.native_cta)
                .privacyInformationIconImageId(R.id.native_privacy_information_icon_image)
                .sponsoredTextId(R.id.native_sponsored_text_view).build()
        val moPubStaticNativeAdRenderer = MoPubStaticNativeAdRenderer(viewBinder)
        // The renderer is registered before makeRequest, so a loaded ad can be drawn into the
        // bound layout ids.
        moPubNative.registerAdRenderer(moPubStaticNativeAdRenderer)
        moPubNative.makeRequest()
    }

    /**
     * Same flow as hLoadNativeAdvanced but with the banner layout, no alternate view, and a
     * different Facebook fallback.
     */
    fun hLoadNativeBanner(adContainerView: ViewGroup) {
        val nativeAdRequestListener: MoPubNative.MoPubNativeNetworkListener = object : MoPubNative.MoPubNativeNetworkListener {
            override fun onNativeLoad(nativeAd: NativeAd) {
                val moPubNativeEventListener = object : NativeAd.MoPubNativeEventListener {
                    override fun onImpression(view: View) {
                        Timber.d("Impression Made")
                    }

                    override fun onClick(view: View) {
                        Timber.d("AdClicked")
                    }
                }
                val adapterHelper = AdapterHelper(myApplication,  /* index */0, 2 /* spacing */)
                val adView = adapterHelper.getAdView(null,  /* convertView */
                        null,  /* parent */
                        nativeAd,
                        ViewBinder.Builder(0).build())
                nativeAd.setMoPubNativeEventListener(moPubNativeEventListener)
                adContainerView.addView(adView)
            }

            override fun onNativeFail(errorCode: NativeErrorCode) {
                Timber.d("Native Failed " + errorCode.name)
                // The Facebook fallback gets null in place of an alternate view.
                adsFacebookManger.customNativeBanner(adContainerView, null)
            }
        }
        val moPubNative = MoPubNative(myApplication, myApplication.getString(R.string.mopup_native_banner), nativeAdRequestListener)
        val viewBinder = ViewBinder.Builder(R.layout.mopup_native_banner_layout)
                .titleId(R.id.native_title)
                .textId(R.id.native_text)
                .mainImageId(R.id.native_main_image)
                .iconImageId(R.id.native_icon_image)
                .callToActionId(R.id.native_cta)
                .privacyInformationIconImageId(R.id.native_privacy_information_icon_image)
                .sponsoredTextId(R.id.native_sponsored_text_view).build()
        val moPubStaticNativeAdRenderer = MoPubStaticNativeAdRenderer(viewBinder)
        moPubNative.registerAdRenderer(moPubStaticNativeAdRenderer)
        moPubNative.makeRequest()
    }
}
