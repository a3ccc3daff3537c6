/*
 * Room database over three entity tables at schema version 6, with one DAO for all access.
 */
package com.syvonia.qrcodescanner.barcodereader.qr_database;

import androidx.room.Database;
import androidx.room.RoomDatabase;

@Database(entities = {qrScanModel.class, qrGenerate.class, bookMark.class}, version = 6)
public abstract class qrDatabase extends RoomDatabase {
    public abstract QrItemDao getItemDao();
}
