/*
 * Robolectric tests of the history screen inside the main activity. Rows are seeded into a Room
 * database named "db" before MainActivity opens with the fromSave flag, and the tests drive the
 * history's two tab fragments, tagged "create" and "scanned". Helpers lay out a tab's RecyclerView
 * at a fixed size so view holders exist, read a row's result text, simulate taps and long presses
 * with raw motion events, and press action-mode items by walking the view tree. The tests cover
 * ordering, search, delete, opening a row, refilling after clear-all, sharing images, and a viewer
 * given a code its format cannot draw.
 */
package com.syvonia.qrcodescanner.barcodereader.qr_fragments;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentUris;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.view.menu.ActionMenuItemView;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.room.Room;

import com.google.android.material.tabs.TabLayout;
import com.syvonia.qrcodescanner.barcodereader.R;
import com.syvonia.qrcodescanner.barcodereader.activities.MainActivity;
import com.syvonia.qrcodescanner.barcodereader.qr_database.QrItemDao;
import com.syvonia.qrcodescanner.barcodereader.qr_database.qrDatabase;
import com.syvonia.qrcodescanner.barcodereader.qr_database.qrGenerate;
import com.syvonia.qrcodescanner.barcodereader.qr_database.qrScanModel;
import com.syvonia.qrcodescanner.barcodereader.qr_utils.mySharedPref;
import com.syvonia.qrcodescanner.barcodereader.ui_scanner_app.history.createViewHistoryFragment;

