/*
 * Robolectric tests for the settings and help screens. Each test builds real activities, clicks
 * their views, then checks stored preferences, started intents, a list's size or what a dialog's
 * button sends. Screens are never launched for real. The shadow records each started intent, and
 * the test builds the next activity from it. State between screens travels only through shared
 * preferences or those intents.
 */
package com.syvonia.qrcodescanner.barcodereader.activities;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.widget.Switch;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.syvonia.qrcodescanner.barcodereader.R;
import com.syvonia.qrcodescanner.barcodereader.qr_utils.mySharedPref;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SettingsHelpTest {

    @Test
    public void beepTurnedOffIsStoredAndReadBack() {
        // setup() runs create, start and resume, so the switch already shows the stored value,
        // which is expected to start as on.
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        Switch beep = settings.findViewById(R.id.beepSwitch);
        assertTrue(beep.isChecked());
        // One click flips the switch, and its listener must write the new value at once, since a
        // fresh preference wrapper reads it on the next line.
        beep.performClick();
        assertFalse(new mySharedPref(settings).getBeep());

        // A second, separate activity shows the value was persisted and not only held by the first
        // view.
        SettingActivity again = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertFalse(((Switch) again.findViewById(R.id.beepSwitch)).isChecked());
    }

    @Test
    public void supportedCodesListsItsEighteenCodes() {
        feedbackActivity help = Robolectric.buildActivity(feedbackActivity.class).setup().get();
        help.findViewById(R.id.supportedcodes).performClick();
        // The shadow records the started intent instead of launching it, so the next screen is
        // built by hand from that intent.
        Intent next = shadowOf(help).getNextStartedActivity();
        assertEquals(supportedQrCodes.class.getName(), next.getComponent().getClassName());

        supportedQrCodes codes = Robolectric.buildActivity(supportedQrCodes.class, next).setup().get();
        RecyclerView list = codes.findViewById(R.id.recyclerView);
        assertEquals(18, list.getAdapter().getItemCount());
    }

    @Test
    public void emailOkSendsMailIntent() {
        feedbackActivity help = Robolectric.buildActivity(feedbackActivity.class).setup().get();
        help.findViewById(R.id.email).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper lets any work queued by the dialog's button handler run before
        // the started activity is read.
        shadowOf(getMainLooper()).idle();

        Intent chooser = shadowOf(help).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the real mail intent in EXTRA_INTENT, and that inner intent must be
        // SENDTO with a mailto URI.
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto", mail.getData().getScheme());
    }
}
