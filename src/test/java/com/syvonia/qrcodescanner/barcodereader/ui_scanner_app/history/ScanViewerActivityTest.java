/*
 * Opens scanViewerActivity directly with title, result and type extras through open(), then checks
 * what it shows and what it does. The checks cover the bookmark action, the return to
 * MainActivity, formatted Wifi text, the calendar insert intent and the network handed to
 * WifiManager. Results are read from the Room database "db", the started-activity queue,
 * mySharedPref and the Wifi system service.
 */
package com.syvonia.qrcodescanner.barcodereader.ui_scanner_app.history;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.provider.CalendarContract;
import android.widget.TextView;

import androidx.room.Room;

import com.syvonia.qrcodescanner.barcodereader.R;
import com.syvonia.qrcodescanner.barcodereader.activities.MainActivity;
import com.syvonia.qrcodescanner.barcodereader.qr_database.bookMark;
import com.syvonia.qrcodescanner.barcodereader.qr_database.qrDatabase;
import com.syvonia.qrcodescanner.barcodereader.qr_utils.mySharedPref;

import java.util.GregorianCalendar;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ScanViewerActivityTest {

    /**
     * The title extra is always "QR_CODE"; only type and result vary between tests.
     */
    private scanViewerActivity open(String type, String result) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), scanViewerActivity.class)
                .putExtra("title", "QR_CODE").putExtra("result", result).putExtra("type", type);
        return Robolectric.buildActivity(scanViewerActivity.class, intent).setup().get();
    }

    @Test
    public void bookmarkActionAddsABookmarkRow() {
        scanViewerActivity viewer = open("Wifi", "WIFI:S:HomeNet;T:WPA;P:secret123;;");

        viewer.findViewById(R.id.save).performClick();

        // Reads the same "db" database the viewer writes, with main-thread queries allowed.
        List<bookMark> rows = Room.databaseBuilder(viewer, qrDatabase.class, "db").allowMainThreadQueries().build()
                .getItemDao().getBookMarkHistory();
        assertEquals(1, rows.size());
        assertEquals("Wifi", rows.get(0).getQrtype());
        assertEquals("HomeNet", rows.get(0).getWifiName());
    }

    @Test
    public void buttonGoesBackToTheMainScreenGenerateTab() {
        scanViewerActivity viewer = open("Text", "hello");

        viewer.findViewById(R.id.button).performClick();

        assertEquals(MainActivity.class.getName(), shadowOf(viewer).getNextStartedActivity().getComponent().getClassName());
        // The button must also set the isFromResult flag along with starting MainActivity.
        assertTrue(new mySharedPref(viewer).isFromResult());
    }

    @Test
    public void wifiShowsTheBarePassword() {
        scanViewerActivity viewer = open("Wifi", "WIFI:S:HomeNet;T:WPA;P:secret123;;");

        String shown = ((TextView) viewer.findViewById(R.id.editText)).getText().toString();
        // The P field is expected without its "P:" prefix at the end of the shown text.
        assertTrue(shown, shown.endsWith("Password: secret123"));
    }

    @Test
    public void shortContactAndOpenWifiCodesShowTheirText() {
        // A vCard holding only a name, and an open network with no P field, are both expected to
        // appear verbatim.
        scanViewerActivity contact = open("Contacts", "BEGIN:VCARD\nN:Lee;Ann\nEND:VCARD");
        assertEquals("BEGIN:VCARD\nN:Lee;Ann\nEND:VCARD", ((TextView) contact.findViewById(R.id.editText)).getText().toString());

        scanViewerActivity wifi = open("Wifi", "WIFI:S:Cafe;T:nopass;;");
        assertEquals("WIFI:S:Cafe;T:nopass;;", ((TextView) wifi.findViewById(R.id.editText)).getText().toString());
    }

    @Test
    public void addToEventsGivesTheCalendarTheDatesAsMillis() {
        // Dates use the VALUE=DATE form written as "05 March 2024", and LOCATION is present but
        // empty.
        scanViewerActivity viewer = open("Calendar", "BEGIN:VEVENT:Party\nSUMMARY:Cake\nDTSTART;VALUE=DATE:05 March 2024\n"
                + "DTEND;VALUE=DATE:06 March 2024\nLOCATION:\nDESCRIPTION:Cake\nEND:VEVENT");

        viewer.findViewById(R.id.wpa).performClick();

        Intent insert = shadowOf(viewer).getNextStartedActivity();
        // GregorianCalendar months are zero-based, so 2 is March; the expected values are local
        // midnight in milliseconds.
        assertEquals(new GregorianCalendar(2024, 2, 5).getTimeInMillis(), insert.getLongExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, -1));
        assertEquals(new GregorianCalendar(2024, 2, 6).getTimeInMillis(), insert.getLongExtra(CalendarContract.EXTRA_EVENT_END_TIME, -1));
    }

    @Test
    public void wpaNetworkIsAddedWithThePreSharedKeyOnly() {
        scanViewerActivity viewer = open("Wifi", "WIFI:S:HomeNet;T:WPA;P:secret123;;");

        // connectToWifi is called directly instead of through a button.
        viewer.connectToWifi();

        WifiManager wifi = (WifiManager) viewer.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiConfiguration added = wifi.getConfiguredNetworks().get(0);
        assertTrue(added.allowedKeyManagement.get(WifiConfiguration.KeyMgmt.WPA_PSK));
        // cardinality counts set bits, so 1 means WPA_PSK is the only key management allowed.
        assertEquals(1, added.allowedKeyManagement.cardinality());
    }
}
