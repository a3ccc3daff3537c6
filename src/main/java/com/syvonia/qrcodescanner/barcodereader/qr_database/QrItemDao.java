/*
 * Room data-access interface over three tables: qrGenerate, qrScanModel and bookMark. Every read
 * returns rows with the highest id first, optionally filtered by qrtype. Deletes remove one row by
 * id or clear a whole table.
 */
package com.syvonia.qrcodescanner.barcodereader.qr_database;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import java.util.List;

@Dao
public interface QrItemDao {
    /**
     * Returns the row id Room assigned to the new row.
     */
    @Insert
    long insertCreateHistory(qrGenerate qr);

    /**
     * With IGNORE, an insert whose key clashes with an existing row is skipped instead of failing.
     */
    @Insert(onConflict=OnConflictStrategy.IGNORE)
    void insertScanHistory(qrScanModel qr);

    @Query("SELECT * FROM qrGenerate ORDER BY id DESC")
    List<qrGenerate> getCreateHistory();

    @Query("SELECT * FROM qrGenerate WHERE qrtype = :s ORDER BY id DESC")
    List<qrGenerate> getCreateHistorybyType(String s);

    @Query("SELECT * FROM qrScanModel ORDER BY id DESC")
    List<qrScanModel> getScanHistory();

    @Query("SELECT * FROM qrScanModel WHERE qrtype = :s ORDER BY id DESC")
    List<qrScanModel> getScanHistorybyType(String s);

    @Query("DELETE FROM qrGenerate WHERE id = :s")
    void deleteCreateHistory(Long s);

    @Query("DELETE FROM qrScanModel WHERE id = :s")
    void deleteHistory(Long s);

    @Query("DELETE FROM qrScanModel")
    void deleteAllHistory();

    @Query("DELETE FROM qrGenerate")
    void deleteAllCreateHistory();

    /**
     * Writes the position column of the row with that id and returns how many rows changed, which
     * is 0 when no row matches.
     */
    @Query("UPDATE qrGenerate SET position = :i WHERE id = :id")
    int updateQRType(int i, long id);

    @Insert(onConflict = OnConflictStrategy.IGNORE)
    void insertBookMarkHistory(com.syvonia.qrcodescanner.barcodereader.qr_database.bookMark bookMark);


    @Query("SELECT * FROM bookMark ORDER BY id DESC")
    List<com.syvonia.qrcodescanner.barcodereader.qr_database.bookMark> getBookMarkHistory();

    @Query("DELETE FROM bookMark WHERE id = :id")
    void deletBookMarkHistory(Long id);

}
