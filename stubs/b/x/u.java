package b.x;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

import c.k.b.a.a.p;
import c.k.b.a.a.x.b_2;
import c.k.b.a.a.x.c_2;

/**
 * Stand-in for the Mobile Ads statics that the app reaches through this shrunk class, which also
 * holds the app's shared lists that the screens fill for their adapters and an image helper.
 */
public class u {
    /** The echo mirror's background previews, and their full backgrounds at the same index. */
    public static ArrayList<String> d = new ArrayList<>();
    public static ArrayList<String> e = new ArrayList<>();
    /** The full item addresses (or local files) that go with the previews in {@link #g}. */
    public static ArrayList<String> f = new ArrayList<>();
    /** The previews a grid shows. */
    public static ArrayList<String> g = new ArrayList<>();
    /** The emoji strip: whether each emoji is paid, its preview and its full picture. */
    public static ArrayList<Boolean> i = new ArrayList<>();
    public static ArrayList<String> j = new ArrayList<>();
    public static ArrayList<String> k = new ArrayList<>();
    /** The blend screen's offline backgrounds. */
    public static ArrayList<String> c_4 = new ArrayList<>();

    public static p requestConfiguration;

    /** setRequestConfiguration */
    public static void B0(p configuration) {
        requestConfiguration = configuration;
    }

    /** initialize: there is no ad service, so start-up completes at once. */
    public static void S(Context context, c_2 listener) {
        if (listener != null) {
            listener.a(new b_2());
        }
    }

    /** initialize with the app id: there is no ad service, so nothing starts. */
    public static void T(Context context, String appId) {
    }

    /** checkNotNull: throws with the message when the value is null. */
    public static <T> T o(T value, String message) {
        if (value == null) {
            throw new NullPointerException(message);
        }
        return value;
    }

    /** Logs an ad set-up error. */
    public static void D2(String message, Throwable error) {
        Log.e("Ads", message, error);
    }

    /** Logs an ad load error. */
    public static void A2(String message, Throwable error) {
        Log.w("Ads", message, error);
    }

    /**
     * App code the shrinker moved here: decodes the picture, scales it to the width keeping its
     * ratio, and writes it as a PNG to dest.
     */
    public static void A0(String src, String dest, int width) throws IOException {
        Bitmap picture = BitmapFactory.decodeFile(src);
        if (picture == null) {
            throw new IOException("Cannot decode " + src);
        }
        int height = Math.max(1, Math.round((float) width * picture.getHeight() / picture.getWidth()));
        Bitmap scaled = Bitmap.createScaledBitmap(picture, width, height, true);
        try (FileOutputStream out = new FileOutputStream(dest)) {
            scaled.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
