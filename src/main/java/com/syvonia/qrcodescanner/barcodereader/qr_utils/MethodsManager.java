/*
 * Static helpers that open the app's Room database, turn a Uri into an absolute file path, and
 * format a media file's duration as a clock string.
 */
package com.syvonia.qrcodescanner.barcodereader.qr_utils;

import android.content.Context;
import android.media.MediaMetadataRetriever;
import android.net.Uri;

import androidx.room.Room;

import com.syvonia.qrcodescanner.barcodereader.qr_database.qrDatabase;

import java.io.File;
import java.util.Objects;

public class MethodsManager {
    public static qrDatabase getDatabase(Context c) {
        // Each call builds a new Room instance on the database named "Database"; schema changes
        // drop the data instead of migrating it, and queries may run on the main thread.
        qrDatabase database = Room.databaseBuilder(c, qrDatabase.class, "Database").fallbackToDestructiveMigration().allowMainThreadQueries().build();
        return database;
    }

    public static String getPath(Context context, Uri uri) {
        String truePath = uri.getPath();
        // A Uri with no path makes requireNonNull throw NullPointerException; the context argument
        // is not used.
        return new File(Objects.requireNonNull(truePath)).getAbsolutePath();
    }

    /**
     * Reads the duration in milliseconds through MediaMetadataRetriever; any exception leaves "0",
     * which formats as "00:00".
     */
    public static  String getDuration(String safeFilePath) {
        String _duration = "0";
        try {
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            retriever.setDataSource(safeFilePath);
            _duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            retriever.release();
        } catch (Exception ignored) {
        }
        // files without duration metadata count as zero length
        if (_duration == null) {
            _duration = "0";
        }

        // Example: 3725000 ms gives 3725 s, which is 1 hour, 2 minutes and 5 seconds, formatted
        // "01:02:05"; 65000 ms gives "01:05" because zero hours add no field.
        long duration = Long.parseLong(_duration) / 1000;

        long hours = duration / 3600;
        long minutes = (duration - hours * 3600) / 60;
        long seconds = duration - (hours * 3600 + minutes * 60);

        String stringHours;
        String stringMinutes;
        String stringSeconds;

        if (hours < 1) {
            stringHours = "";
        } else if (hours > 9) {
            // Ten or more hours are not padded, so 100 hours gives "100:".
            stringHours = Long.toString(hours) + ":";
        } else {
            stringHours = "0" + Long.toString(hours) + ":";
        }

        if (minutes < 1) {
            stringMinutes = "00:";
        } else if (minutes > 9) {
            stringMinutes = Long.toString(minutes) + ":";
        } else {
            stringMinutes = "0" + Long.toString(minutes) + ":";
        }

        if (seconds < 1) {
            stringSeconds = "00";
        } else if (seconds > 9) {
            stringSeconds = Long.toString(seconds);
        } else {
            stringSeconds = "0" + Long.toString(seconds);
        }
        return stringHours + stringMinutes + stringSeconds;
    }


}
