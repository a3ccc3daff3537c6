/*
 * Robolectric tests of the Room DAO for created codes, scanned codes and bookmarks. Each test runs
 * against a database built in setUp and closed in tearDown. Rows are inserted through the DAO and
 * read back to check newest-first order, filtering by type, the position update, single deletes
 * and clear-all.
 */
package com.syvonia.qrcodescanner.barcodereader.qr_database;

import static org.junit.Assert.assertEquals;

import androidx.room.Room;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class QrItemDaoTest {
    private qrDatabase database;
    private QrItemDao dao;

    @Before
    public void setUp() {
        // Room rejects queries on the main thread unless they are allowed here, which lets the
        // tests call the DAO directly and synchronously.
        database = Room.databaseBuilder(RuntimeEnvironment.getApplication(), qrDatabase.class, "db").allowMainThreadQueries().build();
        dao = database.getItemDao();
    }

    @After
    public void tearDown() {
        database.close();
    }

    /**
     * Builds a created-code row whose title and type are the same string and whose time is the
     * current clock.
     */
    private qrGenerate created(String type, String result) {
        qrGenerate g = new qrGenerate();
        g.setTitle(type);
        g.setResult(result);
        g.setQrtype(type);
        g.setTime(System.currentTimeMillis());
        return g;
    }

    private qrScanModel scanned(String type, String result, long time) {
        qrScanModel s = new qrScanModel();
        s.setTitle(type);
        s.setResult(result);
        s.setQrtype(type);
        s.setTime(time);
        return s;
    }

    @Test
    public void createdRowsReadBackNewestFirstByTypeAndTakeTheFormat() {
        // Insert returns the new row id, which the update and delete below use as their target.
        long wifi = dao.insertCreateHistory(created("Wifi", "WIFI:S:home;;"));
        long text = dao.insertCreateHistory(created("Text", "hello"));

        List<qrGenerate> all = dao.getCreateHistory();
        assertEquals(2, all.size());
        // Text was inserted second and is read first, so the newest row leads, and the Wifi row's
        // id matches the one the insert returned.
        assertEquals("hello", all.get(0).getResult());
        assertEquals(Long.valueOf(wifi), all.get(1).getId());
        assertEquals("WIFI:S:home;;", dao.getCreateHistorybyType("Wifi").get(0).getResult());
        assertEquals(1, dao.getCreateHistorybyType("Wifi").size());

        // updateQRType sets position 3 on the Wifi row and returns 1 row changed, while the Text
        // row keeps the default 0.
        assertEquals(1, dao.updateQRType(3, wifi));
        assertEquals(3, dao.getCreateHistorybyType("Wifi").get(0).getPosition());
        assertEquals(0, dao.getCreateHistorybyType("Text").get(0).getPosition());

        dao.deleteCreateHistory(text);
        assertEquals(1, dao.getCreateHistory().size());
        dao.deleteAllCreateHistory();
        assertEquals(0, dao.getCreateHistory().size());
    }

    @Test
    public void eachScanGetsItsOwnRowNewestFirst() {
        // The first and third scans have the same type and result but different times, and both
        // are kept as separate rows, so identical content is not merged.
        dao.insertScanHistory(scanned("Text", "first", 1000L));
        dao.insertScanHistory(scanned("Url", "https://example.org", 2000L));
        dao.insertScanHistory(scanned("Text", "first", 3000L));

        List<qrScanModel> all = dao.getScanHistory();
        assertEquals(3, all.size());
        // Time 3000 is the largest, so the third insert heads the list, and the Url scan at 2000
        // comes second.
        assertEquals(3000L, all.get(0).getTime());
        assertEquals("https://example.org", all.get(1).getResult());
        assertEquals(2, dao.getScanHistorybyType("Text").size());

        // Deletes the middle Url row by the id read back, leaving only the two Text rows.
        dao.deleteHistory(all.get(1).getId());
        assertEquals(0, dao.getScanHistorybyType("Url").size());
        assertEquals(2, dao.getScanHistory().size());
        dao.deleteAllHistory();
        assertEquals(0, dao.getScanHistory().size());
    }

    @Test
    public void eachBookmarkGetsItsOwnRowNewestFirst() {
        // Only result and time are set, and the 2000 ms bookmark is expected first.
        bookMark older = new bookMark();
        older.setResult("older");
        older.setTime(1000L);
        bookMark newer = new bookMark();
        newer.setResult("newer");
        newer.setTime(2000L);
        dao.insertBookMarkHistory(older);
        dao.insertBookMarkHistory(newer);

        List<bookMark> all = dao.getBookMarkHistory();
        assertEquals(2, all.size());
        assertEquals("newer", all.get(0).getResult());

        // Removing the newest bookmark leaves the older one at the head.
        dao.deletBookMarkHistory(all.get(0).getId());
        assertEquals("older", dao.getBookMarkHistory().get(0).getResult());
        assertEquals(1, dao.getBookMarkHistory().size());
    }
}
