/*
 * Hosts the home screen: it builds the tool tiles, fills the category list from a bundled JSON
 * asset, and sends every tile through a storage-permission round trip before the tool starts. A
 * tile click stores the tool's Intent and request code in pendingTool and pendingRequest and
 * launches PermissionsActivity under REQUEST_STORAGE. onActivityResult starts the stored tool when
 * that result comes back as RESULT_OK. The DSLR, emoji and remover tiles open the single-photo
 * picker for a result; the picked path then goes either to openBlur, which segments the photo
 * before opening a blur screen, or straight to Act_Remover. Static flags and foregroundBitmap
 * carry state to the opened screens, and the other screens reuse loadNativeAd for their ads.
 */
package com.belvador.auto.cut.background.changer;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.RemoteException;
import android.util.DisplayMetrics;
import android.view.Window;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

import app.home.ChildItem;
import app.home.ParentAdapter;
import app.home.ParentItem;

import app.data.StickerRepository;
import app.util.image.ImageUtil;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.internal.ads.AdListenerWrapper;
import com.google.android.gms.internal.ads.AdLoaderBuilder;
import com.google.android.gms.internal.ads.AdLoaderBuilderCreator;
import com.google.android.gms.internal.ads.AdRequestParameters;
import com.google.android.gms.internal.ads.AdRequestParcels;
import com.google.android.gms.internal.ads.BuiltAdRequest;
import com.google.android.gms.internal.ads.ClientApiRegistry;
import com.google.android.gms.internal.ads.MediationAdapterCreator;
import com.google.android.gms.internal.ads.NativeAdLoadedListenerWrapper;
import com.nabinbhandari.android.permissions.PermissionsActivity;
import com.huawei.hms.mlsdk.MLAnalyzerFactory;
import com.huawei.hms.mlsdk.common.MLFrame;
import com.huawei.hms.mlsdk.imgseg.MLImageSegmentationAnalyzer;
import com.huawei.hms.mlsdk.imgseg.MLImageSegmentationSetting;
import com.solrodor.act.Act_Dittoo_Bg;
import com.telnonex.smiley.Act_Dslr;
import com.telnonex.smiley.Act_Dslr_Smiley;
import com.telvivo.touch.Act_Select_PhotoMulti;
import com.telvivo.view.Act_Select_Photo;
import com.velvavo.acts.Act_Blend;
import com.telvivo.view.GlobalAppData;

import permission.listeners.PermissionDeniedHandler;
import ui.listeners.BgEraserApplication;
import ui.listeners.HomeBackHandler;
import ui.listeners.HomeDismissListener;
import ui.listeners.HomeSettingsListener;

/**
 * The hub that Act_Start opens: each tool is started from one of its tiles.
 */
public class Act_Home extends AppCompatActivity {

    /** Set before a tool that reads it is opened; the tool clears it again. */
    public static boolean selectSingleImage;
    /**
     * In this class only the echo tile sets this, just before Act_Dittoo_Bg opens, and nothing
     * here sets it back to false.
     */
    public static boolean showNativeAd;
    /**
     * Set to true only by the blend tile, just before Act_Blend opens; this class never clears it.
     */
    public static boolean showPreviewAlways;
    /**
     * Set to true only by the collage tile, just before the multi-photo picker opens; this class
     * never clears it.
     */
    public static boolean resetOnReturn;
    /** The cut-out person that the blur screens show. */
    public static Bitmap foregroundBitmap;

    /**
     * REQUEST_STORAGE tags the permission round trip, and the other three tag the picker launches
     * so onActivityResult can choose the next step. They must stay distinct and non-zero, because
     * openTool treats 0 as "start without a result".
     */
    public static final int REQUEST_STORAGE = 123;
    public static final int REQUEST_DSLR = 201;
    public static final int REQUEST_EMOJI = 202;
    public static final int REQUEST_REMOVER = 203;

