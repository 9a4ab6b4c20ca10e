/*
 * Volley success callback: it turns the response's hits array into a list of JSONObjects and
 * passes that list on.
 */
package com.velvavo.helpers;

import android.util.Log;

import com.android.volley.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/** Reads the search's hits and hands them to the loader's listener. */
public class PixabayResponseListener implements Response.Listener<JSONObject> {
    public final PixabayLoader loader;

    public PixabayResponseListener(PixabayLoader loader) {
        this.loader = loader;
    }

    @Override
    public void onResponse(JSONObject response) {
        // Built before parsing, so a bad response still yields a list. A missing hits array gives
        // an empty list, and a bad entry keeps the hits read before it.
        ArrayList<JSONObject> hits = new ArrayList<>();
        try {
            JSONArray found = response.getJSONArray("hits");
            for (int i = 0; i < found.length(); i++) {
                hits.add(found.getJSONObject(i));
            }
        } catch (JSONException e) {
            Log.e("PixabayImg", "Unexpected response", e);
        }
        // Without a listener the hits are dropped.
        if (loader.listener != null) {
            loader.listener.onLoaded(hits);
        }
    }
}
