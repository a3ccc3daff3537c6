/*
 * Runs the gallery path end to end under Robolectric: MainActivity's gallery button, the
 * myPickImagesModel picker, the cropper, and the decode of the cropped image. A ContentProvider
 * registered under MediaStore's authority serves the media list as rows, so the picker queries
 * exactly what insertPng adds. A shadow makes MediaStore.Images.Media.getBitmap decode the real
 * file. setUp writes a QR image and a blank one in that order, tests may append more, and
 * pickAndCrop selects by adapter position. Outcomes are read from the viewer intent, the latest
 * dialog and the Room database "db".
 */
package com.syvonia.qrcodescanner.barcodereader.qr_image_picker;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.room.Room;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.syvonia.qrcodescanner.barcodereader.R;
import com.syvonia.qrcodescanner.barcodereader.activities.MainActivity;
import com.syvonia.qrcodescanner.barcodereader.qr_database.qrDatabase;
import com.syvonia.qrcodescanner.barcodereader.qr_database.qrScanModel;
import com.syvonia.qrcodescanner.barcodereader.ui_scanner_app.history.scanViewerActivity;
import com.theartofdev.edmodo.cropper.CropImageActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

// Scanning a code from a gallery image: the scan screen's gallery button, the picker, the crop, the decode.
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PickImageTest.FrameworkGetBitmap.class)
public class PickImageTest {

    // Robolectric's MediaStore shadow hands back a blank bitmap: decode the file as the framework's getBitmap does
    @Implements(MediaStore.Images.Media.class)
    public static class FrameworkGetBitmap {
        @Implementation
        protected static Bitmap getBitmap(ContentResolver cr, Uri url) throws IOException {
            // try-with-resources closes the stream even when decoding fails;
            // BitmapFactory.decodeStream returns null for data it cannot decode.
            try (InputStream in = cr.openInputStream(url)) {
                return BitmapFactory.decodeStream(in);
            }
        }
    }

    /**
     * A https URL, so a successful pick is expected to be typed Website.
     */
    private static final String QR_TEXT = "https://example.com/gallery";
    /**
     * Shared by the provider's insert and query: insert appends, query returns every entry, and
     * the one-based position doubles as the row id.
     */
    private final List<ContentValues> media = new ArrayList<>();
    private Context context;
    private MainActivity main;