    /**
     * Holds whatever loadNativeAd returned in onCreate; onDestroy destroys it when it is not null.
     */
    public UnifiedNativeAd nativeAd;
    /**
     * The tool waiting for the storage result, cleared once it is started. A second tile tapped
     * before that result replaces it and pendingRequest, so only the last tool opens.
     */
    public Intent pendingTool;
    public int pendingRequest;

    /**
     * The number of items loaded for a category; 0 for a null or unknown id, or before any
     * category is loaded.
     */
    public static int countProducts(String categoryId) {
        // A null map means loadCategories has not run yet.
        if (categoryId == null || BgEraserApplication.itemsByCategory == null) {
            return 0;
        }
        // An id the list never declared gives null here, and so a count of 0.
        ArrayList<?> items = BgEraserApplication.itemsByCategory.get(categoryId);
        return items == null ? 0 : items.size();
    }

    /**
     * Reads the drip categories of the bundled list: by id into itemsByCategory, one ParentItem
     * each into loadedItems and their names into stickerNames, in the list's order.
     */
    public void loadCategories() {
        // All three shared collections are replaced, not cleared, so each call starts empty and a
        // repeated call does not duplicate categories.
        BgEraserApplication.itemsByCategory = new HashMap<>();
        BgEraserApplication.loadedItems = new ArrayList<>();
        BgEraserApplication.stickerNames = new ArrayList<>();
        // Computed once and put in front of every thumb and pack path below.
        String base = Act_Creation.decrypt(BgEraserApplication.encodedKeyValue);
        try {
            // Expects an object whose "Categories" array holds objects with id, folder, title and
            // an items array; each item needs thumb, pack, isPro and type.
            JSONArray categories = new JSONObject(BgEraserApplication.readAssetText(this, "dripart/DripCategories.json")).getJSONArray("Categories");
            for (int c = 0; c < categories.length(); c++) {
                JSONObject category = categories.getJSONObject(c);
                JSONArray entries = category.getJSONArray("items");
                ArrayList<ChildItem> items = new ArrayList<>();
                for (int i = 0; i < entries.length(); i++) {
                    JSONObject entry = entries.getJSONObject(i);
                    ChildItem item = new ChildItem();
                    item.imageUrl = base + entry.getString("thumb");
                    item.previewUrl = base + entry.getString("pack");
                    item.categoryName = category.getString("folder");
                    item.categoryId = category.getString("id");
                    item.isPro = entry.getBoolean("isPro");
                    item.type = entry.getInt("type");
                    // sortOrder is the category's position in the file, so every item of the third
                    // category gets 2.
                    item.sortOrder = c;
                    items.add(item);
                }
                // A repeated category id replaces the earlier items in the map, while loadedItems
                // and stickerNames still get an entry for each occurrence.
                BgEraserApplication.itemsByCategory.put(category.getString("id"), items);
                BgEraserApplication.loadedItems.add(new ParentItem(category.getString("title"), items));
                BgEraserApplication.stickerNames.add(category.getString("title"));
            }
        } catch (JSONException e) {
            // A missing key or wrong type stops reading at that point: categories already read
            // stay in all three collections, and later ones are dropped.
            e.printStackTrace();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.home);
        // Home opens once storage is granted: the pickers' pictures can be read now.
        GlobalAppData.instance = new GlobalAppData(this);
        // HomeBackHandler receives the video lifecycle callbacks of the ad.
        nativeAd = loadNativeAd(this, new HomeBackHandler(this));
        // Tiles without a request code go through openTool(Intent), which means request code 0.
        findViewById(R.id.tile_creations).setOnClickListener(view -> openTool(new Intent(this, Act_Creation.class)));
        findViewById(R.id.tile_frames).setOnClickListener(view -> openTool(new Intent(this, Act_Frame_BG.class)));
        findViewById(R.id.tile_echo).setOnClickListener(view -> {
            showNativeAd = true;
            openTool(new Intent(this, Act_Dittoo_Bg.class));
        });
        findViewById(R.id.tile_blend).setOnClickListener(view -> {
            showPreviewAlways = true;
            openTool(new Intent(this, Act_Blend.class));
        });
        findViewById(R.id.tile_dslr).setOnClickListener(view -> {
            // The three single-photo tiles share Act_Select_Photo and differ only in request code,
            // which onActivityResult uses to pick the screen that follows.
            selectSingleImage = true;
            openTool(new Intent(this, Act_Select_Photo.class), REQUEST_DSLR);
        });
        findViewById(R.id.tile_emoji).setOnClickListener(view -> {
            selectSingleImage = true;
            openTool(new Intent(this, Act_Select_Photo.class), REQUEST_EMOJI);
        });
        findViewById(R.id.tile_collage).setOnClickListener(view -> {
            resetOnReturn = true;
            openTool(new Intent(this, Act_Select_PhotoMulti.class));
        });
        findViewById(R.id.tile_remover).setOnClickListener(view -> {
            selectSingleImage = true;
            openTool(new Intent(this, Act_Select_Photo.class), REQUEST_REMOVER);
        });

        // Must run before the adapter is built, because ParentAdapter is handed the loadedItems
        // list that loadCategories has just replaced.
        loadCategories();
        RecyclerView categories = findViewById(R.id.rv_categories);
        categories.setLayoutManager(new LinearLayoutManager(this));
        categories.setAdapter(new ParentAdapter(this, BgEraserApplication.loadedItems));
    }

