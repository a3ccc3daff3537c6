package com.syvonia.qrcodescanner.barcodereader.ui_scanner_app.gallery;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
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

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SavedTest {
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
        File file = new File(new ContextWrapper(RuntimeEnvironment.getApplication()).getDir("QRScan", Context.MODE_PRIVATE), name + ".jpg");
        Bitmap bitmap = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLACK);
        try (FileOutputStream fos = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
        }
        return file;
    }

    @Test
    public void savedImageOpensInPreview() throws Exception {
        File image = saveImage("My code");
        galleryActivity activity = Robolectric.buildActivity(galleryActivity.class).setup().get();
        shadowOf(getMainLooper()).idle();

        RecyclerView images = activity.findViewById(R.id.creationRecycler);
        images.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        images.layout(0, 0, 480, 1600);
        assertEquals(1, images.getAdapter().getItemCount());
        View item = images.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("My code.jpg", ((TextView) item.findViewById(R.id.filename)).getText().toString());

        item.findViewById(R.id.image_preview).performClick();
        Intent preview = shadowOf(activity).getNextStartedActivity();
        assertEquals(qrPreview.class.getName(), preview.getComponent().getClassName());
        assertEquals(image.getAbsolutePath(), preview.getStringExtra("saveimage"));
        qrPreview shown = Robolectric.buildActivity(qrPreview.class, preview).setup().get();
        assertNotNull(((ImageView) shown.findViewById(R.id.preview)).getDrawable());
    }

    private void bookmark(String title, String result, long time) {
        bookMark mark = new bookMark();
        mark.setTitle(title);
        mark.setResult(result);
        mark.setQrtype(title);
        mark.setTime(time);
        dao.insertBookMarkHistory(mark);
    }

    private galleryActivity openBookmarks() {
        galleryActivity activity = Robolectric.buildActivity(galleryActivity.class).setup().get();
        ((TabLayout) activity.findViewById(R.id.tabs)).getTabAt(1).select();
        shadowOf(getMainLooper()).idle();
        return activity;
    }

    @Test
    public void deletingABookmarkLeavesTheScanHistory() {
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
        assertEquals(View.GONE, activity.findViewById(R.id.remove).getVisibility());
        HistoryTest.longPress(bookmarks, 0);
        HistoryTest.deleteSelected(activity);

        assertEquals(0, dao.getBookMarkHistory().size());
        assertEquals(1, dao.getScanHistory().size());
    }

    @Test
    public void searchShowsOnlyTheBookmarksWhoseTitleMatches() throws Exception {
        bookmark("Website", "https://example.org", 1000L);
        bookmark("Text", "hello", 2000L);
        galleryActivity activity = openBookmarks();

        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        ((SearchView) toolbar.getMenu().findItem(R.id.search).getActionView()).setQuery("WEB", false);
        RecyclerView bookmarks = activity.findViewById(R.id.recyclerView);
        // the adapter's Filter works on its own thread and posts the result back
        for (int i = 0; i < 100 && bookmarks.getAdapter().getItemCount() != 1; i++) {
            Thread.sleep(20);
            shadowOf(getMainLooper()).idle();
        }
        assertEquals(1, bookmarks.getAdapter().getItemCount());
        assertEquals("https://example.org", HistoryTest.row(HistoryTest.list(activity.getSupportFragmentManager().findFragmentByTag("scanned")), 0));
    }
}