    @Before
    public void insertImages() throws Exception {
        context = RuntimeEnvironment.getApplication();
        // the device's MediaStore: rows as inserted, columns as queried
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, new ContentProvider() {
            @Override public boolean onCreate() { return true; }
            // Selection, arguments and sort order are ignored, so every stored row is returned; a
            // key missing from a row comes back as a null column value.
            @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
                // The picker must pass a projection, because its length sizes each row and a null
                // projection fails here.
                MatrixCursor cursor = new MatrixCursor(projection);
                for (ContentValues row : media) {
                    Object[] values = new Object[projection.length];
                    for (int i = 0; i < projection.length; i++) values[i] = row.get(projection[i]);
                    cursor.addRow(values);
                }
                return cursor;
            }
            // The id is the list size after the add, so the first row gets 1, the second 2, and so
            // on.
            @Override public Uri insert(Uri uri, ContentValues values) { media.add(values); return ContentUris.withAppendedId(uri, media.size()); }
            // Every URI reports image/png, including those of later rows.
            @Override public String getType(Uri uri) { return "image/png"; }
            @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
            @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
        });
        // The QR image goes in first and the blank one second, which puts them at adapter
        // positions 0 and 1.
        insertPng("qr.png", new QRCodeWriter().encode(QR_TEXT, BarcodeFormat.QR_CODE, 200, 200));
        insertPng("blank.png", new BitMatrix(200));
    }

    /**
     * Writes the matrix as a PNG in the cache directory using java.awt, then inserts the matching
     * MediaStore row through the content resolver.
     */
    private void insertPng(String name, BitMatrix matrix) throws Exception {
        BufferedImage image = new BufferedImage(matrix.getWidth(), matrix.getHeight(), BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < matrix.getWidth(); x++) {
            // 0 is black and 0xFFFFFF is white; TYPE_INT_RGB has no alpha channel.
            for (int y = 0; y < matrix.getHeight(); y++) image.setRGB(x, y, matrix.get(x, y) ? 0 : 0xFFFFFF);
        }
        File file = new File(context.getCacheDir(), name);
        ImageIO.write(image, "png", file);
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.BUCKET_DISPLAY_NAME, "Camera");
        // The date taken comes from the file's modification time, so rows written later carry
        // equal or later timestamps.
        values.put(MediaStore.Images.Media.DATE_TAKEN, file.lastModified());
        values.put(MediaStore.Images.Media.DATA, file.getPath());
        values.put(MediaStore.Images.Media.SIZE, file.length());
        values.put(MediaStore.Images.Media.WIDTH, image.getWidth());
        values.put(MediaStore.Images.Media.HEIGHT, image.getHeight());
        // The insert goes through the registered provider and lands in media.
        context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
    }

    // taps the gallery button, picks the image at position, confirms it and the crop
    private void pickAndCrop(int position) {
        // A new MainActivity is built for each pick and kept in main so the tests can inspect what
        // it starts afterwards.
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(getMainLooper()).idle();
        // Clears any intents started during launch, so the next one popped is the gallery click's.
        shadowOf(main).clearNextStartedActivities();
        main.findViewById(R.id.llGallery).performClick();
        Intent pick = shadowOf(main).getNextStartedActivity();
        myPickImagesModel picker = Robolectric.buildActivity(myPickImagesModel.class, pick).setup().get();
        // Lets the picker's gallery load and adapter binding finish; otherwise no view holder
        // exists at the requested position.
        shadowOf(getMainLooper()).idle();
        RecyclerView images = picker.findViewById(R.id.images_recycle);
        // findViewHolderForAdapterPosition returns null when that position is not laid out, which
        // would throw here.
        images.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.thumbnail).performClick();
        picker.findViewById(R.id.tvdone).performClick();
        // Robolectric does not route results between activities, so the picker's result code and
        // intent are handed to main by hand; crop works the same way below.
        shadowOf(main).receiveResult(pick, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        Intent crop = shadowOf(main).getNextStartedActivity();
        CropImageActivity cropper = Robolectric.buildActivity(CropImageActivity.class, crop).setup().get();
        // android.R.id.button1 is the control that confirms the crop on the cropper's screen.
        cropper.findViewById(android.R.id.button1).performClick();
        shadowOf(main).receiveResult(crop, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());
        // Runs the decode and save that main queues after receiving the crop result.
        shadowOf(getMainLooper()).idle();
    }

    private List<qrScanModel> scanHistory() {
        return Room.databaseBuilder(context, qrDatabase.class, "db").allowMainThreadQueries().build().getItemDao().getScanHistory();
    }

    @Test
    public void pickedQrImageIsDecodedSavedAndShown() {
        pickAndCrop(0);

        Intent shown = shadowOf(main).getNextStartedActivity();
        assertEquals(scanViewerActivity.class.getName(), shown.getComponent().getClassName());
        // The viewer gets the decoded text as "result" and its category as "type".
        assertEquals(QR_TEXT, shown.getStringExtra("result"));
        assertEquals("Website", shown.getStringExtra("type"));
        List<qrScanModel> history = scanHistory();
        assertEquals(1, history.size());
        assertEquals(QR_TEXT, history.get(0).getResult());
    }

    @Test
    public void pickedImageWithoutCodeShowsNotFound() {
        pickAndCrop(1);

        // The not-found notice is an AppCompat alert, so its title lives in androidx's alertTitle
        // view.
        TextView title = ShadowDialog.getLatestDialog().findViewById(androidx.appcompat.R.id.alertTitle);
        assertEquals("No QR/Barcode Found", title.getText().toString());
        assertTrue(scanHistory().isEmpty());
    }

    @Test
    public void doneWithNothingPickedAsksForAnImage() {
        // The picker is opened directly with the "type_image" extra, skipping the main screen.
        myPickImagesModel picker = Robolectric.buildActivity(myPickImagesModel.class,
                new Intent(context, myPickImagesModel.class).putExtra("type", "type_image")).setup().get();

        picker.findViewById(R.id.tvdone).performClick();

        TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertEquals("Please select image to proceed", message.getText().toString());
        // The picker must stay open after the prompt so an image can still be chosen.
        assertFalse(picker.isFinishing());
    }

    @Test
    public void pickedMeCardContactIsShownAsText() throws Exception {
        // Appended as the third row, so it is picked at position 2; a MECARD payload is expected
        // to be classed as Text.
        insertPng("mecard.png", new QRCodeWriter().encode("MECARD:N:Lee,Ann;TEL:5551234567;;", BarcodeFormat.QR_CODE, 200, 200));

        pickAndCrop(2);

        Intent shown = shadowOf(main).getNextStartedActivity();
        assertEquals("Text", shown.getStringExtra("type"));
        assertEquals("Text", scanHistory().get(0).getQrtype());
    }

    @Test
    public void rowsWithoutSizeAndVideosOver2GbDoNotStopTheGallery() {
        // A copy of the QR row without SIZE is placed first, giving three rows; the image list
        // must still come out with 2 entries.
        ContentValues noSize = new ContentValues(media.get(0));
        noSize.remove(MediaStore.MediaColumns.SIZE);
        media.add(0, noSize);
        assertEquals(2, new myGalleryModel(context, "type_image").getImagesarraylist().size());

        // media.get(1) is now the original QR row; 3,000,000,000 is above Integer.MAX_VALUE
        // (2,147,483,647), and the video list must still hold 2 entries.
        media.get(1).put(MediaStore.MediaColumns.SIZE, 3_000_000_000L);
        assertEquals(2, new myGalleryModel(context, "type_video").getVideosarraylist().size());
    }
}
