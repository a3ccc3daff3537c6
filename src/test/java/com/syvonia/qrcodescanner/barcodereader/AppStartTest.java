/*
 * Follows the app's own launch intent screen by screen under Robolectric. Each started activity is
 * built and set up, and its simple name is recorded. The main looper is then advanced until that
 * activity starts another, so the test can check the first two screens reached.
 */
package com.syvonia.qrcodescanner.barcodereader;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.syvonia.qrcodescanner.barcodereader.activities.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

// The start command (README): taps the launcher icon under Robolectric and prints each screen reached.
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void launcherIconOpensSplashThenHowToUseOnFirstRun() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // getLaunchIntentForPackage resolves the manifest's launcher activity. If it returned
        // null, the loop would not run and screens.get(0) would throw.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        List<String> screens = new ArrayList<>();
        // The cap of five screens stops activities that keep starting each other. The loop also
        // ends as soon as a screen starts nothing within its polling window.
        while (intent != null && screens.size() < 5) {
            Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(screen, intent).setup().get();
            screens.add(activity.getClass().getSimpleName());
            System.out.println("Screen reached: " + activity.getClass().getName());
            intent = null;
            // Polls up to 100 times, each time sleeping 50 ms of real time and advancing the
            // simulated clock by 100 ms. That gives delayed posts up to 10 s of app time to fire.
            for (int i = 0; i < 100 && intent == null; i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                intent = shadowOf(activity).getNextStartedActivity();
            }
        }
        assertEquals(SplashActivity.class.getSimpleName(), screens.get(0));
        assertEquals("HowToUse", screens.get(1));
    }
}
