package com.syvonia.qrcodescanner.barcodereader.app_volley;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

public class volleySingleton {

    private static volleySingleton mInstance;
    private final RequestQueue mRequestQueue;

    private volleySingleton(Context context) {
        mRequestQueue = Volley.newRequestQueue(context.getApplicationContext());
    }

    public static synchronized volleySingleton getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new volleySingleton(context);
        }
        return mInstance;
    }

    public <T> void addToRequestQueue(Request<T> request, String tag) {
        request.setTag(tag);
        mRequestQueue.add(request);
    }
}
