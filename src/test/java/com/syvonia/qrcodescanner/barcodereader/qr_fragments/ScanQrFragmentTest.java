/*
 * Drives the scan fragment inside a bare AppCompatActivity under Robolectric, handing it decoded
 * results in place of camera frames. Each scan encodes text with zxing's writer and draws the
 * matrix into a Bitmap. It then decodes that Bitmap back with MultiFormatReader, posts a
 * decode-succeeded message to the BarcodeView's private result handler, and drains the main looper
 * so the fragment reacts. Assertions then read the Room database "db" through history(), or check
 * the host's started-activity queue, the clipboard or the camera parameters. Tests that scan more
 * than once pause and resume the host between scans and pick history rows by index.
 */
package com.syvonia.qrcodescanner.barcodereader.qr_fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.os.Handler;
import android.os.Looper;
import android.widget.EditText;
import android.widget.SeekBar;

import androidx.appcompat.app.AppCompatActivity;
import androidx.room.Room;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.common.HybridBinarizer;
import com.journeyapps.barcodescanner.BarcodeResult;
import com.journeyapps.barcodescanner.BarcodeView;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;
import com.syvonia.qrcodescanner.barcodereader.R;
import com.syvonia.qrcodescanner.barcodereader.activities.SettingActivity;
import com.syvonia.qrcodescanner.barcodereader.activities.contacts;
import com.syvonia.qrcodescanner.barcodereader.activities.feedbackActivity;
import com.syvonia.qrcodescanner.barcodereader.qr_database.qrDatabase;
import com.syvonia.qrcodescanner.barcodereader.qr_database.qrScanModel;
import com.syvonia.qrcodescanner.barcodereader.qr_utils.mySharedPref;
import com.syvonia.qrcodescanner.barcodereader.ui_scanner_app.history.scanViewerActivity;

import java.lang.reflect.Field;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

// The camera is a device: each test prints a real code, decodes it with zxing and posts the result to the
// BarcodeView's result handler, where the decoder thread posts what the camera frames hold.
@RunWith(RobolectricTestRunner.class)
public class ScanQrFragmentTest {
    /**
     * Kept beside the activity so tests can pause and resume the host between consecutive scans.
     */
    private ActivityController<AppCompatActivity> hostController;
    private AppCompatActivity host;
    /**
     * Added to the host's content view in setUp; every test reaches its views through
     * requireView().
     */
    private scanQrFragment fragment;

    @Before
    public void setUp() {
        // Granted before the host is built, so the permission is already held when the fragment is
        // created and started.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // setup() takes the activity through create, start and resume before the fragment is
        // added.
        hostController = Robolectric.buildActivity(AppCompatActivity.class).setup();
        host = hostController.get();
        fragment = new scanQrFragment();
        // commitNow runs the transaction synchronously, so the fragment's view exists as soon as
        // setUp returns and no looper idle is needed first.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
    }

    /**
     * Renders text in the given format at width by height pixels, for example EAN_13 at 300 by
     * 100, then scans the resulting image.
     */
    private void scan(String text, BarcodeFormat format, int width, int height) throws Exception {
        BitMatrix matrix = new MultiFormatWriter().encode(text, format, width, height);
        Bitmap image = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        // x is the outer loop and y the inner one; a set module becomes opaque black (0xFF000000)
        // and a clear one opaque white.
        for (int x = 0; x < width; x++) {
            for (int y = 0; y < height; y++) {
                image.setPixel(x, y, matrix.get(x, y) ? 0xFF000000 : 0xFFFFFFFF);
            }
        }
        scan(image);
    }

