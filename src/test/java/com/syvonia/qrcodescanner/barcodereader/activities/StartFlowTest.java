/*
 * Robolectric tests that walk start-up and main-screen navigation: splash to how-to or premium,
 * premium to main, the bottom bar, the drawer, the permission result and exit confirmation. No
 * screen launches another here. Each test takes the intent a screen started from its shadow and
 * builds the next activity with it. nextScreen polls for the splash's delayed hand-off. tap sends
 * real touch events through the window. shown drains the looper before reading the container's
 * fragment. The first-run preference decides which path the splash takes.
 */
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
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageButton;

import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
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
        // At most 100 rounds of 50 ms real sleep plus 100 ms of looper time, which is about 5 s of
        // wall time and 10 s of simulated time, before giving up with null. Real sleep gives work
        // on other threads time to finish, since idleFor only advances the main looper's clock.
        for (int i = 0; i < 100; i++) {
            Thread.sleep(50);
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
            // getNextStartedActivity consumes the intent, so callers must use the returned one
            // rather than read it from the shadow again.
            Intent intent = shadowOf(activity).getNextStartedActivity();
            if (intent != null) return intent;
        }
        return null;
    }

    // a finger put down and lifted at the middle of a view, through the window as a user taps
    private static void tap(Activity activity, View view) {
        // getLocationInWindow gives the view's top-left in window coordinates, which is what the
        // decor view dispatches by. For example, a 100x40 view at (20, 300) is tapped at (70,
        // 320).
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f, y = at[1] + view.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        // Dispatching from the decor view instead of calling performClick lets views laid over the
        // target take part in the touch, which the scan-button check depends on.
        activity.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        // UP comes 50 ms after DOWN at the same point, well inside the long-press timeout, so the
        // pair counts as a click.
        activity.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(getMainLooper()).idle();
    }

    private static Fragment shown(MainActivity main) {
        // Fragment transactions commit on the main looper, so it is drained before the container
        // is read.
        shadowOf(getMainLooper()).idle();
        return main.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    @Test
    public void firstRunGoesFromSplashThroughHowToUseToPremium() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // No preference is set, so the first-run flag keeps its default, and the splash must hand
        // off to HowToUse.
        Intent howTo = nextScreen(splash);
        assertEquals(HowToUse.class.getName(), howTo.getComponent().getClassName());

        HowToUse howToUse = Robolectric.buildActivity(HowToUse.class, howTo).setup().get();
        howToUse.findViewById(R.id.btnNext).performClick();
        assertEquals(qrPremium.class.getName(), shadowOf(howToUse).getNextStartedActivity().getComponent().getClassName());
        // When reached from the splash, the next button both starts the premium screen and
        // finishes HowToUse.
        assertTrue(howToUse.isFinishing());
    }

    @Test
    public void howToUseFromHelpGoesBack() {
        // Built without the splash's intent, so the next button only finishes and starts nothing,
        // in contrast with the first test.
        HowToUse howToUse = Robolectric.buildActivity(HowToUse.class).setup().get();
        howToUse.findViewById(R.id.btnNext).performClick();
        assertNull(shadowOf(howToUse).getNextStartedActivity());
        assertTrue(howToUse.isFinishing());
    }

    @Test
    public void laterRunReachesPremiumAndContinueWithAdsOpensScanScreen() throws Exception {
        // Clearing the first-run flag before the splash is built sends it to the premium screen
        // instead of HowToUse.
        new mySharedPref(RuntimeEnvironment.getApplication()).setFirstTime(false);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent premium = nextScreen(splash);
        assertEquals(qrPremium.class.getName(), premium.getComponent().getClassName());
        // Reaching the premium screen must leave the premium flag false.
        assertFalse(new mySharedPref(splash).isPremium());

        qrPremium premiumScreen = Robolectric.buildActivity(qrPremium.class, premium).setup().get();
        premiumScreen.findViewById(R.id.tvContinueWithAds).performClick();
        Intent main = shadowOf(premiumScreen).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());

        MainActivity mainActivity = Robolectric.buildActivity(MainActivity.class, main).setup().get();
        assertTrue(shown(mainActivity) instanceof scanQrFragment);
        // The title must match this exact text.
        assertEquals("Scan QR/Barcode", ((Toolbar) mainActivity.findViewById(R.id.toolbar)).getTitle().toString());
    }

    @Test
    public void bottomBarSwitchesScreensAndTitle() {
        // visible() attaches the window so views are laid out with real sizes, which tap() needs
        // to find a point.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        shadowOf(getMainLooper()).idle();
        Toolbar toolbar = main.findViewById(R.id.toolbar);

        // Each bottom-bar click must swap the container's fragment and set the toolbar title to
        // match.
        main.findViewById(R.id.constraintLayout5).performClick();
        assertTrue(shown(main) instanceof generateHomeFragment);
        assertEquals("Generate", toolbar.getTitle().toString());

        main.findViewById(R.id.constraintLayout4).performClick();
        assertTrue(shown(main) instanceof historyFragment);
        assertEquals("History", toolbar.getTitle().toString());

        // the words laid on the scan and drawer buttons let the taps through
        tap(main, main.findViewById(R.id.scan));
        assertTrue(shown(main) instanceof scanQrFragment);
        assertEquals("Scan QR/Barcode", toolbar.getTitle().toString());

        // A one-element array lets the anonymous listener store a value that the test method can
        // then read, since captured locals must be effectively final.
        int[] drawerState = {DrawerLayout.STATE_IDLE};
        ((DrawerLayout) main.findViewById(R.id.drawerLayout)).addDrawerListener(new DrawerLayout.SimpleDrawerListener() {
            @Override
            public void onDrawerStateChanged(int newState) {
                drawerState[0] = newState;
            }
        });
        // The toolbar's navigation icon is an ImageButton child with no id, so it is found by
        // type, and every such child is tapped.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) tap(main, toolbar.getChildAt(i));
        }
        // The check is for settling and not open, because the slide animation has not finished
        // when the assertion runs.
        assertEquals(DrawerLayout.STATE_SETTLING, drawerState[0]); // the drawer starts sliding in
    }

    @Test
    public void drawerPrivacyOpensPrivacyPage() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        NavigationView navView = main.findViewById(R.id.nav_view);
        // Fires the privacy item through the menu as a selection would, without opening the
        // drawer.
        navView.getMenu().performIdentifierAction(R.id.action_privacy, 0);

        Intent privacy = shadowOf(main).getNextStartedActivity();
        assertEquals(webviewPrivacy.class.getName(), privacy.getComponent().getClassName());
        webviewPrivacy page = Robolectric.buildActivity(webviewPrivacy.class, privacy).setup().get();
        // The shadow keeps the last URL passed to the WebView, which must equal the privacyUrl
        // string resource.
        assertEquals(main.getString(R.string.privacyUrl), shadowOf((WebView) page.findViewById(R.id.webView)).getLastLoadedUrl());
        assertEquals("Privacy Policy", page.getSupportActionBar().getTitle().toString());
    }

    @Test
    public void storageGrantCreatesFolderAndEndsFirstRun() {
        // Camera is granted before the activity starts, and the request recorded at start must
        // then hold exactly two permissions.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        mySharedPref prefs = new mySharedPref(main);
        assertTrue(prefs.isFirstTime());

        ShadowActivity.PermissionsRequest request = shadowOf(main).getLastRequestedPermission();
        assertEquals(2, request.requestedPermissions.length);
        // Both steps are needed: the callback carries the result, and the shadow grant makes any
        // permission check inside the handler see those permissions as held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
        main.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});

        assertFalse(prefs.isFirstTime());
        // A granted result must clear the first-run flag and create a QRScan directory in external
        // storage.
        assertTrue(new File(Environment.getExternalStorageDirectory(), "QRScan").isDirectory());
    }

    @Test
    public void premiumButtonFromMainGoesBackToMain() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(main).clearNextStartedActivities(); // its permission requests
        // clickMenuItem drives the options-menu handler for btnPremium directly.
        shadowOf(main).clickMenuItem(R.id.btnPremium);
        Intent premium = shadowOf(main).getNextStartedActivity();
        // A true fromMain extra is what makes the premium screen's back arrow just finish, as the
        // checks below show.
        assertTrue(premium.getBooleanExtra("fromMain", false));

        qrPremium premiumScreen = Robolectric.buildActivity(qrPremium.class, premium).setup().get();
        premiumScreen.findViewById(R.id.ivBack2).performClick();
        assertNull(shadowOf(premiumScreen).getNextStartedActivity());
        assertTrue(premiumScreen.isFinishing());
    }

    @Test
    public void backAsksBeforeExitAndYesCloses() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The first back press only shows the confirmation dialog, and the activity stays open
        // until the dialog's positive button is clicked.
        main.onBackPressed();
        assertFalse(main.isFinishing());
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_positive).performClick();
        assertTrue(main.isFinishing());
    }
}
