/*
 * Robolectric tests of ad placement on the help screen, which holds a banner container and a
 * native-ad container. Loads fail in this environment, so the tests check what is left behind.
 * They expect one loading placeholder per load attempt, no navigation from an interstitial that
 * never loaded, and empty containers for a premium user.
 */
package com.syvonia.qrcodescanner.barcodereader.admanager;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.view.ViewGroup;
import android.widget.TextView;

import com.syvonia.qrcodescanner.barcodereader.R;
import com.syvonia.qrcodescanner.barcodereader.activities.feedbackActivity;
import com.syvonia.qrcodescanner.barcodereader.qr_utils.mySharedPref;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {

    private static feedbackActivity openHelp() {
        feedbackActivity help = Robolectric.buildActivity(feedbackActivity.class).setup().get();
        // Idling lets load callbacks queued on the main looper run before the containers are
        // inspected.
        shadowOf(getMainLooper()).idle();
        return help;
    }

    /**
     * The container must hold exactly count children, each a TextView showing the ad_loading
     * string. A child of any other type fails with a ClassCastException.
     */
    private static void assertPlaceholders(int count, ViewGroup container) {
        assertEquals(count, container.getChildCount());
        String loading = container.getContext().getString(R.string.ad_loading);
        for (int i = 0; i < count; i++) {
            assertEquals(loading, ((TextView) container.getChildAt(i)).getText().toString());
        }
    }

    @Test
    public void failedLoadsLeaveThePlaceholders() {
        feedbackActivity help = openHelp();
        // the banner gets one from AdMob and one from its MoPub fallback; the native ad one from AdMob
        assertPlaceholders(2, help.findViewById(R.id.bannerAdView));
        assertPlaceholders(1, help.findViewById(R.id.nativeContainer));
    }

    @Test
    public void interstitialWithNoLoadedAdKeepsUserOnScreen() {
        feedbackActivity help = openHelp();
        QrApplication.loadInterstitial(help);
        shadowOf(getMainLooper()).idle();
        // Showing with nothing loaded must neither start an activity nor finish the current one.
        QrApplication.showInterstitial(help);
        shadowOf(getMainLooper()).idle();
        assertNull(shadowOf(help).getNextStartedActivity());
        assertFalse(help.isFinishing());
    }

    @Test
    public void premiumUserGetsNoAds() {
        // The premium flag is set before the activity is built, so ad setup sees it. Both
        // containers must then stay empty, without even a placeholder.
        new mySharedPref(RuntimeEnvironment.getApplication()).setpremium(true);
        feedbackActivity help = openHelp();
        assertEquals(0, ((ViewGroup) help.findViewById(R.id.bannerAdView)).getChildCount());
        assertEquals(0, ((ViewGroup) help.findViewById(R.id.nativeContainer)).getChildCount());
    }
}