    /**
     * Every tool needs storage: the permissions activity asks for it first, and the tool opens
     * once it is granted. A refusal ends in the permission dialog.
     */
    public void openTool(Intent tool) {
        // 0 tells onActivityResult to use startActivity rather than startActivityForResult.
        openTool(tool, 0);
    }

    /** As openTool, the tool started for a result under the request code (0: no result). */
    public void openTool(Intent tool, int requestCode) {
        // Stored rather than started; onActivityResult starts it once REQUEST_STORAGE returns with
        // RESULT_OK.
        pendingTool = tool;
        pendingRequest = requestCode;
        // The denial handler is a static field of PermissionsActivity, so it is set again on every
        // call and calls back into this instance.
        PermissionsActivity.handler = new PermissionDeniedHandler() {
            @Override
            public void onPermissionsDenied() {
                showPermissionDialog();
            }
        };
        Intent ask = new Intent(this, PermissionsActivity.class);
        // Read and write storage are asked for together.
        ask.putExtra(PermissionsActivity.EXTRA_PERMISSIONS, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE});
        startActivityForResult(ask, REQUEST_STORAGE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the storage round trip reaches this branch, and the null check stops a repeated
        // result from starting anything. Any other result code leaves pendingTool set until the
        // next openTool replaces it.
        if (requestCode == REQUEST_STORAGE && resultCode == RESULT_OK && pendingTool != null) {
            if (pendingRequest == 0) {
                startActivity(pendingTool);
            } else {
                startActivityForResult(pendingTool, pendingRequest);
            }
            // Cleared after starting, so the same result cannot launch the tool twice.
            pendingTool = null;
        } else if ((requestCode == REQUEST_DSLR || requestCode == REQUEST_EMOJI) && resultCode == RESULT_OK && data != null) {
            // The picker returns the file path under "imgUrl"; REQUEST_DSLR leads to Act_Dslr and
            // REQUEST_EMOJI to Act_Dslr_Smiley.
            openBlur(data.getStringExtra("imgUrl"), requestCode == REQUEST_DSLR ? Act_Dslr.class : Act_Dslr_Smiley.class);
        } else if (requestCode == REQUEST_REMOVER && resultCode == RESULT_OK && data != null) {
            // The remover gets the path as "path" and runs no segmentation here.
            startActivity(new Intent(this, Act_Remover.class).putExtra("path", data.getStringExtra("imgUrl")));
        }
    }

