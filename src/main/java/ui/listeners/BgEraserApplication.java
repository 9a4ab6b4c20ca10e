/*
 * Application subclass that is also a process-wide holder of static state and helpers. It keeps
 * the image being edited, item and sticker lists, launch and rating flags, and a fixed tree of
 * folder paths under the app folder on external storage. The File fields only name paths, and no
 * code here creates a directory. The static helpers convert dp to pixels, cut file names from URLs
 * or paths, close streams quietly, check for a validated network and read text from assets or
 * files.
 */
package ui.listeners;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Environment;

import app.home.ChildItem;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Every member is static, so each activity sees the same values, and they last as long as the
 * process.
 */
public class BgEraserApplication extends Application {

	public static String adAppId = "YOUR_API_KEY";
	public static String encodedKeyValue = "/3uNPkh016kkh6mtVjor+bq4qEdiG4ZqeSmadnNTgze+we3wTNJO3g==";
	public static String moreAppsUrl = "market://search?q=pub:ExamplePublisher";
	public static String currentImagePath;
	/**
	 * Plain static references with no locking; no code here recycles or clears them, so a bitmap
	 * stays reachable until its field is reassigned.
	 */
	public static Bitmap currentBitmap;
	public static Bitmap originalBitmap;
	public static Boolean isFreeUser = false;
	public static Boolean isFirstLaunch = false;
	public static int startMode = 1;

	/**
	 * Read once when the class is loaded; later changes to external storage are not picked up.
	 */
	public static File externalRoot = new File(Environment.getExternalStorageDirectory().getAbsolutePath());
	public static String appFolderName = "MyBgEraser";
	/**
	 * appFolderName must stay declared above this line, because static initializers run in text
	 * order and a null child name makes the File constructor throw NullPointerException.
	 */
	public static File appDir = new File(externalRoot, appFolderName);
	/**
	 * A leading dot marks a hidden folder by the usual Unix convention. Every File below nests
	 * inside it except restoreDir, which sits beside it in appDir.
	 */
	public static final File tempZipDir = new File(appDir, ".tempZIP");
	public static final File tempBackgroundDir = new File(tempZipDir, "Temp_Background");
	public static final File emojiDir = new File(tempZipDir, "EmojiBackground");
	public static final File echoMirrorDir = new File(tempZipDir, "Eccho_Mirror");
	public static final File stickerDir = new File(tempZipDir, "Sticker");
	public static final File photoFrameDir = new File(tempZipDir, "PhotoFrame");
	public static final File typographyDir = new File(tempZipDir, "TYPOGRAPHY");
	public static final File crazyEffectDir = new File(tempZipDir, "CrazyEffect");
	public static final File photoLabDir = new File(tempZipDir, "PhotoLab");
	public static final File photoLabShowDir = new File(tempZipDir, "PhotoLab_Show");
	public static final File crazyEffectShowDir = new File(tempZipDir, "CrazyEffect_Show");
	public static final File typographyShowDir = new File(tempZipDir, "TYPOGRAPHY_Show");
	public static final File photoFrameShowDir = new File(tempZipDir, "PhotoFrameShow");
	public static final File offlineDir = new File(tempZipDir, "offline");
	public static final File restoreDir = new File(appDir, ".restore");
	public static final File dataDir = new File(tempZipDir, "Data");
	/**
	 * Resolves to <external root>/MyBgEraser/.tempZIP/Data/app.txt.
	 */
	public static final File appInfoFile = new File(dataDir, "app.txt");
	public static File dripEffectDir = new File(tempZipDir, "Drip_Effect");

	/**
	 * Stays null until other code assigns it, unlike loadedBackgrounds, which starts as an empty
	 * list.
	 */
	public static HashMap<String, ArrayList<ChildItem>> itemsByCategory;
	public static List<Object> loadedItems;
	public static List<ChildItem> loadedBackgrounds = new ArrayList<>();
	public static List<Object> pendingItems;
	public static ArrayList<Integer> stickerIds;
	public static ArrayList<String> stickerNames;
	public static ArrayList<Integer> fontIds;
	public static ArrayList<String> fontNames;
	public static int launchCount;
	public static boolean isRated;
	public static boolean isAdShown;
	public static String lastPath="";

