package com.syvonia.qrcodescanner.barcodereader.qr_database;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import java.util.List;

@Dao
public interface QrItemDao {
    @Insert
    long insertCreateHistory(qrGenerate qr);

    @Insert(onConflict=OnConflictStrategy.IGNORE)
    void insertScanHistory(qrScanModel qr);

    @Query("SELECT * FROM qrCreateWork ORDER BY id DESC")
    List<qrGenerate> getCreateHistory();

    @Query("SELECT * FROM qrCreateWork WHERE TypeOfQR = :s ORDER BY id DESC")
    List<qrGenerate> getCreateHistorybyType(String s);

    @Query("SELECT * FROM qrWork ORDER BY id DESC")
    List<qrScanModel> getScanHistory();

    @Query("SELECT * FROM qrWork WHERE UrlType = :s ORDER BY id DESC")
    List<qrScanModel> getScanHistorybyType(String s);

    @Query("DELETE FROM qrCreateWork WHERE id = :s")
    void deleteCreateHistory(Long s);

    @Query("DELETE FROM qrWork WHERE id = :s")
    void deleteHistory(Long s);

    @Query("DELETE FROM qrWork")
    void deleteAllHistory();

    @Query("DELETE FROM qrCreateWork")
    void deleteAllCreateHistory();

    @Query("UPDATE qrCreateWork SET UrlType = :i WHERE id = :id")
    int updateQRType(int i, long id);

    @Insert(onConflict = OnConflictStrategy.IGNORE)
    void insertBookMarkHistory(com.syvonia.qrcodescanner.barcodereader.qr_database.bookMark bookMark);


    @Query("SELECT * FROM bookMarks ORDER BY id DESC")
    List<com.syvonia.qrcodescanner.barcodereader.qr_database.bookMark> getBookMarkHistory();

    @Query("DELETE FROM bookMarks WHERE id = :id")
    void deletBookMarkHistory(Long id);

}
