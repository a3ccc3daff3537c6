package com.syvonia.qrcodescanner.barcodereader.qr_utils;

import android.content.Context;
import android.net.Uri;

import com.oi.ringtone.mp3cutter.maker.util.getFilePath;

public class getPathQrApp {
    public static String getPath(final Context ctx, final Uri uri) {
        return getFilePath.getSafePath(ctx, uri);
    }
}