	// Paths that are built but not kept in fields.
	static {
		// The block runs after the field initializers above it, so tempZipDir, offlineDir and
		// dataDir are already set when it builds these objects.
		new File(tempZipDir, "Help");
		new File(tempZipDir, "BigCamera");
		new File(tempZipDir, "Invisible");
		new File(tempZipDir, "DuobleExposure");
		new File(tempZipDir, "Drip_Effect");
		new File(tempZipDir, "WaterColor");
		new File(tempZipDir, "Geometric");
		new File(tempZipDir, "Tropical");
		new File(tempZipDir, "Love");
		new File(tempZipDir, "Glitch");
		new File(tempZipDir, "City_View_Port");
		new File(tempZipDir, "Festival_Port");
		new File(tempZipDir, "Popular_Port");
		new File(tempZipDir, "WonderfullJounery_Port");
		new File(tempZipDir, "India_Port");
		new File(tempZipDir, "MagicWorld_Port");
		new File(tempZipDir, "Luxury_Port");
		new File(tempZipDir, "Miniature_Port");
		new File(tempZipDir, "Nature_Port");
		new File(tempZipDir, "Neon_Port");
		new File(tempZipDir, "Space_Port");
		new File(tempZipDir, "SummuerBeach_Port");
		new File(tempZipDir, "Temple_Port");
		new File(tempZipDir, "Wedding_Port");
		new File(tempZipDir, "WorldPlaces_Port");
		new File(tempZipDir, "City_View_Land");
		new File(tempZipDir, "Festival_Land");
		new File(tempZipDir, "Popular_Land");
		new File(tempZipDir, "WonderfullJounery_Land");
		new File(tempZipDir, "India_Land");
		new File(tempZipDir, "MagicWorld_Land");
		new File(tempZipDir, "Luxury_Land");
		new File(tempZipDir, "Miniature_Land");
		new File(tempZipDir, "Nature_Land");
		new File(tempZipDir, "Neon_Land");
		new File(tempZipDir, "Space_Land");
		new File(tempZipDir, "SummuerBeach_Land");
		new File(tempZipDir, "Temple_Land");
		new File(tempZipDir, "Wedding_Land");
		new File(tempZipDir, "WorldPlaces_Land");
		new File(offlineDir, "squarbg");
		new File(offlineDir, "portbg");
		new File(offlineDir, "landbg");
		new File(tempZipDir, "City_View_Squre");
		new File(tempZipDir, "Festival_Squre");
		new File(tempZipDir, "Popular_Squre");
		new File(tempZipDir, "WonderfullJounery_Squre");
		new File(tempZipDir, "India_Squre");
		new File(tempZipDir, "MagicWorld_Squre");
		new File(tempZipDir, "Luxury_Squre");
		new File(tempZipDir, "Miniature_Squre");
		new File(tempZipDir, "Nature_Squre");
		new File(tempZipDir, "Neon_Squre");
		new File(tempZipDir, "Space_Squre");
		new File(tempZipDir, "SummuerBeach_Squre");
		new File(tempZipDir, "Temple_Squre");
		new File(tempZipDir, "Wedding_Squre");
		new File(tempZipDir, "WorldPlaces_Squre");
		new File(dataDir, "banner.txt");
	}

	/**
	 * Multiplies dp by the system display density and truncates toward zero: 16 dp at density 2.0
	 * gives 32, and 3 dp at density 1.5 gives 4.5, which is cut to 4. The density comes from
	 * Resources.getSystem, not from the context passed in.
	 */
	public static int dpToPx(Context context, int dp) {
		Resources resources = context.getResources();
		return (int) (dp * Resources.getSystem().getDisplayMetrics().density);
	}

	/**
	 * Keeps the text after the last slash of the URL path, dropping host and query: a path of
	 * /files/bg/sky.png gives sky.png. With no slash, lastIndexOf returns -1, so the whole path is
	 * kept.
	 */
	public static String getUrlFileName(URL url) {
		String path = url.getPath();
		return path.substring(path.lastIndexOf('/') + 1);
	}

	/**
	 * Slices a plain string the same way: /storage/MyBgEraser/a.jpg gives a.jpg, and a path ending
	 * in a slash gives an empty name.
	 */
	public static String getFileNameFromPath(String path) {
		return path.substring(path.lastIndexOf('/') + 1);
	}

	/**
	 * Closes each stream or cursor given, skipping null ones (those never opened). A failure to
	 * close is ignored: the data has been read, or its copy has failed already.
	 */
	public static void closeQuietly(Closeable... streams) {
		for (Closeable stream : streams) {
			try {
				if (stream != null) {
					stream.close();
				}
			} catch (IOException ignored) {
			}
		}
	}

	/**
	 * Returns true only when the active network reports the validated capability, meaning the
	 * system has confirmed internet access. If no capabilities object comes back, the result is
	 * false.
	 */
	public static boolean isNetworkAvailable(Context context) {
		ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(CONNECTIVITY_SERVICE);
		NetworkCapabilities capabilities = connectivityManager.getNetworkCapabilities(connectivityManager.getActiveNetwork());
		return capabilities != null && capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
	}

	/**
	 * Reads the asset into one byte array sized by available() and decodes it as UTF-8. Any
	 * IOException, such as a missing asset, is printed, and null is returned instead.
	 */
	public static String readAssetText(Activity activity, String textPath) {
		String text = null;
		try {
			InputStream stream = activity.getAssets().open(textPath);
			int size = stream.available();
			byte[] b = new byte[size];
			stream.read(b);
			stream.close();
			text = new String(b, "UTF-8");
		} catch (IOException e) {
			e.printStackTrace();
		}
		return text;
	}

	/**
	 * Maps the whole file read-only into memory and decodes it with the platform default charset.
	 * A missing file throws from the FileInputStream constructor, before the try. Any later
	 * failure is printed and gives null, and the stream is closed in either case.
	 */
	public static String readFileText(Activity activity, String filePath) throws IOException {
		File file = new File(filePath);
		FileInputStream stream = new FileInputStream(file);
		String jsonStr = null;
		try {
			FileChannel fc = stream.getChannel();
			MappedByteBuffer bb = fc.map(FileChannel.MapMode.READ_ONLY, 0, fc.size());
			jsonStr = Charset.defaultCharset().decode(bb).toString();
		} catch(Exception e) {
			e.printStackTrace();
		} finally {
			stream.close();
		}
		return jsonStr;
	}
}