    /**
     * Decoding happens before anything reaches the fragment, so an image with no readable code
     * makes zxing throw NotFoundException and the test fails here.
     */
    private void scan(Bitmap image) throws Exception {
        int width = image.getWidth(), height = image.getHeight();
        // getPixels fills a row-major ARGB array with stride equal to the width, the layout
        // RGBLuminanceSource reads.
        int[] pixels = new int[width * height];
        image.getPixels(pixels, 0, width, 0, 0, width, height);
        BinaryBitmap binary = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels)));
        // The BarcodeResult carries no source frame (null), since the result does not come from a
        // camera preview.
        BarcodeResult result = new BarcodeResult(new MultiFormatReader().decode(binary), null);

        DecoratedBarcodeView scanner = fragment.requireView().findViewById(R.id.zxing_barcode_scanner);
        // resultHandler is private in BarcodeView, so it is read by reflection; the lookup throws
        // NoSuchFieldException if the library's field name differs.
        Field handler = BarcodeView.class.getDeclaredField("resultHandler");
        handler.setAccessible(true);
        ((Handler) handler.get(scanner.getBarcodeView()))
                .obtainMessage(com.google.zxing.client.android.R.id.zxing_decode_succeeded, result).sendToTarget();
        // sendToTarget only queues the message; idling runs it, along with whatever the fragment
        // posts in turn, such as the history write and the viewer launch.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Opens a new Room connection to the same "db" database the app writes; allowMainThreadQueries
     * lets the DAO query run on the test thread.
     */
    private List<qrScanModel> history() {
        return Room.databaseBuilder(host, qrDatabase.class, "db").allowMainThreadQueries().build().getItemDao().getScanHistory();
    }

    @Test
    public void scannedUrlIsSavedAsWebsiteAndShown() throws Exception {
        scan("https://www.example.org/", BarcodeFormat.QR_CODE, 200, 200);

        List<qrScanModel> rows = history();
        assertEquals(1, rows.size());
        assertEquals("Website", rows.get(0).getQrtype());
        assertEquals("https://www.example.org/", rows.get(0).getResult());
        // getNextStartedActivity pops the oldest queued intent and returns null when nothing was
        // started.
        Intent started = shadowOf(host).getNextStartedActivity();
        assertEquals(scanViewerActivity.class.getName(), started.getComponent().getClassName());
        // The fragment's own intent is replayed into a real viewer, checking that the extras it
        // carries are enough to display the scanned text.
        scanViewerActivity viewer = Robolectric.buildActivity(scanViewerActivity.class, started).setup().get();
        assertEquals("https://www.example.org/", ((EditText) viewer.findViewById(R.id.editText)).getText().toString());
    }

    @Test
    public void scannedWifiIsSavedWithItsNetworkName() throws Exception {
        // The assertion expects the S field, HomeNet, to be stored as the network name.
        scan("WIFI:S:HomeNet;T:WPA;P:secret123;;", BarcodeFormat.QR_CODE, 200, 200);

        List<qrScanModel> rows = history();
        assertEquals(1, rows.size());
        assertEquals("Wifi", rows.get(0).getQrtype());
        assertEquals("HomeNet", rows.get(0).getWifiName());
    }

    @Test
    public void productBarcodeIsSavedAsBarCode() throws Exception {
        // A wide, short canvas of 300 by 100 leaves room for the one-dimensional bars; the title
        // is expected to hold the format's enum name.
        scan("4006381333931", BarcodeFormat.EAN_13, 300, 100);

        assertEquals("Bar Code", history().get(0).getQrtype());
        assertEquals("EAN_13", history().get(0).getTitle());
    }

    @Test
    public void autoCopyPutsTheScannedTextOnTheClipboard() throws Exception {
        // The preference is written before the scan, so auto-copy is already on when the result
        // arrives.
        new mySharedPref(host).setAutoCopy(true);

        scan("hello scanner", BarcodeFormat.QR_CODE, 200, 200);

        ClipboardManager clipboard = (ClipboardManager) host.getSystemService(Context.CLIPBOARD_SERVICE);
        // If nothing was copied, getPrimaryClip returns null and this line fails with a
        // NullPointerException rather than an assertion message.
        assertEquals("hello scanner", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void helpAndSettingsButtonsOpenTheirScreens() {
        // Each click is followed by popping one intent, so the second assertion sees only the
        // settings launch.
        fragment.requireView().findViewById(R.id.llHelp).performClick();
        assertEquals(feedbackActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());

        fragment.requireView().findViewById(R.id.llsettings).performClick();
        assertEquals(SettingActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void contactMadeOnTheContactsScreenScansBackWithItsEmail() throws Exception {
        // The contacts screen is opened with the "contact" type extra, the same way a caller would
        // open it to build a contact code.
        contacts screen = Robolectric.buildActivity(contacts.class, new Intent().putExtra("type", "contact")).setup().get();
        ((EditText) screen.findViewById(R.id.etcontactname)).setText("Ann Lee");
        ((EditText) screen.findViewById(R.id.etcontactnumber)).setText("5551234567");
        ((EditText) screen.findViewById(R.id.etcontactemail)).setText("ann@");
        // With the incomplete email "ann@", the generate button must start nothing.
        screen.findViewById(R.id.btngenerateQr).performClick();
        assertNull(shadowOf(screen).getNextStartedActivity());

        ((EditText) screen.findViewById(R.id.etcontactemail)).setText("ann@example.org");
        screen.findViewById(R.id.btngenerateQr).performClick();
        // The generated code travels as the "bitmap" extra and is fed back through the scanner,
        // linking the generator and the reader.
        scan(shadowOf(screen).getNextStartedActivity().getParcelableExtra("bitmap"));

        // The viewer is launched from the host, because the fragment doing the scan lives there
        // and not in the contacts screen.
        scanViewerActivity viewer = Robolectric.buildActivity(scanViewerActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        String shown = ((EditText) viewer.findViewById(R.id.editText)).getText().toString();
        // The shown text is passed as the failure message, so a mismatch prints what the viewer
        // displayed.
        assertTrue(shown, shown.endsWith("Email: ann@example.org"));
    }

    @Test
    public void zoomBarSetsTheCameraZoom() {
        // Half the bar's maximum is expected to map to half of max-zoom: 30 / 2 = 15.
        SeekBar zoom = fragment.requireView().findViewById(R.id.seekbar);
        zoom.setProgress(zoom.getMax() / 2);
        // Camera.Parameters reads the "zoom-supported" and "max-zoom" keys for isZoomSupported and
        // getMaxZoom, so setting them enables zoom with a range of 0 to 30.
        Camera.Parameters parameters = Camera.open().getParameters();
        parameters.set("zoom-supported", "true");
        parameters.set("max-zoom", 30);

        assertEquals(15, fragment.changeCameraParameters(parameters).getZoom());
    }

    @Test
    public void shortOrLookalikeCodesAreSavedAsText() throws Exception {
        // Each input looks partly like another format (a name-only vCard, or words containing
        // EVENT, whatsapp, SUB and geo), yet all five must be saved as Text.
        scan("BEGIN:VCARD\nN:Lee;Ann\nEND:VCARD", BarcodeFormat.QR_CODE, 200, 200);
        hostController.pause().resume();
        scan("EVENT at 8", BarcodeFormat.QR_CODE, 200, 200);
        hostController.pause().resume();
        scan("add me on whatsapp", BarcodeFormat.QR_CODE, 200, 200);
        hostController.pause().resume();
        scan("SUBWAY at 8", BarcodeFormat.QR_CODE, 200, 200);
        hostController.pause().resume();
        scan("geography notes", BarcodeFormat.QR_CODE, 200, 200);

        List<qrScanModel> rows = history();
        assertEquals(5, rows.size());
        // The row's result is the failure message, so a misclassified row names its input.
        for (qrScanModel row : rows) assertEquals(row.getResult(), "Text", row.getQrtype());
    }

    @Test
    public void eventWithLocationAndNoDescriptionIsSavedAndShown() throws Exception {
        // An event with LOCATION and no DESCRIPTION; the larger 300 by 300 canvas fits the longer
        // payload.
        scan("BEGIN:VEVENT\nSUMMARY:Party\nDTSTART:20240305T180000Z\nDTEND:20240305T220000Z\nLOCATION:Town hall\nEND:VEVENT",
                BarcodeFormat.QR_CODE, 300, 300);

        assertEquals("Calendar", history().get(0).getQrtype());
        scanViewerActivity viewer = Robolectric.buildActivity(scanViewerActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        String shown = ((EditText) viewer.findViewById(R.id.editText)).getText().toString();
        assertTrue(shown, shown.startsWith("Subject: Party") && shown.contains("Location: Town hall"));
    }

    @Test
    public void webAddressWithTelInItIsAWebsiteAndTelCodeATelephone() throws Exception {
        // The host name contains "tel", which must not turn a web address into a telephone entry.
        scan("https://www.hotel.example/", BarcodeFormat.QR_CODE, 200, 200);
        hostController.pause().resume();
        scan("tel:5551234567", BarcodeFormat.QR_CODE, 200, 200);

        List<qrScanModel> rows = history();
        // Index 1 is the earlier scan and index 0 the later one, so the history query is expected
        // to return the newest row first.
        assertEquals("Website", rows.get(1).getQrtype());
        assertEquals("Telephone", rows.get(0).getQrtype());
        // For a tel: code, the number after the scheme is expected in the contact-name column.
        assertEquals("5551234567", rows.get(0).getContactName());
    }
}
