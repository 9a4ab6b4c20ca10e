/*
 * Holds the state of one search, which PixabayResponseListener and PixabayErrorListener read when
 * Volley answers. The hits reach the screen only through listener, which is set after
 * construction.
 */
package com.velvavo.helpers;

import android.content.Context;

/**
 * One Pixabay search: its query, its address and who gets the pictures it finds.
 */
public class PixabayLoader {
    /** The system property that holds the Pixabay API's address. */
    public static final String API_SETTING = "bgchanger.pixabay.api";

    /** The page that the next search asks for; shared by all loaders. */
    public static int page = 1;

    public final Context context;
    public String query;
    public String url;
    public String requestUrl;
    /** Gets the pictures found; null until the screen is online. */
    public PixabayListener listener;

    public PixabayLoader(Context context) {
        this.context = context;
    }

    /** The API's address: the setting, or Pixabay's own when it is unset. */
    public static String apiAddress() {
        // A set property replaces the default address, for example to point searches at a local
        // server.
        return System.getProperty(API_SETTING, "https://pixabay.com/api/");
    }
}