    /**
     * Cuts the picked photo out, keeps the cut-out in foregroundBitmap and opens the blur screen
     * on the photo.
     */
    public void openBlur(String path, Class<?> screen) {
        // The photo is decoded against the screen's width and height in pixels.
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        Bitmap photo = ImageUtil.decodeSampled(this, Uri.fromFile(new File(path)), metrics.widthPixels, metrics.heightPixels);
        // A null decode, such as an unreadable file, only shows a toast and opens nothing.
        if (photo == null) {
            Toast.makeText(this, R.string.please_select_picture, Toast.LENGTH_SHORT).show();
            return;
        }
        // A new analyzer is built on every call, with analyzer type 0 and exact mode on.
        MLImageSegmentationAnalyzer analyzer = MLAnalyzerFactory.getInstance().getImageSegmentationAnalyzer(
                new MLImageSegmentationSetting.Factory().setAnalyzerType(0).setExact(true).create());
        // Asynchronous: the blur screen starts only in the success listener, after
        // foregroundBitmap is set, so it opens with this photo's cut-out. On failure only a toast
        // shows, and foregroundBitmap keeps its earlier value.
        analyzer.asyncAnalyseFrame(new MLFrame.Creator().setBitmap(photo).create()).addOnSuccessListener(result -> {
            foregroundBitmap = result.getForeground();
            startActivity(new Intent(this, screen).putExtra("path", path));
        }).addOnFailureListener(e -> Toast.makeText(this, "Fail", Toast.LENGTH_SHORT).show());
    }

    /**
     * Called by the denial handler set in openTool: a full-screen dialog with no title and a
     * transparent window background. Each button gets a listener holding this activity and the
     * dialog.
     */
    public void showPermissionDialog() {
        Dialog dialog = new Dialog(this, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_permission);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Touches outside do not cancel it, so only its buttons act on it.
        dialog.setCanceledOnTouchOutside(false);
        dialog.findViewById(R.id.btnLATER).setOnClickListener(new HomeDismissListener(this, dialog));
        dialog.findViewById(R.id.btnDOES).setOnClickListener(new HomeSettingsListener(this, dialog));
        dialog.show();
    }

    @Override
    public void onBackPressed() {
        // Back does not finish Home directly; Editor_Exit opens on top of it instead.
        startActivity(new Intent(this, Editor_Exit.class));
    }

    /**
     * Requests one native ad for the activity's fl_adplaceholder slot, with the given video
     * callbacks, and returns the ad that is loaded at once (none from the stand-in).
     */
    public static UnifiedNativeAd loadNativeAd(Activity activity, VideoController.VideoLifecycleCallbacks videoCallbacks) {
        // A one-element array lets the anonymous listener store the ad, since a captured local
        // must be effectively final.
        final UnifiedNativeAd[] loaded = new UnifiedNativeAd[1];
        // The ad unit id comes from the admob_native string resource.
        AdLoaderBuilder builder = new AdLoaderBuilderCreator(ClientApiRegistry.INSTANCE.clientApi, activity, activity.getString(R.string.admob_native), new MediationAdapterCreator()).create(activity, false);
        try {
            builder.forUnifiedNativeAd(new NativeAdLoadedListenerWrapper(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
                @Override
                public void onUnifiedNativeAdLoaded(UnifiedNativeAd ad) {
                    loaded[0] = ad;
                    VideoController videoController = ad.getVideoController();
                    // Video callbacks are attached only when the ad has video content.
                    if (videoController.hasVideoContent()) {
                        videoController.setVideoLifecycleCallbacks(videoCallbacks);
                    }
                }
            }));
            builder.withAdListener(new AdListenerWrapper(new AdListener() {
                @Override
                public void onAdFailedToLoad(int errorCode) {
                }
            }));
            AdLoader adLoader = new AdLoader(activity, builder.build());
            // The request is built from default parameters.
            adLoader.loader.loadAd(AdRequestParcels.from(adLoader.context, new BuiltAdRequest(new AdRequestParameters())));
        } catch (RemoteException e) {
            // A RemoteException is logged, and the method still returns whatever loaded[0] holds.
            StickerRepository.logLoadError("Failed to load ad.", e);
        }
        // Holds an ad only if the loaded listener ran before this line; otherwise it is null.
        return loaded[0];
    }

    @Override
    protected void onDestroy() {
        // Null when no ad had loaded.
        if (nativeAd != null) {
            nativeAd.destroy();
        }
        super.onDestroy();
    }
}
