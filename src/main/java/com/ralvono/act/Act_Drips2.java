/*
 * Builds a layered picture from a downloaded pack: bg.webp behind, top.webp above, a movable
 * cut-out person from cut.webp or from on-device segmentation, and, when the pack has blend.webp,
 * a mask on a MaskableFrameLayout whose opacity a seek bar sets. The pack folder comes from the
 * launch intent, from the pack screen's result (requestCodeEdit) or from DownloadZipTask after
 * unzipping. The same three steps run each time: set the blend visibility, then load the
 * background and overlay, then load the cut images. A picked photo (requestCodeSelect) is decoded
 * and segmented, and its foreground replaces the cut views. Saving draws main_frame into
 * finalBitmap, then SaveImageTask crops it to its non-zero pixels, writes a JPEG and opens
 * Act_Share. Views, paths and bitmaps are held in static fields so the static DownloadZipTask can
 * reach them, so onCreate must have run before that task finishes.
 */
package com.ralvono.act;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import app.home.ChildItem;
import app.home.ParentItem;
import app.model.Category;
import app.model.DemoAdapter;
import app.model.DemoItem;
import com.app.model.TabController;
import app.model.TabEvent;
import com.app.touch.ImageTouchListener;

import app.data.StickerRepository;
import app.util.ViewHelpers;
import app.util.image.ImageUtil;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import ui.listeners.BgEraserApplication;

