package com.syvonia.qrcodescanner.barcodereader.activities;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.webkit.WebView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.google.android.material.navigation.NavigationView;
import com.syvonia.qrcodescanner.barcodereader.HowToUse;
import com.syvonia.qrcodescanner.barcodereader.R;
import com.syvonia.qrcodescanner.barcodereader.qr_fragments.generateHomeFragment;
import com.syvonia.qrcodescanner.barcodereader.qr_fragments.historyFragment;
import com.syvonia.qrcodescanner.barcodereader.qr_fragments.scanQrFragment;
import com.syvonia.qrcodescanner.barcodereader.qr_utils.mySharedPref;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class StartFlowTest {

    // lets the splash's version request fail on Volley's threads, then runs the main looper (and its 3 s delay)
    private static Intent nextScreen(Activity activity) throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            Thread.sleep(50);
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
            Intent intent = shadowOf(activity).getNextStartedActivity();
            if (intent != null) return intent;
        }
        return null;
    }

    private static Fragment shown(MainActivity main) {
        shadowOf(getMainLooper()).idle();
        return main.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    @Test
    public void firstRunGoesFromSplashThroughHowToUseToPremium() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent howTo = nextScreen(splash);
        assertEquals(HowToUse.class.getName(), howTo.getComponent().getClassName());

        HowToUse howToUse = Robolectric.buildActivity(HowToUse.class, howTo).setup().get();
        howToUse.findViewById(R.id.btnNext).performClick();
        assertEquals(qrPremium.class.getName(), shadowOf(howToUse).getNextStartedActivity().getComponent().getClassName());
        assertTrue(howToUse.isFinishing());
    }

    @Test
    public void howToUseFromHelpGoesBack() {
        HowToUse howToUse = Robolectric.buildActivity(HowToUse.class).setup().get();
        howToUse.findViewById(R.id.btnNext).performClick();
        assertNull(shadowOf(howToUse).getNextStartedActivity());
        assertTrue(howToUse.isFinishing());
    }

    @Test
    public void laterRunReachesPremiumAndContinueWithAdsOpensScanScreen() throws Exception {
        new mySharedPref(RuntimeEnvironment.getApplication()).setFirstTime(false);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent premium = nextScreen(splash);
        assertEquals(qrPremium.class.getName(), premium.getComponent().getClassName());
        assertFalse(new mySharedPref(splash).isPremium());

        qrPremium premiumScreen = Robolectric.buildActivity(qrPremium.class, premium).setup().get();
        premiumScreen.findViewById(R.id.tvContinueWithAds).performClick();
        Intent main = shadowOf(premiumScreen).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());

        MainActivity mainActivity = Robolectric.buildActivity(MainActivity.class, main).setup().get();
        assertTrue(shown(mainActivity) instanceof scanQrFragment);
        assertEquals("Scan QR/Barcode", ((Toolbar) mainActivity.findViewById(R.id.toolbar)).getTitle().toString());
    }

    @Test
    public void bottomBarSwitchesScreensAndTitle() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Toolbar toolbar = main.findViewById(R.id.toolbar);

        main.findViewById(R.id.constraintLayout5).performClick();
        assertTrue(shown(main) instanceof generateHomeFragment);
        assertEquals("Generate", toolbar.getTitle().toString());

        main.findViewById(R.id.constraintLayout4).performClick();
        assertTrue(shown(main) instanceof historyFragment);
        assertEquals("History", toolbar.getTitle().toString());

        main.findViewById(R.id.scan).performClick();
        assertTrue(shown(main) instanceof scanQrFragment);
        assertEquals("Scan QR/Barcode", toolbar.getTitle().toString());
    }

    @Test
    public void drawerPrivacyOpensPrivacyPage() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        NavigationView navView = main.findViewById(R.id.nav_view);
        navView.getMenu().performIdentifierAction(R.id.action_privacy, 0);

        Intent privacy = shadowOf(main).getNextStartedActivity();
        assertEquals(webviewPrivacy.class.getName(), privacy.getComponent().getClassName());
        webviewPrivacy page = Robolectric.buildActivity(webviewPrivacy.class, privacy).setup().get();
        assertEquals(main.getString(R.string.privacyUrl), shadowOf((WebView) page.findViewById(R.id.webView)).getLastLoadedUrl());
        assertEquals("Privacy Policy", page.getSupportActionBar().getTitle().toString());
    }

    @Test
    public void storageGrantCreatesFolderAndEndsFirstRun() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        mySharedPref prefs = new mySharedPref(main);
        assertTrue(prefs.isFirstTime());

        ShadowActivity.PermissionsRequest request = shadowOf(main).getLastRequestedPermission();
        assertEquals(2, request.requestedPermissions.length);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
        main.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});

        assertFalse(prefs.isFirstTime());
        assertTrue(new File(Environment.getExternalStorageDirectory(), "QRScan").isDirectory());
    }

    @Test
    public void premiumButtonFromMainGoesBackToMain() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(main).clearNextStartedActivities(); // its permission requests
        shadowOf(main).clickMenuItem(R.id.btnPremium);
        Intent premium = shadowOf(main).getNextStartedActivity();
        assertTrue(premium.getBooleanExtra("fromMain", false));

        qrPremium premiumScreen = Robolectric.buildActivity(qrPremium.class, premium).setup().get();
        premiumScreen.findViewById(R.id.ivBack2).performClick();
        assertNull(shadowOf(premiumScreen).getNextStartedActivity());
        assertTrue(premiumScreen.isFinishing());
    }

    @Test
    public void backAsksBeforeExitAndYesCloses() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.onBackPressed();
        assertFalse(main.isFinishing());
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_positive).performClick();
        assertTrue(main.isFinishing());
    }
}
