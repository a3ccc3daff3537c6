/*
 * Mutable holder for a file's name, filename, content Uri and path, filled only through setters;
 * every field starts as null.
 */
package com.syvonia.qrcodescanner.barcodereader.qr_utils;

import android.net.Uri;

public class MyFiles {
    private String name;
    private String filename;
    /**
     * Uri and path are set separately, so nothing ties them to the same file.
     */
    private Uri uri;
    private String path;

    public void setName(String name) {
        this.name = name;
    }

    public String getFilename() {
        return filename;
    }

    public void setFilename(String filename) {
        this.filename = filename;
    }

    public Uri getUri() {
        return uri;
    }

    public void setUri(Uri uri) {
        this.uri = uri;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
