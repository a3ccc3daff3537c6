/*
 * Covers galleryActivity's two tabs: saved code images read from the app's private QRScan
 * directory, and bookmarks read from the Room database "db". setUp opens the database with
 * main-thread queries and tearDown closes it. Tests seed data through QrItemDao or with saveImage
 * before building the activity. The bookmark tab is checked with HistoryTest's list, row,
 * longPress and deleteSelected helpers against the fragment tagged "scanned", and search() polls
 * until the filtered count arrives.
 */
package com.syvonia.qrcodescanner.barcodereader.ui_scanner_app.gallery;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.room.Room;

import com.google.android.material.tabs.TabLayout;
import com.syvonia.qrcodescanner.barcodereader.R;
import com.syvonia.qrcodescanner.barcodereader.activities.qrPreview;
import com.syvonia.qrcodescanner.barcodereader.qr_database.QrItemDao;
import com.syvonia.qrcodescanner.barcodereader.qr_database.bookMark;
import com.syvonia.qrcodescanner.barcodereader.qr_database.qrDatabase;
import com.syvonia.qrcodescanner.barcodereader.qr_database.qrScanModel;
import com.syvonia.qrcodescanner.barcodereader.qr_fragments.HistoryTest;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SavedTest {
    /**
     * Opened in setUp and closed in tearDown, one connection per test.
     */
    private qrDatabase database;
    private QrItemDao dao;

    @Before
    public void setUp() {
        database = Room.databaseBuilder(RuntimeEnvironment.getApplication(), qrDatabase.class, "db").allowMainThreadQueries().build();
        dao = database.getItemDao();
    }

    @After
    public void tearDown() {
        database.close();
    }

    // the result screen (printQr.saveImageBitmap) writes the code as <name>.jpg into the app's private QRScan folder
    private File saveImage(String name) throws Exception {
        // getDir creates the private app_QRScan directory if it is missing; "My code" becomes "My
        // code.jpg".
        File file = new File(new ContextWrapper(RuntimeEnvironment.getApplication()).getDir("QRScan", Context.MODE_PRIVATE), name + ".jpg");
        // A plain 40 by 40 black image; the tests only need a file that decodes into a drawable.
        Bitmap bitmap = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLACK);
        try (FileOutputStream fos = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
        }
        return file;
    }

    /**
     * Idles first so posted loading finishes, then measures and lays out at exactly 480 by 1600 so
     * the RecyclerView creates view holders to find.
     */
    private static RecyclerView images(galleryActivity activity) {
        shadowOf(getMainLooper()).idle();
        RecyclerView images = activity.findViewById(R.id.creationRecycler);
        images.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        images.layout(0, 0, 480, 1600);
        return images;
    }

    @Test
    public void savedImageOpensInPreview() throws Exception {
        File image = saveImage("My code");
        galleryActivity activity = Robolectric.buildActivity(galleryActivity.class).setup().get();
        RecyclerView images = images(activity);
        assertEquals(1, images.getAdapter().getItemCount());
        View item = images.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("My code.jpg", ((TextView) item.findViewById(R.id.filename)).getText().toString());

        item.findViewById(R.id.image_preview).performClick();
        Intent preview = shadowOf(activity).getNextStartedActivity();
        assertEquals(qrPreview.class.getName(), preview.getComponent().getClassName());
        // The preview receives the file's absolute path as the "saveimage" extra.
        assertEquals(image.getAbsolutePath(), preview.getStringExtra("saveimage"));
        qrPreview shown = Robolectric.buildActivity(qrPreview.class, preview).setup().get();
        // A non-null drawable shows the preview actually loaded the file from that path.
        assertNotNull(((ImageView) shown.findViewById(R.id.preview)).getDrawable());
    }

    /**
     * qrtype is set equal to the title, so searching by the title text also matches the type.
     */
    private void bookmark(String title, String result, long time) {
        bookMark mark = new bookMark();
        mark.setTitle(title);
        mark.setResult(result);
        mark.setQrtype(title);
        mark.setTime(time);
        dao.insertBookMarkHistory(mark);
    }

    @Test
    public void longPressOnASavedImageAsksToDeleteItWithoutOpeningIt() throws Exception {
        saveImage("My code");
        galleryActivity activity = Robolectric.buildActivity(galleryActivity.class).setup().get();
        View image = images(activity).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.image_preview);

        // Both events use the current uptime; idling two seconds between down and up runs the
        // pending long-press callback before the release.
        long now = SystemClock.uptimeMillis();
        image.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));
        image.dispatchTouchEvent(MotionEvent.obtain(now, now + 2000, MotionEvent.ACTION_UP, 5, 5, 0));
        shadowOf(getMainLooper()).idle();

        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // The long press must show a dialog and start no preview.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    /**
     * Tab 1 is the bookmarks tab; idling lets its fragment come up before the tests look for it.
     */
    private galleryActivity openBookmarks() {
        galleryActivity activity = Robolectric.buildActivity(galleryActivity.class).setup().get();
        ((TabLayout) activity.findViewById(R.id.tabs)).getTabAt(1).select();
        shadowOf(getMainLooper()).idle();
        return activity;
    }

    @Test
    public void deletingABookmarkLeavesTheScanHistory() {
        // A bookmark and a scan row hold identical values, so deleting one must leave the other
        // untouched.
        bookmark("Text", "bookmarked text", 1000L);
        qrScanModel scan = new qrScanModel();
        scan.setTitle("Text");
        scan.setResult("bookmarked text");
        scan.setQrtype("Text");
        scan.setTime(1000L);
        dao.insertScanHistory(scan);
        galleryActivity activity = openBookmarks();

        RecyclerView bookmarks = HistoryTest.list(activity.getSupportFragmentManager().findFragmentByTag("scanned"));
        assertEquals("bookmarked text", HistoryTest.row(bookmarks, 0));
        // The remove control stays hidden until a row is selected.
        assertEquals(View.GONE, activity.findViewById(R.id.remove).getVisibility());
        HistoryTest.longPress(bookmarks, 0);
        HistoryTest.deleteSelected(activity);

        assertEquals(0, dao.getBookMarkHistory().size());
        assertEquals(1, dao.getScanHistory().size());
    }

    // types the query and waits for the given row count: the adapter's Filter works on its own thread and posts the result back
    private static RecyclerView search(galleryActivity activity, String query, int rows) throws Exception {
        // setQuery with submit false only types the text, which drives the adapter's filter.
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        ((SearchView) toolbar.getMenu().findItem(R.id.search).getActionView()).setQuery(query, false);
        RecyclerView bookmarks = activity.findViewById(R.id.recyclerView);
        // Polls at most 100 times at 20 ms, about 2 seconds, stopping once the count matches; it
        // returns anyway, so the callers' own assertions catch a timeout.
        for (int i = 0; i < 100 && bookmarks.getAdapter().getItemCount() != rows; i++) {
            Thread.sleep(20);
            shadowOf(getMainLooper()).idle();
        }
        return bookmarks;
    }

    @Test
    public void searchShowsOnlyTheBookmarksWhoseTitleMatches() throws Exception {
        bookmark("Website", "https://example.org", 1000L);
        bookmark("Text", "hello", 2000L);
        galleryActivity activity = openBookmarks();

        // The lowercase-insensitive query "WEB" must match the title "Website" and not "Text".
        RecyclerView bookmarks = search(activity, "WEB", 1);
        assertEquals(1, bookmarks.getAdapter().getItemCount());
        assertEquals("https://example.org", HistoryTest.row(HistoryTest.list(activity.getSupportFragmentManager().findFragmentByTag("scanned")), 0));
    }

    @Test
    public void deletingAFoundBookmarkDeletesThatOne() throws Exception {
        bookmark("Website", "https://example.org", 1000L);
        bookmark("Text", "hello", 2000L);
        galleryActivity activity = openBookmarks();

        // After filtering, position 0 is the Website bookmark, so the delete must remove that row
        // and leave "hello".
        search(activity, "WEB", 1);
        HistoryTest.longPress(HistoryTest.list(activity.getSupportFragmentManager().findFragmentByTag("scanned")), 0);
        HistoryTest.deleteSelected(activity);

        assertEquals(1, dao.getBookMarkHistory().size());
        assertEquals("hello", dao.getBookMarkHistory().get(0).getResult());
    }
}
