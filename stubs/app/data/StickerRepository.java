package app.data;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

/**
 * Stand-in for the Mobile Ads statics that the app reaches through this class, which also holds
 * the app's shared lists that the screens fill for their adapters and an image helper.
 */
public class StickerRepository {
    /** The echo mirror's background previews, and their full backgrounds at the same index. */
    public static ArrayList<String> echoPreviews = new ArrayList<>();
    public static ArrayList<String> echoBackgrounds = new ArrayList<>();
    /** The full item addresses (or local files) that go with the previews in {@link #stickerPreviews}. */
    public static ArrayList<String> stickerUrls = new ArrayList<>();
    /** The previews a grid shows. */
    public static ArrayList<String> stickerPreviews = new ArrayList<>();
    /** The emoji strip: whether each emoji is paid, its preview and its full picture. */
    public static ArrayList<Boolean> emojiIsPro = new ArrayList<>();
    public static ArrayList<String> emojiPreviews = new ArrayList<>();
    public static ArrayList<String> emojiUrls = new ArrayList<>();
    /** The blend screen's offline backgrounds. */
    public static ArrayList<String> offlineBackgrounds = new ArrayList<>();

    public static RequestConfiguration requestConfiguration;

    public static void setRequestConfiguration(RequestConfiguration configuration) {
        requestConfiguration = configuration;
    }

    /** There is no ad service, so start-up completes at once. */
    public static void initializeAds(Context context, OnInitializationCompleteListener listener) {
        // The listener runs at once on the calling thread, before this returns, whereas
        // MobileAds.initialize reports completion later.
        if (listener != null) {
            listener.onInitializationComplete(new InitializationStatus());
        }
    }

    /** With the app id: there is no ad service, so nothing starts. */
    public static void initializeAds(Context context, String appId) {
    }

    /** Throws with the message when the value is null. */
    public static <T> T checkNotNull(T value, String message) {
        if (value == null) {
            throw new NullPointerException(message);
        }
        return value;
    }

    /** Logs an ad set-up error. */
    public static void logSetupError(String message, Throwable error) {
        Log.e("Ads", message, error);
    }

    /** Logs an ad load error. */
    public static void logLoadError(String message, Throwable error) {
        Log.w("Ads", message, error);
    }

    /**
     * App code kept here: decodes the picture, scales it to the width keeping its
     * ratio, and writes it as a PNG to dest.
     */
    public static void scaleToWidth(String src, String dest, int width) throws IOException {
        Bitmap picture = BitmapFactory.decodeFile(src);
        if (picture == null) {
            throw new IOException("Cannot decode " + src);
        }
        // The height keeps the ratio and never drops below 1: a 400 by 300 picture scaled to width
        // 100 gives round(100 * 300 / 400) = 75.
        int height = Math.max(1, Math.round((float) width * picture.getHeight() / picture.getWidth()));
        Bitmap scaled = Bitmap.createScaledBitmap(picture, width, height, true);
        try (FileOutputStream out = new FileOutputStream(dest)) {
            scaled.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
