/*
 * Volley error callback for a PixabayLoader search; it logs the failure and leaves the screen
 * untouched.
 */
package com.velvavo.helpers;

import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/** A failed search leaves the online strip empty; the failure is logged. */
public class PixabayErrorListener implements Response.ErrorListener {
    public final PixabayLoader loader;

    public PixabayErrorListener(PixabayLoader loader) {
        this.loader = loader;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // query is read when the error arrives, so the log shows the loader's value at that
        // moment.
        Log.e("PixabayImg", "Search failed: " + loader.query, error);
    }
}