import com.telvivo.view.Act_Select_Photo;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.android.material.tabs.TabLayout;
import com.huawei.hmf.tasks.OnFailureListener;
import com.huawei.hmf.tasks.OnSuccessListener;
import com.huawei.hms.mlsdk.MLAnalyzerFactory;
import com.huawei.hms.mlsdk.common.MLFrame;
import com.huawei.hms.mlsdk.imgseg.MLImageSegmentation;
import com.huawei.hms.mlsdk.imgseg.MLImageSegmentationAnalyzer;
import com.huawei.hms.mlsdk.imgseg.MLImageSegmentationSetting;
import com.belvador.auto.cut.background.changer.Act_Home;
import com.belvador.auto.cut.background.changer.Act_Share;
import com.belvador.auto.cut.background.changer.R;
import com.ralvono.mask.MaskableFrameLayout;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public class Act_Drips2 extends Activity {

    /**
     * Routes the photo picker's result in onActivityResult. It must differ from requestCodeEdit
     * (1000).
     */
    public int requestCodeSelect = 2020;
    /**
     * Replaced by a new analyzer on each photo pick.
     */
    public MLImageSegmentationAnalyzer segmenter;
    /**
     * Foreground of the last segmentation. It is also copied to Act_Drips.foregroundBitmap, which
     * onCreate and DownloadZipTask prefer over cut.webp.
     */
    public Bitmap foregroundBitmap;
    public ProgressDialog progressDialog;
    public AppCompatImageView previewPane;
    /**
     * Picked photo as a file Uri. It is written to the saved instance state under
     * "KEY_CUTCUT_URI".
     */
    public static Uri imageUri;
    /**
     * Paint alpha from 0 to 255, shared by the seek bar and applyAlpha. Being static, it keeps the
     * last chosen value for later instances.
     */
    public static int blendAlpha = 200;
    /**
     * Unfaded decode of blend.webp. Each new fade is computed from this bitmap, so fades never
     * stack on each other.
     */
    public static Bitmap blendSource;
    /**
     * Faded copy of blendSource that is set as the mask of pipFrame.
     */
    public static Bitmap blendBitmap;
    public Bitmap sourcePhoto;
    /**
     * Parent size of previewPane, read on the first photo pick and then reused. It stays null
     * until then, and onSaveInstanceState writes it only when it is non-null.
     */
    public Integer maxWidth;
    public Integer maxHeight;

    public InterstitialAd interstitialAd;

    /**
     * Set after layout by the Runnable posted in onCreate. The height keeps a 1080:1440 ratio to
     * the width.
     */
    public int frameWidth, frameHeight;
    /**
     * Result of cropAndSave. An empty string means the save failed.
     */
    public String savedPath;
    public FrameLayout mainFrame;
    /**
     * Static so the static DownloadZipTask can show, hide and re-mask it.
     */
    public static MaskableFrameLayout pipFrame;
    public FrameLayout pipFrameLayout;

    public AppCompatImageView bgColorButton, editorBackground, eraseButton;
    /**
     * Layer views, static for the same reason as pipFrame. cutImage and cutImageCopy always get
     * the same source.
     */
    public static AppCompatImageView bgImage, neonImage, cutImage, cutImageCopy;
    public int requestCodeEdit = 1000;
    /**
     * Folder of the unpacked pack, read as folderPath + "/bg.webp", "/top.webp", "/cut.webp" and
     * "/blend.webp".
     */
    public static String folderPath;

    /**
     * Application context for the static task's toasts, resources and Glide requests.
     */
    public static Context appContext;

    /**
     * When TRUE, all three layer-loading paths leave the cut views as they are.
     */
    public static Boolean skipCutImages = Boolean.FALSE;

    /**
     * Tab index taken from the intent. It selects the entry of indexOffsets that the list first
     * scrolls to, so it must be below the number of categories.
     */
    public static int categoryPosition;
    /**
     * Link to the pack archive. Its file name, with ".zip" removed, names folderPath.
     */
    public static String pathLink;
    public static ProgressDialog loadingDialog;
    /**
     * Archive path built by DownloadZipTask. It is null after a failed download.
     */
    public static StringBuilder downloadPath;

    /**
     * Prefix sums of category sizes, giving the adapter position where each category's first item
     * sits.
     */
    public ArrayList<Integer> indexOffsets;

    /**
     * One-shot scanner: it connects when constructed, scans the single file once connected, then
     * disconnects when the scan completes.
     */
    public static final class MediaScanner implements MediaScannerConnection.MediaScannerConnectionClient {
        public String filePath;
        public MediaScannerConnection scanner;

        public MediaScanner(Context context, File file) {
            this.filePath = file.getAbsolutePath();
            this.scanner = new MediaScannerConnection(context, this);
            this.scanner.connect();
        }

        @Override
        public void onMediaScannerConnected() {
            this.scanner.scanFile(this.filePath, null);
        }

        @Override
        public void onScanCompleted(String path, Uri uri) {
            this.scanner.disconnect();
        }
    }

    /**
     * Returns a new ARGB_8888 copy of the same size. The source is left unchanged. alpha is a Paint
     * alpha from 0 to 255: at 200, an opaque pixel is drawn at about 200/255, or 78% opacity.
     */
    public static Bitmap applyAlpha(Bitmap bitmap, int alpha) {
        Bitmap faded = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(faded);
        canvas.drawARGB(0, 0, 0, 0);
        Paint paint = new Paint();
        // The paint alpha scales each source pixel's own alpha. At 200, a pixel with alpha 128
        // comes out at about 128 × 200 / 255 ≈ 100.
        paint.setAlpha(alpha);
        canvas.drawBitmap(bitmap, 0.0f, 0.0f, paint);
        return faded;
    }

    /**
     * Saves finalBitmap off the UI thread. finalBitmap must be set before execute, which the save
     * dialog does.
     */
    public class SaveImageTask extends AsyncTask<Void, Void, Void> {

        @Override
        public Void doInBackground(Void... unused) {
            // Runs on a worker thread. AsyncTask makes this write visible to onPostExecute on the
            // UI thread.
            savedPath = cropAndSave(Act_Drips2.this);
            return null;
        }

        @Override
        public void onPostExecute(Void unused) {
            // The dialog was created in onPreExecute, which runs on the UI thread before the
            // background work starts.
            if (saveProgressDialog != null && saveProgressDialog.isShowing()) {
                saveProgressDialog.dismiss();
            }
            if (savedPath.equals("")) {
                Toast.makeText(Act_Drips2.this, "Couldn't save photo, error", Toast.LENGTH_SHORT).show();
            } else {
                // The media scan makes the new JPEG appear in gallery apps.
                new MediaScanner(getApplicationContext(), new File(savedPath));
                Intent intent = new Intent().setClass(Act_Drips2.this, Act_Share.class);
                // The data is the plain file path parsed as a Uri.
                intent.setData(Uri.parse(savedPath));
                startActivity(intent);
                // The interstitial is shown only if it has finished loading by now. Otherwise no
                // ad is shown and nothing waits.
                if (interstitialAd != null && interstitialAd.isLoaded()) {
                    interstitialAd.show();
                }
            }
            super.onPostExecute(unused);
        }

        @Override
        public void onPreExecute() {
            saveProgressDialog = new ProgressDialog(Act_Drips2.this, R.style.AlertDialogDanger);
            saveProgressDialog.setMessage("Please wait ...");
            saveProgressDialog.setCanceledOnTouchOutside(false);
            saveProgressDialog.show();
            super.onPreExecute();
        }
    }

    /**
     * Requests an interstitial only when none is loaded yet. interstitialAd must be created first,
     * as onCreate does inside its try block.
     */
    public final void initAds() {
        if (!interstitialAd.isLoaded()) {
            List<String> aDStrings = new ArrayList<>();
            StickerRepository.setRequestConfiguration(new RequestConfiguration(1, -1, null, aDStrings, null));
            // The completion listener is empty, so the ad request below is sent without waiting
            // for initialization.
            StickerRepository.initializeAds(this, new OnInitializationCompleteListener() {
                @Override
                public void onInitializationComplete(InitializationStatus result) {
                }
            });
            AdRequest.Builder builder = new AdRequest.Builder();
            AdRequest request = new AdRequest(builder);
            // Loading is asynchronous. SaveImageTask checks isLoaded before showing the ad.
            interstitialAd.loadAd(request);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Pick mode ends with the pack screen, whether or not a pack came back.
        if (requestCode == requestCodeEdit) {
            BgEraserApplication.isFirstLaunch = Boolean.FALSE;
        }
        // getExtras must hold a "path" string, or the line below throws.
        if (requestCode == requestCodeEdit && resultCode == RESULT_OK && intent != null) {
            folderPath = intent.getExtras().getString("path");
            try {
                // With blend.webp, the masked frame and seek bar replace the plain cut image.
                // Without it, the reverse holds. An exception partway leaves the views as far as
                // they got.
                File file = new File(folderPath + "/blend.webp");
                if (file.exists()) {
                    pipFrame.setVisibility(View.VISIBLE);
                    sketchSeekBar.setVisibility(View.VISIBLE);
                    cutImage.setVisibility(View.GONE);
                    blendSource = ImageUtil.decodeFile(file.getAbsolutePath());
                    // The mask is faded at the current blendAlpha, so it matches the seek bar's
                    // position.
                    blendBitmap = applyAlpha(blendSource, blendAlpha);
                    pipFrame.setMask(new BitmapDrawable(getResources(), blendBitmap));
                } else {
                    pipFrame.setVisibility(View.GONE);
                    sketchSeekBar.setVisibility(View.GONE);
                    cutImage.setVisibility(View.VISIBLE);
                }
            } catch (Exception e) {
            }
            // The memory cache is skipped, so each load decodes again from Glide's disk cache or
            // from the file.
            RequestManager bgRequestManager = Glide.with(this);
            ViewHelpers.loadJoined(new StringBuilder(), folderPath, "/bg.webp", bgRequestManager)
                    .diskCacheStrategy(DiskCacheStrategy.ALL).skipMemoryCache(true).into(bgImage);
            RequestManager topRequestManager = Glide.with(this);
            ViewHelpers.loadJoined(new StringBuilder(), folderPath, "/top.webp", topRequestManager)
                    .diskCacheStrategy(DiskCacheStrategy.ALL).skipMemoryCache(true).into(neonImage);
            // Unlike onCreate, this path does not check Act_Drips.foregroundBitmap: when cut
            // images are not skipped, the pack's cut.webp is loaded into both cut views.
            if (!skipCutImages) {
                RequestManager cutRequestManager = Glide.with(this);
                ViewHelpers.loadJoined(new StringBuilder(), folderPath, "/cut.webp", cutRequestManager)
                        .diskCacheStrategy(DiskCacheStrategy.ALL).skipMemoryCache(true).into(cutImage);
                RequestManager cutCopyRequestManager = Glide.with(this);
                ViewHelpers.loadJoined(new StringBuilder(), folderPath, "/cut.webp", cutCopyRequestManager)
                        .diskCacheStrategy(DiskCacheStrategy.ALL).skipMemoryCache(true).into(cutImageCopy);
            }

        } else if (requestCode == requestCodeSelect && resultCode == RESULT_OK && intent != null) {
            // This dialog is dismissed in every outcome below: success, null result, failure, or
            // no decoded photo.
            progressDialog = new ProgressDialog(this,
                    R.style.AlertDialogDanger);
            progressDialog.setMessage("Please wait ...");
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.show();

            // The picker returns a file path under "imgUrl", and the extra must be present to
            // build the File.
            String path = intent.getStringExtra("imgUrl");
            imageUri = Uri.fromFile(new File(path));
            if (imageUri != null) {
                if (maxWidth == null) {
                    // Either retrieve the view's width from before and save it, or
                    // retrieve it dynamically using View#getWidth().
                    // NOTE: View#getWidth() will return 0 if called before layout
                    // has been performed.
                    maxWidth = ((View) previewPane.getParent()).getWidth();
                }
                Integer width = maxWidth;
                if (maxHeight == null) {
                    // Either retrieve the view's height from before and save it, or
                    // retrieve it dynamically using View#getHeight().
                    // NOTE: View#getHeight() will return 0 if called before layout
                    // has been performed.
                    maxHeight = ((View) previewPane.getParent()).getHeight();
                }
                Integer height = maxHeight;
                Log.i("CaptureImage", "height " + height + ", width " + width);
                Pair<Integer, Integer> pair = new Pair<>(width, height);
                // The photo is decoded within twice the parent's size. For example, a 540 by 720
                // parent gives a bound of 1080 by 1440.
                sourcePhoto = ImageUtil.decodeSampled(this, imageUri, pair.first * 2, pair.second * 2);
                if (sourcePhoto != null) {
                    Log.i("CaptureImage", "width " + sourcePhoto.getWidth() + ", height " + sourcePhoto.getHeight());
                }
                previewPane.setImageBitmap(sourcePhoto);
            }
            // Exact segmentation is turned on, and a new analyzer is made for every pick.
            segmenter = MLAnalyzerFactory.getInstance().getImageSegmentationAnalyzer(new MLImageSegmentationSetting.Factory()
                    .setAnalyzerType(0)
                    .setExact(true)
                    .create());
            if (sourcePhoto != null) {
                segmenter.asyncAnalyseFrame(
                        new MLFrame.Creator().setBitmap(sourcePhoto).create())
                        .addOnSuccessListener(new OnSuccessListener<MLImageSegmentation>() {
                            @Override
                            public void onSuccess(MLImageSegmentation segmentationResult) {
                                // A null result is handled like a failure: the dialog closes and
                                // "Fail" is shown.
                                if (segmentationResult != null) {
                                    foregroundBitmap = segmentationResult.getForeground();
                                    // Kept where the style taps read it, so the new person stays.
                                    Act_Drips.foregroundBitmap = foregroundBitmap;
                                    // Both cut views get the same foreground, as with cut.webp.
                                    cutImage.setImageBitmap(foregroundBitmap);
                                    cutImageCopy.setImageBitmap(foregroundBitmap);
                                    if (progressDialog.isShowing()) {
                                        progressDialog.dismiss();
                                    }
                                } else {
                                    if (progressDialog.isShowing()) {
                                        progressDialog.dismiss();
                                    }
                                    Toast.makeText(getApplicationContext(), "Fail", Toast.LENGTH_SHORT).show();
                                }

                            }
                        })
                        .addOnFailureListener(new OnFailureListener() {
                            @Override
                            public void onFailure(Exception e) {
                                if (progressDialog.isShowing()) {
                                    progressDialog.dismiss();
                                }
                                Toast.makeText(getApplicationContext(), "Fail", Toast.LENGTH_SHORT).show();
                            }
                        });
            } else {
                // Reached when decoding gave no bitmap, so no segmentation is started.
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                Toast.makeText(getApplicationContext(), R.string.please_select_picture, Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Renders main_frame with all its children, including the masked frame, into a new bitmap of
     * its current size. Bitmap.createBitmap throws for a zero width or height, so the frame must
     * already be laid out.
     */
    public static Bitmap captureLayout(Act_Drips2 activity) {
        FrameLayout rl_image = (FrameLayout) activity.findViewById(R.id.main_frame);
        Bitmap returnedBitmap = Bitmap.createBitmap(rl_image.getWidth(), rl_image.getHeight(), Bitmap.Config.ARGB_8888);
        rl_image.draw(new Canvas(returnedBitmap));
        return returnedBitmap;
    }

    /**
     * Writes act.finalBitmap, cropped to its non-zero pixels, as a JPEG under the "MyBgEraser"
     * folder of external storage. It returns the path, or "" on failure. The name is a string
     * resource followed by the current time in milliseconds.
     */
    public static String cropAndSave(Act_Drips2 act) {
        int x;
        int right;
        int top;
        int bottom;
        int left;
        String path = Environment.getExternalStorageDirectory().toString()
                + "/MyBgEraser/" + act.getString(R.string.address_file) + System.currentTimeMillis() + ".jpg";
        File mypath = new File(path);
        // Creates the folder if it is missing, before the stream is opened.
        mypath.getParentFile().mkdirs();

        OutputStream fOut = null;
        try {

            fOut = new FileOutputStream(mypath);

            // finalBitmap must be set by the caller, since the save dialog assigns it before
            // starting SaveImageTask.
            Bitmap okBitmap = act.finalBitmap;

            Bitmap cropped;

            // The scan starts with the minimum edges (left, top) at the full size and the maximum
            // edges (right, bottom) at 0. If no pixel is non-zero, the computed width comes out negative
            // and the whole bitmap is kept.
            left = okBitmap.getWidth();

            top = okBitmap.getHeight();

            right = 0;
            bottom = 0;

            // Bounding box of the non-transparent pixels
            for (x = 0; x < okBitmap.getWidth(); x++) {
                // The scan visits every column, and each row within it, calling getPixel once per
                // pixel, so its cost grows with width × height.
                for (int j = 0; j < okBitmap.getHeight(); j++) {
                    // A pixel counts as content unless all four ARGB channels are zero. Opaque
                    // black is 0xFF000000, so it counts.
                    if (okBitmap.getPixel(x, j) != 0) {
                        if (top > j) {
                            top = j;
                        }
                        if (bottom < j) {
                            bottom = j;
                        }
                        if (left > x) {
                            left = x;
                        }
                        if (right < x) {
                            right = x;
                        }
                    }
                }
            }

            // Example: content in columns 10..49 and rows 5..29 gives a crop at (10,5) that is 40
            // by 25. With no content the width comes out negative and the full bitmap is kept.
            int width = right - left + 1;
            int height = bottom - top + 1;
            if (width > 0 && height > 0) {
                // The crop is a sub-bitmap of the inclusive box found by the scan.
                cropped = Bitmap.createBitmap(okBitmap, left, top, width, height);
            } else {
                cropped = okBitmap;
            }

            // The JPEG is written at quality 100.
            cropped.compress(Bitmap.CompressFormat.JPEG, 100, fOut);

            fOut.flush();

            fOut.close();

        } catch (FileNotFoundException e) {
            // Here the stream never opened, so there is nothing to close.
            e.printStackTrace();
            path = "";
        } catch (IOException e) {
            e.printStackTrace();
            // A write error closes the stream and deletes the partial file before reporting
            // failure.
            BgEraserApplication.closeQuietly(fOut);
            mypath.delete();
            path = "";
        }
        // An empty path tells SaveImageTask that nothing was saved.
        return path;
    }

    /**
     * Progress dialog of SaveImageTask, shown in onPreExecute and dismissed in onPostExecute.
     */
    public ProgressDialog saveProgressDialog;

    public AppCompatTextView saveButton;

    public AlertDialog.Builder saveDialogBuilder;

    /**
     * Snapshot of main_frame taken by the save dialog and read by cropAndSave.
     */
    public Bitmap finalBitmap;
    public LinearLayout pulsator;
    /**
     * Static so DownloadZipTask can show or hide it with the mask.
     */
    public static SeekBar sketchSeekBar;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Full screen hides the status bar. It must be set before setContentView.
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.drip_main);
        Intent intent = getIntent();
        pathLink = intent.getStringExtra("pathlink");
        categoryPosition = intent.getIntExtra("Position_Category", 0);
        // Every ".zip" in the joined string is removed, not only the ending. For example, lastPath
        // "/a/packs" and link ".../neon.zip" give "/a/packs/neon".
        folderPath = (BgEraserApplication.lastPath + File.separator + BgEraserApplication.getFileNameFromPath(pathLink)).replace(".zip", "");
        loadingDialog = new ProgressDialog(this,
                R.style.AlertDialogDanger);

        List<Object> tabTitles = new ArrayList<>();
        List<Object> tabThumbnail = new ArrayList<>();
        // loadedItems and stickerNames are read at the same index, so stickerNames needs at least
        // as many entries.
        for (int i = 0; i < BgEraserApplication.loadedItems.size(); i++) {
            tabTitles.add(((ParentItem) BgEraserApplication.loadedItems.get(i)).title);
            tabThumbnail.add(BgEraserApplication.stickerNames.get(i));
        }
        List<Category> tabItems = new ArrayList<>();
        int itemIndex = 0;
        for (Object next : tabTitles) {
            int nextIndex = itemIndex + 1;
            List<DemoItem> demoItems = new ArrayList<>();
            ParentItem parentItem = (ParentItem) BgEraserApplication.loadedItems.get(itemIndex);
            new ArrayList<>();
            List<ChildItem> additionalItems = parentItem.items;
            int numOfItem = additionalItems.size();
            Log.e("var16 ", numOfItem + "");
            for (int j = 0; j < numOfItem; ++j) {
                ChildItem childItem = additionalItems.get(j);
                // DemoItem ids restart at 0 in each category, so ids repeat across categories.
                demoItems.add(new DemoItem(j, childItem.imageUrl, childItem.previewUrl, childItem.categoryName, childItem.isPro.booleanValue()));
            }
            String title = next.toString();
            // The category id is its position in loadedItems.
            tabItems.add(new Category(itemIndex, title, demoItems));
            itemIndex = nextIndex;
        }
        appContext = getApplicationContext();
        DemoAdapter demoAdapter = new DemoAdapter();
        List<DemoItem> allItems = new ArrayList<>();
        for (Category category : tabItems) {
            allItems.addAll(category.itemList);
        }
        demoAdapter.items.clear();
        // The adapter holds every category's items joined in tab order. This is what lets
        // indexOffsets map a tab to its first position.
        demoAdapter.items.addAll(allItems);
        // notify the adapter's observers that the data changed
        demoAdapter.notifyDataSetChanged();
        ((RecyclerView) findViewById(R.id.recyclerView123)).setAdapter(demoAdapter);
        TabLayout nowTabLayout = (TabLayout) findViewById(R.id.tabLayout);
        Iterator<Category> it = tabItems.iterator();
        while (it.hasNext()) {
            Category category = it.next();
            TabLayout.Tab tab = nowTabLayout.newTab();
            tab.setText(category.categoryName);
            // Only the first tab added is marked as selected.
            nowTabLayout.addTab(tab, nowTabLayout.getTabCount() == 0);
        }

        indexOffsets = new ArrayList<>();
        indexOffsets.add(0);


        // Example: categories of 3, 5 and 2 items give offsets [0, 3, 8, 10], one more entry than
        // there are categories.
        for (Category category : tabItems) {
            if (indexOffsets.isEmpty()) {
                throw new NoSuchElementException("List is empty.");
            }
            int lastNum = indexOffsets.get(indexOffsets.size() - 1);
            indexOffsets.add(lastNum + category.itemList.size());
        }

        List<Integer> aa = indexOffsets;
        for (int i = 0; i < aa.size(); i++) {
            Log.e("indexOffsets", "" + aa.get(i));
        }
        TabLayout nowTablayout = (TabLayout) findViewById(R.id.tabLayout);
        RecyclerView recyclerView1233 = (RecyclerView) findViewById(R.id.recyclerView123);
        RecyclerView recyclerView1234 = recyclerView1233;
        TabLayout tabLayout = nowTablayout;

        // The controller gets the tab layout, the list, the offsets and a callback that does
        // nothing.
        TabController _tabScrollController = new TabController(tabLayout, recyclerView1234, aa, new Function1<TabController.TabStateHolder, Unit>() {
            public Unit invoke(TabController.TabStateHolder prev) {
                return Unit.INSTANCE;
            }
        });

        TabLayout tabLayout1 = tabLayout;
        RecyclerView rv = recyclerView1234;
        // The initialized flag keeps the tab and scroll listeners from being added twice.
        if (!_tabScrollController.initialized) {
            _tabScrollController.tabLayout.addOnTabSelectedListener(_tabScrollController.tabSelectedListener);
            _tabScrollController.recyclerView.addOnScrollListener(_tabScrollController.scrollListener);
            _tabScrollController.initialized = true;
        }
        TabController tabScroller1 = _tabScrollController;
        Integer num12 = categoryPosition;
        TabController.TabStateHolder _tabStateHolder = tabScroller1.state;
        // The controller ends this setup in the Idle state. The opening scroll below is done
        // directly on the RecyclerView.
        _tabStateHolder.event = num12 == null ? TabEvent.Scrolling.INSTANCE : new TabEvent.Selected(num12.intValue());
        tabScroller1.state.event = TabEvent.Idle.INSTANCE;
        tabLayout1.setSmoothScrollingEnabled(true);
        // Example: with the offsets above, categoryPosition 1 scrolls to item 3.
        rv.scrollToPosition(indexOffsets.get(categoryPosition));
        rv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int i) {
                TabController.TabStateHolder stateHolder = _tabScrollController.state;
                Integer pending = _tabScrollController.pendingPosition;
                // On each scroll state change, the event becomes Selected for the controller's
                // pending tab if there is one, and Scrolling otherwise.
                stateHolder.event = pending == null ? TabEvent.Scrolling.INSTANCE : new TabEvent.Selected(pending.intValue());
            }
        });

        try {
            // Any failure while creating or loading the ad is ignored, and the screen carries on
            // without one.
            interstitialAd = new InterstitialAd(this);
            interstitialAd.setAdUnitId(getString(R.string.admob_interstial));
            initAds();
        } catch (Exception e) {
        }
        previewPane = findViewById(R.id.previewPane);

        try {
            pulsator = (LinearLayout) findViewById(R.id.pulsator);
        } catch (Exception e) {
        }
        // The layout must contain R.id.pulsator, because a null view would fail here. Picking a
        // photo is allowed only with a network connection.
        pulsator.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (BgEraserApplication.isNetworkAvailable(getApplicationContext())) {
                    // Set before opening the picker, which returns a path under "imgUrl" for
                    // requestCodeSelect.
                    Act_Home.selectSingleImage = false;
                    final Intent intent = new Intent(new Intent(Act_Drips2.this, Act_Select_Photo.class));
                    startActivityForResult(intent, requestCodeSelect);
                } else {
                    Toast.makeText(getApplicationContext(), "To get more effects? Please enable data or wifi connection.", Toast.LENGTH_SHORT).show();
                }
            }
        });

        saveButton = (AppCompatTextView) this.findViewById(R.id.btnSave);
        eraseButton = (AppCompatImageView) this.findViewById(R.id.img_editor_erase_images);
        editorBackground = (AppCompatImageView) this.findViewById(R.id.img_editor_background);
        bgColorButton = (AppCompatImageView) this.findViewById(R.id.img_bg_Color);
        bgImage = (AppCompatImageView) this.findViewById(R.id.img_bg);
        neonImage = (AppCompatImageView) this.findViewById(R.id.img_neon);
        cutImage = (AppCompatImageView) this.findViewById(R.id.img_main);
        cutImageCopy = (AppCompatImageView) this.findViewById(R.id.img_main1);
        sketchSeekBar = (SeekBar) this.findViewById(R.id.sketchValue);

        bgColorButton.setBackgroundColor(Color.WHITE);

        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Saving needs confirmation. Only "Yes" captures the frame and starts
                // SaveImageTask.
                saveDialogBuilder = new AlertDialog.Builder(Act_Drips2.this, R.style.AlertDialogDanger);
                saveDialogBuilder.setMessage("Are you sure want to save?");
                saveDialogBuilder.setCancelable(true);
                saveDialogBuilder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    @Override
                    @SuppressLint("InlinedApi")
                    public void onClick(DialogInterface paramAnonymousDialogInterface, int paramAnonymousInt) {
                        try {
                            if (captureLayout(Act_Drips2.this) != null) {
                                finalBitmap = captureLayout(Act_Drips2.this);
                                new SaveImageTask().execute(new Void[0]);
                            } else {
                                Toast.makeText(getApplicationContext(), "Please try again...", Toast.LENGTH_SHORT).show();
                            }
                        } catch (Exception e) {
                        }
                    }
                });
                saveDialogBuilder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface paramAnonymousDialogInterface, int paramAnonymousInt) {
                    }
                });
                saveDialogBuilder.create().show();
            }
        });
        editorBackground.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View paramAnonymousView) {
                // Set before the network check. It is set back to FALSE when any result for
                // requestCodeEdit arrives.
                BgEraserApplication.isFirstLaunch = Boolean.TRUE;
                // Check internet connection
                if (BgEraserApplication.isNetworkAvailable(getApplicationContext())) {
                    Intent localIntent = new Intent(Act_Drips2.this, Act_Drips.class);
                    // The pack screen opens on the category whose tab is selected.
                    ChildItem current = ((ParentItem) BgEraserApplication.loadedItems.get(((TabLayout) findViewById(R.id.tabLayout)).getSelectedTabPosition())).items.get(0);
                    localIntent.putExtra("Cat_ID", current.categoryId);
                    localIntent.putExtra("cat_name", current.categoryName);
                    // The pack screen always opens at position 0 within the category.
                    localIntent.putExtra("position", 0);
                    startActivityForResult(localIntent, requestCodeEdit);
                } else {
                    Toast.makeText(getApplicationContext(), "To get more effects? Please enable data or wifi connection.", Toast.LENGTH_SHORT).show();
                }
            }
        });
        mainFrame = findViewById(R.id.main_frame);
        pipFrameLayout = findViewById(R.id.pip_frame_layout);
        pipFrame = findViewById(R.id.pip_frame);

        // This is the same blend check that onActivityResult and DownloadZipTask repeat for a new
        // pack.
        try {
            File file = new File(folderPath + "/blend.webp");
            if (file.exists()) {
                pipFrame.setVisibility(View.VISIBLE);
                sketchSeekBar.setVisibility(View.VISIBLE);
                cutImage.setVisibility(View.GONE);
                blendSource = ImageUtil.decodeFile(file.getAbsolutePath());
                blendBitmap = applyAlpha(blendSource, blendAlpha);
                pipFrame.setMask(new BitmapDrawable(getResources(), blendBitmap));
            } else {
                pipFrame.setVisibility(View.GONE);
                sketchSeekBar.setVisibility(View.GONE);
                cutImage.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
        }

        RequestManager bgRequestManager = Glide.with(this);
        ViewHelpers.loadJoined(new StringBuilder(), folderPath, "/bg.webp", bgRequestManager)
                .diskCacheStrategy(DiskCacheStrategy.ALL).skipMemoryCache(true).into(bgImage);
        RequestManager topRequestManager = Glide.with(this);
        ViewHelpers.loadJoined(new StringBuilder(), folderPath, "/top.webp", topRequestManager)
                .diskCacheStrategy(DiskCacheStrategy.ALL).skipMemoryCache(true).into(neonImage);
        if (!skipCutImages) {
            // A person segmented earlier, here or on the pack screen, takes priority over the
            // pack's cut.webp.
            if (Act_Drips.foregroundBitmap != null) {
                cutImage.setImageBitmap(Act_Drips.foregroundBitmap);
                cutImageCopy.setImageBitmap(Act_Drips.foregroundBitmap);
            } else {
                RequestManager cutRequestManager = Glide.with(this);
                ViewHelpers.loadJoined(new StringBuilder(), folderPath, "/cut.webp", cutRequestManager)
                        .diskCacheStrategy(DiskCacheStrategy.ALL).skipMemoryCache(true).into(cutImage);
                RequestManager cutCopyRequestManager = Glide.with(this);
                ViewHelpers.loadJoined(new StringBuilder(), folderPath, "/cut.webp", cutCopyRequestManager)
                        .diskCacheStrategy(DiskCacheStrategy.ALL).skipMemoryCache(true).into(cutImageCopy);
            }
        }
        int i = 25;
        final FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(-1, -1);
        layoutParams.setMargins(i, i, i, i);
        // Posting waits for layout, so getWidth is no longer zero. The height is width × 1440 /
        // 1080 with integer division: 1080 gives 1440, and 1000 gives 1333.
        mainFrame.post(new Runnable() {
            @Override
            public void run() {
                frameWidth = mainFrame.getWidth();
                frameHeight = (frameWidth * 1440) / 1080;
                ViewGroup.LayoutParams layoutParams = mainFrame.getLayoutParams();
                layoutParams.height = frameHeight;
                mainFrame.setLayoutParams(layoutParams);
            }
        });

        pipFrameLayout.setOnTouchListener(null);
        cutImage.setOnTouchListener(null);
        cutImageCopy.setOnTouchListener(null);
        // Each cut view gets its own ImageTouchListener instance, so the two are moved separately.
        // pipFrameLayout is left with no touch listener.
        cutImage.setOnTouchListener(new ImageTouchListener());
        cutImageCopy.setOnTouchListener(new ImageTouchListener());

        // Seekbar sets the alpha of the blend mask
        sketchSeekBar.setProgress(blendAlpha);
        sketchSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                // blendAlpha follows every change, whether from the user or from code, but the
                // mask is redrawn only when the thumb is released.
                blendAlpha = i;
                if (b) {
                    blendAlpha = sketchSeekBar.getProgress();
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // The fade is computed from blendSource, not from the already faded blendBitmap,
                // so repeated drags do not compound. blendSource must have been decoded, which the
                // blend check does before showing the seek bar.
                blendBitmap = applyAlpha(blendSource, blendAlpha);
                pipFrame.setMask(new BitmapDrawable(getResources(), blendBitmap));
                pipFrame.invalidate();
            }
        });
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Saves the picked image Uri, and each cached size only if it has been set.
        super.onSaveInstanceState(outState);
        outState.putParcelable("KEY_CUTCUT_URI", imageUri);
        Integer width = maxWidth;
        if (width != null) {
            outState.putInt("KEY_CUTCUT_MAX_WIDTH", width);
        }
        Integer height = maxHeight;
        if (height != null) {
            outState.putInt("KEY_CUTCUT_MAX_HEIGHT", height);
        }
    }


    /**
     * Downloads params[0] into lastPath under the URL's file name on a worker thread. It then
     * unzips the archive next to it into a folder named without ".zip", deletes the archive and
     * reloads every layer from folderPath. All of its state goes through static fields, so the
     * activity's views must already exist.
     */
    public static class DownloadZipTask extends AsyncTask<String, String, String> {
        public URL url;

        @Override
        public String doInBackground(String... params) {
            InputStream input = null;
            OutputStream output = null;
            try {
                url = new URL(params[0]);
                url.openConnection().connect();

                // Reads through an 8 KB buffer. The loop below copies in 1 KB chunks until read
                // returns -1.
                input = new BufferedInputStream(url.openStream(),
                        8192);

                File mFolder = new File(BgEraserApplication.lastPath);
                if (!mFolder.exists()) {
                    mFolder.mkdirs();
                }
                downloadPath = new StringBuilder();
                downloadPath.append(BgEraserApplication.lastPath);
                downloadPath.append(File.separator);
                downloadPath.append(BgEraserApplication.getUrlFileName(url));
                File file = new File(downloadPath.toString());
                // An older file with the same name is deleted before the new download is written.
                if (file.isFile()) {
                    file.delete();
                }

                output = new FileOutputStream(file);
                byte data[] = new byte[1024];

                int count;
                while ((count = input.read(data)) != -1) {
                    output.write(data, 0, count);
                }

                // flushing output
                output.flush();

                // closing streams
                output.close();
                input.close();

            } catch (Exception e) {
                // A failure keeps no partial archive and leaves downloadPath null, which
                // onPostExecute reports.
                Log.e("Error: ", e.getMessage());
                BgEraserApplication.closeQuietly(input, output);
                if (downloadPath != null) {
                    new File(downloadPath.toString()).delete();
                }
                downloadPath = null;
            }

            // The return value is not used; onPostExecute checks downloadPath instead.
            return null;
        }

        @Override
        public void onPostExecute(String file_url) {
            // loadingDialog is the static dialog created in onCreate.
            if (loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
            // After a failed download the views keep the pack they show.
            if (downloadPath == null) {
                Toast.makeText(appContext, "Download failed.", Toast.LENGTH_SHORT).show();
                return;
            }
            try {
                // The archive is deleted only after unzipping succeeds. If unzipping throws, the
                // archive stays and the finally block still reloads the layers.
                ImageUtil.unzip(downloadPath.toString(), downloadPath.toString().replace(".zip", "") + "/");
                new File(downloadPath.toString()).delete();
            } catch (Exception e) {
            } finally {
                try {
                    // The layers are read from folderPath, so they show the new pack only when
                    // folderPath names the folder that was just unzipped.
                    File file = new File(folderPath + "/blend.webp");
                    if (file.exists()) {
                        pipFrame.setVisibility(View.VISIBLE);
                        sketchSeekBar.setVisibility(View.VISIBLE);
                        cutImage.setVisibility(View.GONE);
                        blendSource = ImageUtil.decodeFile(file.getAbsolutePath());
                        blendBitmap = applyAlpha(blendSource, blendAlpha);
                        pipFrame.setMask(new BitmapDrawable(appContext.getResources(), blendBitmap));
                    } else {
                        pipFrame.setVisibility(View.GONE);
                        sketchSeekBar.setVisibility(View.GONE);
                        cutImage.setVisibility(View.VISIBLE);
                    }
                } catch (Exception e1) {
                    // A blend that cannot be read leaves the plain cut image, as without one.
                    pipFrame.setVisibility(View.GONE);
                    sketchSeekBar.setVisibility(View.GONE);
                    cutImage.setVisibility(View.VISIBLE);
                }
                // Requests are tied to the application context, since this static task holds no
                // activity.
                RequestManager bgRequestManager = Glide.with(appContext);
                ViewHelpers.loadJoined(new StringBuilder(), folderPath, "/bg.webp", bgRequestManager)
                        .diskCacheStrategy(DiskCacheStrategy.ALL).skipMemoryCache(true).into(bgImage);
                RequestManager topRequestManager = Glide.with(appContext);
                ViewHelpers.loadJoined(new StringBuilder(), folderPath, "/top.webp", topRequestManager)
                        .diskCacheStrategy(DiskCacheStrategy.ALL).skipMemoryCache(true).into(neonImage);
                if (!skipCutImages) {
                    // As in onCreate, a segmented person takes priority over the pack's cut.webp.
                    if (Act_Drips.foregroundBitmap != null) {
                        cutImage.setImageBitmap(Act_Drips.foregroundBitmap);
                        cutImageCopy.setImageBitmap(Act_Drips.foregroundBitmap);
                    } else {
                        RequestManager cutRequestManager = Glide.with(appContext);
                        ViewHelpers.loadJoined(new StringBuilder(), folderPath, "/cut.webp", cutRequestManager)
                                .diskCacheStrategy(DiskCacheStrategy.ALL).skipMemoryCache(true).into(cutImage);
                        RequestManager cutCopyRequestManager = Glide.with(appContext);
                        ViewHelpers.loadJoined(new StringBuilder(), folderPath, "/cut.webp", cutCopyRequestManager)
                                .diskCacheStrategy(DiskCacheStrategy.ALL).skipMemoryCache(true).into(cutImageCopy);
                    }
                }
            }
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }
    }
}