import java.io.ByteArrayOutputStream;
import java.time.Duration;
import java.util.Collections;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class HistoryTest {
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

    /**
     * Name, title and result all get the given text, which the row's result view shows. Type and
     * date are fixed, and no time is set.
     */
    private void created(String name) {
        qrGenerate g = new qrGenerate();
        g.setTitle(name);
        g.setName(name);
        g.setResult(name);
        g.setQrtype("Text");
        g.setDateCreated("01-01-24 10:00");
        dao.insertCreateHistory(g);
    }

    /**
     * Scans get an explicit time, and the tests expect the larger time to be listed first.
     */
    private void scanned(String result, long time) {
        qrScanModel s = new qrScanModel();
        s.setTitle("Text");
        s.setResult(result);
        s.setQrtype("Text");
        s.setDateCreated("01-01-24 10:00");
        s.setTime(time);
        dao.insertScanHistory(s);
    }

    // History opens on the main screen the way it does after saving a code (printQr sets fromSave)
    private MainActivity openHistory() {
        new mySharedPref(RuntimeEnvironment.getApplication()).setFromSave(true);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(getMainLooper()).idle();
        return activity;
    }

    private static Fragment tab(Activity activity, String tag) {
        // The container holds the history fragment, and its tabs are child fragments found by tag.
        // If another fragment is shown, the lookup throws a NullPointerException.
        Fragment history = ((MainActivity) activity).getSupportFragmentManager().findFragmentById(R.id.container);
        return history.getChildFragmentManager().findFragmentByTag(tag);
    }

    public static RecyclerView list(Fragment fragment) {
        RecyclerView list = fragment.requireView().findViewById(R.id.recyclerView);
        // Measuring and laying out at 480x1600 makes the RecyclerView bind its view holders.
        // Without it, findViewHolderForAdapterPosition returns null and row() throws.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 1600);
        return list;
    }

    public static String row(RecyclerView list, int position) {
        // The position must be bound, which means it lies inside the 1600 px laid-out height.
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.result)).getText().toString();
    }

    // a finger put down on the middle of a row
    private static MotionEvent fingerDown(RecyclerView list, int position) {
        View child = list.findViewHolderForAdapterPosition(position).itemView;
        // Child bounds are relative to the RecyclerView, which receives the event. For example, a
        // 480-wide row with top 100 and height 80 is touched at (240, 140).
        float x = child.getLeft() + child.getWidth() / 2f, y = child.getTop() + child.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        MotionEvent down = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0);
        list.dispatchTouchEvent(down);
        return down;
    }

    // a finger held on a row until the long press fires
    public static void longPress(RecyclerView list, int position) {
        fingerDown(list, position);
        // Two seconds of looper time passes the platform's long-press timeout, so the long press
        // fires with no UP sent, and the finger is left down.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    // taps the action mode's delete icon, then DELETE in the confirmation
    public static void deleteSelected(Activity activity) {
        // The trash item sits in the action-mode bar under the decor view rather than in the
        // toolbar menu, so it is found by walking the views.
        clickActionItem(activity.getWindow().getDecorView(), R.id.action_trash);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
    }

    /**
     * Searches depth-first for an ActionMenuItemView whose item id matches, clicks the first one
     * found and returns whether the click was handled. It returns false when nothing matches.
     */
    private static boolean clickActionItem(View view, int id) {
        if (view instanceof ActionMenuItemView && ((ActionMenuItemView) view).getItemData().getItemId() == id) {
            return view.performClick();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (clickActionItem(((ViewGroup) view).getChildAt(i), id)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void createdAndScannedCodesShowNewestFirstInTheirTabs() {
        created("older code");
        created("newer code");
        scanned("first scan", 1000L);
        scanned("second scan", 2000L);
        MainActivity activity = openHistory();

        RecyclerView createdList = list(tab(activity, "create"));
        assertEquals("newer code", row(createdList, 0));
        assertEquals("older code", row(createdList, 1));

        ((TabLayout) activity.findViewById(R.id.tabs)).getTabAt(1).select();
        shadowOf(getMainLooper()).idle();
        RecyclerView scannedList = list(tab(activity, "scanned"));
        // The scan with time 2000 comes before the one with 1000.
        assertEquals("second scan", row(scannedList, 0));
        assertEquals("first scan", row(scannedList, 1));
    }

    @Test
    public void searchShowsOnlyMatchingRows() {
        created("Wifi home");
        created("Shopping note");
        created("wifi office");
        MainActivity activity = openHistory();

        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        ((SearchView) toolbar.getMenu().findItem(R.id.search).getActionView()).setQuery("WIFI", false);
        shadowOf(getMainLooper()).idle();

        RecyclerView createdList = list(tab(activity, "create"));
        assertEquals(3, createdList.getAdapter().getItemCount()); // the two matches and the ad row
        assertEquals("wifi office", row(createdList, 0));
        assertEquals("Wifi home", row(createdList, 1));
    }

    @Test
    public void deletingASelectedScanRemovesItFromTheDatabase() {
        scanned("keep me", 1000L);
        scanned("delete me", 2000L);
        MainActivity activity = openHistory();
        ((TabLayout) activity.findViewById(R.id.tabs)).getTabAt(1).select();
        shadowOf(getMainLooper()).idle();

        RecyclerView scannedList = list(tab(activity, "scanned"));
        // Row 0 is the newest scan, "delete me", and the long press selects it and starts the
        // action mode that deleteSelected uses.
        longPress(scannedList, 0);
        deleteSelected(activity);

        assertEquals(1, dao.getScanHistory().size());
        assertEquals("keep me", dao.getScanHistory().get(0).getResult());
        // Reading the list again shows only the remaining row, so the fragment must reload from
        // the database after the delete.
        assertEquals("keep me", row(list(tab(activity, "scanned")), 0));
    }

    @Test
    public void oneTapOnARowOpensItsViewer() {
        created("tapped code");
        MainActivity activity = openHistory();

        RecyclerView createdList = list(tab(activity, "create"));
        MotionEvent down = fingerDown(createdList, 0);
        // The UP comes 50 ms after fingerDown's DOWN at the same point, completing a single tap.
        createdList.dispatchTouchEvent(MotionEvent.obtain(down.getDownTime(), down.getDownTime() + 50, MotionEvent.ACTION_UP, down.getX(), down.getY(), 0));
        shadowOf(getMainLooper()).idle();

        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(createViewHistoryFragment.class.getName(), opened.getComponent().getClassName());
        // The viewer is started as an activity, and it receives the row's text in the "result"
        // extra.
        assertEquals("tapped code", opened.getStringExtra("result"));
    }

    @Test
    public void listShowsAgainWhenNewItemsComeAfterClearAll() {
        created("old code");
        scanned("old scan", 1000L);
        new mySharedPref(RuntimeEnvironment.getApplication()).setFromSave(true);
        // The controller is kept, unlike in openHistory, so the activity can be paused and resumed
        // later.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        shadowOf(getMainLooper()).idle();
        for (String tag : new String[]{"create", "scanned"}) {
            ((TabLayout) controller.get().findViewById(R.id.tabs)).getTabAt(tag.equals("create") ? 0 : 1).select();
            shadowOf(getMainLooper()).idle();
            View screen = tab(controller.get(), tag).requireView();
            screen.findViewById(R.id.remove).performClick();
            ShadowDialog.getLatestDialog().findViewById(R.id.btn_positive).performClick();
            created("new code");
            // Both kinds of row are inserted after each clear, so either tab has fresh data when
            // the screen resumes.
            scanned("new scan", 3000L);
            // Pause then resume must bring the list back into view and hide the not-found text for
            // the rows added after the clear.
            controller.pause().resume();
            assertEquals(View.VISIBLE, screen.findViewById(R.id.recyclerView).getVisibility());
            assertEquals(View.GONE, screen.findViewById(R.id.tvNotfound).getVisibility());
        }
    }

    @Test
    public void sharingSelectedCodesSendsTheirImages() {
        created("shared code");
        MainActivity activity = openHistory();
        shadowOf(activity).getNextStartedActivity(); // the storage permission request made at start
        // the image row the share inserts, and what is written into it
        Uri image = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, 1);
        ByteArrayOutputStream written = new ByteArrayOutputStream();
        // Registering an output stream for that URI captures the bytes written to it, so the test
        // can see that image data was really written.
        shadowOf(activity.getContentResolver()).registerOutputStream(image, written);
        longPress(list(tab(activity, "create")), 0);
        clickActionItem(activity.getWindow().getDecorView(), R.id.action_share);

        // The started activity is a chooser, and the share intent inside EXTRA_INTENT must be JPEG
        // with a stream list holding only the inserted image's URI.
        Intent share = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("image/jpeg", share.getType());
        assertEquals(Collections.singletonList(image), share.getParcelableArrayListExtra(Intent.EXTRA_STREAM));
        assertTrue(written.size() > 0);
    }

    @Test
    public void aCodeItsFormatCannotDrawOpensWithoutACrash() {
        // The result contains a non-ASCII character, and position 1 is passed with it. The screen
        // must open and leave the image view with a BitmapDrawable whose bitmap is null, instead
        // of throwing.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), createViewHistoryFragment.class).putExtra("result", "café").putExtra("position", 1);
        createViewHistoryFragment shown = Robolectric.buildActivity(createViewHistoryFragment.class, intent).setup().get();
        assertNull(((BitmapDrawable) ((ImageView) shown.findViewById(R.id.imageView)).getDrawable()).getBitmap());
    }
}
