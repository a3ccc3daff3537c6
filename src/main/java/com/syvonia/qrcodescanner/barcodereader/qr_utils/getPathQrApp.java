/*
 * Delegates to MethodsManager.getPath, returning the Uri's path as an absolute file path.
 */
package com.syvonia.qrcodescanner.barcodereader.qr_utils;

import android.content.Context;
import android.net.Uri;

public class getPathQrApp {
    public static String getPath(final Context ctx, final Uri uri) {
        return MethodsManager.getPath(ctx, uri);
    }
}
