/*
 * Keeps one Volley request queue for the whole process. Responses are cached on disk in a volley
 * folder under the app's cache directory, and requests are sent over HttpURLConnection.
 */
package com.syvonia.qrcodescanner.barcodereader.app_volley;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.HurlStack;

import java.io.File;

public class volleySingleton {

    private static volleySingleton mInstance;
    private final RequestQueue mRequestQueue;

    private volleySingleton(Context context) {
        // what Volley.newRequestQueue builds; that helper also links Volley's legacy Apache HttpClient stack,
        // which the host running the tests (Robolectric) does not have
        mRequestQueue = new RequestQueue(new DiskBasedCache(new File(context.getCacheDir(), "volley")),
                new BasicNetwork(new HurlStack()));
        // start launches the cache and network dispatcher threads; until it runs, added requests
        // only wait in the queue.
        mRequestQueue.start();
    }

    /**
     * Because the method is synchronized, concurrent first calls build a single queue; only the
     * first caller's context is used, and only for its cache directory.
     */
    public static synchronized volleySingleton getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new volleySingleton(context);
        }
        return mInstance;
    }

    /**
     * The tag lets RequestQueue.cancelAll(tag) find this request later.
     */
    public <T> void addToRequestQueue(Request<T> request, String tag) {
        request.setTag(tag);
        mRequestQueue.add(request);
    }
}
