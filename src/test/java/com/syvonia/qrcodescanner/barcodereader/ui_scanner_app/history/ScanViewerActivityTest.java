package com.syvonia.qrcodescanner.barcodereader.ui_scanner_app.history;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.room.Room;

import com.syvonia.qrcodescanner.barcodereader.R;
import com.syvonia.qrcodescanner.barcodereader.activities.MainActivity;
import com.syvonia.qrcodescanner.barcodereader.qr_database.bookMark;
import com.syvonia.qrcodescanner.barcodereader.qr_database.qrDatabase;
import com.syvonia.qrcodescanner.barcodereader.qr_utils.mySharedPref;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ScanViewerActivityTest {

    private scanViewerActivity open(String type, String result) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), scanViewerActivity.class)
                .putExtra("title", "QR_CODE").putExtra("result", result).putExtra("type", type);
        return Robolectric.buildActivity(scanViewerActivity.class, intent).setup().get();
    }

    @Test
    public void bookmarkActionAddsABookmarkRow() {
        scanViewerActivity viewer = open("Wifi", "WIFI:S:HomeNet;T:WPA;P:secret123;;");

        viewer.findViewById(R.id.save).performClick();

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
        assertTrue(new mySharedPref(viewer).isFromResult());
    }

    @Test
    public void wifiShowsTheBarePassword() {
        scanViewerActivity viewer = open("Wifi", "WIFI:S:HomeNet;T:WPA;P:secret123;;");

        String shown = ((TextView) viewer.findViewById(R.id.editText)).getText().toString();
        assertTrue(shown, shown.endsWith("Password: secret123"));
    }
}
