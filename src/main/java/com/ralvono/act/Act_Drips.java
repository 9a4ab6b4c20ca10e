/*
 * Shows one category's items in a paged preview with page dots. When the button is tapped, the
 * current item's archive is made available as an unpacked folder under
 * BgEraserApplication.lastPath, downloading and unzipping it first if its bg.webp marker is
 * absent. The screen then either returns that folder path to its caller, when
 * BgEraserApplication.isFirstLaunch is set, or opens Act_Select_Photo. The picked image comes back
 * through onActivityResult, where it is decoded, previewed and segmented. The foreground is stored
 * in the static foregroundBitmap before Act_Drips2 starts with the zipUrl and categoryPosition
 * saved by the last openCategory call.
 */
package com.ralvono.act;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.Pair;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewpager.widget.ViewPager;

import app.home.CategoryPagerAdapter;
import app.home.ChildItem;

import app.data.StickerRepository;
import app.util.image.ImageUtil;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import com.telvivo.view.Act_Select_Photo;
import com.huawei.hmf.tasks.OnFailureListener;
import com.huawei.hmf.tasks.OnSuccessListener;
import com.huawei.hmf.tasks.Task;
import com.huawei.hms.mlsdk.MLAnalyzerFactory;
import com.huawei.hms.mlsdk.common.MLFrame;
import com.huawei.hms.mlsdk.imgseg.MLImageSegmentation;
import com.huawei.hms.mlsdk.imgseg.MLImageSegmentationAnalyzer;
import com.huawei.hms.mlsdk.imgseg.MLImageSegmentationSetting;
import com.belvador.auto.cut.background.changer.Act_Home;
import com.belvador.auto.cut.background.changer.R;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;

import ui.listeners.BgEraserApplication;

public class Act_Drips extends Activity {

    public List<ChildItem> photos;
    /**
     * Set in onCreate from the default display's width in pixels and used to size the pager. Being
     * static, it keeps the last value written by any instance.
     */
    public static int screenWidth;
    /**
     * Holds the segmented foreground once analysis succeeds; the intent that starts Act_Drips2
     * carries only the archive URL and position, not this bitmap.
     */
    public static Bitmap foregroundBitmap;
    public int initialPosition;
    public LinearLayout dotLayout;
    public int currentPage;
    /**
     * Replaced with a new array on every updateDots call, one entry per item in photos.
     */
    public TextView dots[];
    public static String categoryName;
    /**
     * Static, so the most recent picked image's Uri outlives this instance; onSaveInstanceState
     * writes it into the saved state.
     */
    public static Uri selectedImageUri;
    public MLImageSegmentationAnalyzer segmentationAnalyzer;
    public AppCompatImageView previewImageView;
    /**
     * Null until the first photo result arrives, then fixed to the preview parent's width and
     * reused for later results.
     */
    public Integer maxWidth;
    public Integer maxHeight;
    public Bitmap sourceBitmap;
    public ViewPager viewPager;
    public String categoryId;
    public FrameLayout adContainer;
    /**
     * Request code for Act_Select_Photo; onActivityResult acts only on results carrying this code.
     */
    public int selectPhotoRequestCode = 2021;
    /**
     * The archive URL and sort order of the item last passed to openCategory; both are forwarded
     * to Act_Drips2 after segmentation.
     */
    public String zipUrl;
    public int categoryPosition;
    /**
     * Shared between the download task's background and UI-thread halves: it holds the archive's
     * local path on success and is null after a failure.
     */
    public StringBuilder downloadPath;
    public ProgressDialog segmentDialog,downloadDialog;
    public com.google.android.gms.ads.AdView adView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The title feature must be requested before setContentView, which the Android framework
        // requires.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.replace_my_photo);
        previewImageView = findViewById(R.id.previewPane);

        Intent intent = getIntent();
        intent.getBooleanExtra("IsPro", false);
        // Cat_ID selects the item list, cat_name is shown as the title, and position picks the
        // page the pager opens on.
        categoryId = intent.getStringExtra("Cat_ID");
        categoryName = intent.getStringExtra("cat_name");
        initialPosition = intent.getIntExtra("position", 0);
        intent.getIntExtra("type", 2);

        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        screenWidth = displayMetrics.widthPixels;

        // Any exception during ad setup leaves the banner unloaded, but the rest of the screen is
        // still built.
        try {
            StickerRepository.initializeAds(this, new OnInitializationCompleteListener() {
                @Override
                public void onInitializationComplete(InitializationStatus initializationStatus) {
                }
            });

            adContainer = findViewById(R.id.ad_view_container);
            adView = new com.google.android.gms.ads.AdView(this);
            adView.setAdUnitId(getResources().getString(R.string.admob_banner));
            adContainer.addView(adView);
            loadBannerAd();
        } catch (Exception e) {
        }

        ((AppCompatTextView) findViewById(R.id.text_categoryname)).setText(categoryName);
        photos = new ArrayList();
        // Copies the first countProducts(categoryId) entries of the category's list, in order, so
        // page i of the pager shows photos.get(i).
        for (int i = 0; i < Act_Home.countProducts(categoryId); i++) {

            ArrayList<ChildItem> items = BgEraserApplication.itemsByCategory.get(categoryId);
            if (items == null) {
                items = new ArrayList<>();
            }
            ChildItem item = items.get(i);

            photos.add(item);
        }
        viewPager = findViewById(R.id.viewpager);
        // The pager height keeps a 1080:1440 ratio against the screen width minus the _28sdp
        // margin. For example, a 1080 px screen with an 84 px margin gives 996 px, so the height
        // is 996 * 1440 / 1080 = 1328 px.
        int spaceLeft = (int) getResources().getDimension(R.dimen._28sdp);
        int itemWidth = screenWidth - spaceLeft;
        int imgHeight = (itemWidth * 1440) / 1080;
        viewPager.getLayoutParams().height = imgHeight;

        dotLayout = (LinearLayout) findViewById(R.id.layout_dot);

        CategoryPagerAdapter adapter = new CategoryPagerAdapter(this, photos);
        viewPager.setAdapter(adapter);
        // initialPosition must be a valid index into photos, because updateDots uses it to index
        // the dot array.
        viewPager.setCurrentItem(initialPosition);
        viewPager.setPageMargin(20);

        updateDots(initialPosition);


        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {


            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Records the page and redraws the dots so the highlighted dot follows the swipe.
                currentPage = position;
                updateDots(position);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

        findViewById(R.id.img_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               finish();
            }
        });


        // Before opening the item, the drip effect directory is created if missing and its path is
        // stored in lastPath, which openCategory and the download task both build their paths
        // from.
        findViewById(R.id.get_access_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the pager's current item directly, so the chosen item matches the visible
                // page.
                ChildItem item = photos.get(viewPager.getCurrentItem());
                try {
                    File file = BgEraserApplication.dripEffectDir;
                    BgEraserApplication.lastPath = file.getAbsolutePath().toString();
                    File folder = new File(BgEraserApplication.lastPath);
                    if (!folder.exists()) {
                        folder.mkdirs();
                    }

                } catch (Exception e1) {
                }

                // The item's previewUrl is treated as the archive URL, and its sortOrder becomes
                // the position forwarded later.
                openCategory(item.previewUrl, item.sortOrder);

            }
        });

    }

    /**
     * Decides between reusing an unpacked folder, downloading the archive, or warning that there
     * is no network. In each success path the result leads to the caller or to photo picking,
     * never straight to segmentation.
     */
    public void openCategory(String zip_link, int pos) {
        zipUrl = zip_link;
        categoryPosition = pos;
        String subFolder = BgEraserApplication.getFileNameFromPath(zipUrl);
        File folder = new File(BgEraserApplication.lastPath);
        if (!folder.exists()) {
            folder.mkdirs();
        }
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(BgEraserApplication.lastPath).append(File.separator).append(subFolder);
        // The item folder is lastPath plus the name from getFileNameFromPath, with every ".zip"
        // removed. For example, a name of drip7.zip under /d gives /d/drip7.
        String itemPath = stringBuilder.toString().replace(".zip", "");
        // A bg.webp inside the folder marks the item as already unpacked, so no download is
        // needed.
        File file = new File(itemPath + "/bg.webp");
        if (file.exists()) {
            // On first launch the folder path is handed back with RESULT_OK and this screen
            // closes; otherwise the user picks a photo, whose result returns to onActivityResult.
            if (BgEraserApplication.isFirstLaunch) {
                Intent returnIntent = new Intent();
                returnIntent.putExtra("path", stringBuilder.toString().replace(".zip", ""));
                setResult(Activity.RESULT_OK, returnIntent);
                finish();
            } else {
                Intent intent_select_photo = new Intent(this, Act_Select_Photo.class);
                Act_Home.selectSingleImage = false;
                startActivityForResult(intent_select_photo, selectPhotoRequestCode);
            }
        } else {
            // The dialog cannot be cancelled by the user; it is closed only by the task's
            // onPostExecute.
            if (BgEraserApplication.isNetworkAvailable(this)) {
                downloadDialog = new ProgressDialog(Act_Drips.this, R.style.AlertDialogDanger);
                downloadDialog.setMessage("Please Wait....");
                downloadDialog.setCancelable(false);
                downloadDialog.show();

                ImageDownloadTask task = new ImageDownloadTask();
                // The URL is passed as a String array because doInBackground casts its arguments
                // to String[].
                task.execute(new String[]{zip_link});
            } else {
                Toast.makeText(this, getResources().getString(R.string.internet_warning), Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Downloads one archive into lastPath on a background thread, then unpacks it and continues
     * the flow on the UI thread. Success or failure is reported through downloadPath, not through
     * the task's result.
     */
    public class ImageDownloadTask extends AsyncTask {
        public URL url;

        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        public Object doInBackground(Object[] objects) {

            InputStream input = null;
            OutputStream output = null;
            try {
                //getting the input url
                url = new URL(((String[]) objects)[0]);
                //making a connection to collect the data
                URLConnection connection = url.openConnection();
                // The bytes are read through a separate stream from url.openStream, not through
                // this connection object.
                connection.connect();

                //getting the input stream
                input = new BufferedInputStream(url.openStream(), 8192);
                //getting the output stream
                File folder = new File(BgEraserApplication.lastPath);
                if (!folder.exists()) {
                    folder.mkdirs();
                }
                downloadPath = new StringBuilder();
                // The archive is saved under lastPath using the name getUrlFileName derives from
                // the URL, and any earlier file at that path is removed first.
                downloadPath.append(BgEraserApplication.lastPath).append(File.separator).append(BgEraserApplication.getUrlFileName(url));
                File file = new File(downloadPath.toString());
                if (file.isFile()) {
                    file.delete();
                }

                output = new FileOutputStream(file);
                byte[] data = new byte[1024];
                int Count;
                // Copies in 1 KB chunks until read returns -1 at end of stream, writing only the
                // Count bytes each read filled.
                while ((Count = input.read(data)) != -1) {

                    /*This writes the information from the file to the folder on the phone*/
                    output.write(data, 0, Count);
                }

                //closing the streams
                output.flush();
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

            // The result is always null, so onPostExecute's result variable is null too and only
            // downloadPath is checked.
            return null;
        }

        @Override
        public void onPostExecute(Object o) {
            String result = (String) o;
            // The dialog is dismissed before the failure check, so it closes whether or not the
            // download worked.
            if (downloadDialog.isShowing()) {
                downloadDialog.dismiss();
            }
            if (downloadPath == null) {
                Toast.makeText(Act_Drips.this, "Download failed.", Toast.LENGTH_SHORT).show();
                return;
            }
            // The unpack target is the archive path minus ".zip" plus a trailing slash. For
            // example, /d/drip7.zip unpacks into /d/drip7/, the same folder openCategory checks
            // for bg.webp.
            String destz = downloadPath.toString().replace(".zip", "") + "/";
            String sourcez = downloadPath.toString();
            ImageUtil.unzip(sourcez, destz);
            //delete source
            File file = new File(downloadPath.toString());
            // The downloaded archive is deleted only after ImageUtil.unzip has returned, so only the
            // folder remains for the next openCategory check.
            file.delete();

            // Branches the same way as openCategory does for an existing folder, returning the
            // unpacked path or opening photo picking.
            if (BgEraserApplication.isFirstLaunch) {
                Intent returnIntent = new Intent();
                returnIntent.putExtra("path", downloadPath.toString().replace(".zip", ""));
                setResult(Activity.RESULT_OK, returnIntent);
                finish();
            } else {
                Intent intent_select_photo = new Intent(Act_Drips.this, Act_Select_Photo.class);
                Act_Home.selectSingleImage = false;
                startActivityForResult(intent_select_photo, selectPhotoRequestCode);
            }
        }
    }

    /**
     * Rebuilds every dot from scratch on each call, colouring all of them dark_green1 and then
     * only the one at currentPos white1. currentPos must lie between zero and photos.size() minus
     * one, or the final index fails.
     */
    public void updateDots(int currentPos) {
        dots = new TextView[photos.size()];
        dotLayout.removeAllViews();
        for (int i = 0; i < dots.length; i++) {
            dots[i] = new TextView(this);
            dots[i].setText(Html.fromHtml("&#9673;"));
            dots[i].setTextSize(20);
            dots[i].setTextColor(getResources().getColor(R.color.dark_green1));
            dots[i].setPadding(3, 0, 3, 0);
            dotLayout.addView(dots[i]);
        }
        dots[currentPos].setTextColor(getResources().getColor(R.color.white1));
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // The preview sizes are saved only after they have been measured, so a null field writes
        // no key.
        outState.putParcelable("KEY_CUTCUT_URI", selectedImageUri);
        if (null != maxWidth) {
            outState.putInt("KEY_CUTCUT_MAX_WIDTH", maxWidth);
        }
        if (null != maxHeight) {
            outState.putInt("KEY_CUTCUT_MAX_HEIGHT", maxHeight);
        }
    }

    /**
     * Shows a short "Fail" toast through the application context of the given screen.
     */
    public static void showFailure(Act_Drips drips) {
        Toast.makeText(drips.getApplicationContext(), "Fail", Toast.LENGTH_SHORT).show();
    }

    /**
     * Sizes an anchored adaptive banner to the full screen width in dp and loads it into adView,
     * which must already exist.
     */
    public final void loadBannerAd() {
        // Banner Ad
        AdRequest.Builder adRequestBuilder = new AdRequest.Builder();
        adRequestBuilder.parameters.testDeviceIds.add("B3EEABB8EE11C2BE770B684D95219ECB");
        AdRequest adRequest = new AdRequest(adRequestBuilder);

        // banner width in dp, taken from the full screen width
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float density = outMetrics.density;

        float adWidthPixels = outMetrics.widthPixels;

        // Width in dp is pixels divided by density, truncated. For example, 1080 px at density
        // 2.75 gives 392.7, so 392 dp is requested.
        int adWidth = (int) (adWidthPixels / density);
        AdSize adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerSize(this, adWidth);
        adView.setAdSize(adSize);

        OnInitializationCompleteListener initializationCompleteCallback = new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        };
        ArrayList<String> testDeviceIds = new ArrayList<>();
        // A request configuration with an empty test-device list is set, and the SDK is
        // initialized again before the request is sent.
        StickerRepository.setRequestConfiguration(new RequestConfiguration(1, -1, null, testDeviceIds, null));
        StickerRepository.initializeAds(this, initializationCompleteCallback);
        adView.loadAd(adRequest);
    }

    @Override
    public void onActivityResult(int requestcode, int resultcode, Intent intent) {
        super.onActivityResult(requestcode, resultcode, intent);
        // Only a successful Act_Select_Photo result with data is handled; cancelled or other
        // results do nothing here.
        if (requestcode == selectPhotoRequestCode && resultcode == RESULT_OK && intent != null) {
            segmentDialog = new ProgressDialog(Act_Drips.this, R.style.AlertDialogDanger);
            segmentDialog.setMessage("Please Wait....");
            segmentDialog.setCancelable(false);
            segmentDialog.show();
            // The picked image arrives as a file path string in the imgUrl extra and is turned
            // into a file Uri.
            String imgURL = intent.getStringExtra("imgUrl");
            File f = new File(imgURL);
            selectedImageUri = Uri.fromFile(f);
            if (selectedImageUri != null) {
                // the preview's parent size is measured once and then reused
                if (maxWidth == null) {
                    // The parent's current width and height are read only on the first result;
                    // later results reuse the stored values even if the layout changes.
                    maxWidth = ((View) previewImageView.getParent()).getWidth();
                }
                int previewWidth = maxWidth;
                if (maxHeight == null) {
                    maxHeight = ((View) previewImageView.getParent()).getHeight();
                }
                int previewHeight = maxHeight;
                Log.i("CaptureImage", "height " + previewHeight + ", width " + previewWidth);

                Pair<Integer, Integer> targetedSize = new Pair(previewWidth, previewHeight);
                int targetWidth;
                int targetHeight;
                // The decode limits are twice the preview parent's size. For example, a 1000x1200
                // parent gives 2000x2400 passed to ImageUtil.decodeSampled.
                int maxWidthLimit = 2 * (Integer) targetedSize.first;
                int maxHeightLimit = 2 * (Integer) targetedSize.second;

                targetWidth = maxWidthLimit;
                targetHeight = maxHeightLimit;
                sourceBitmap = ImageUtil.decodeSampled(this, selectedImageUri, targetWidth, targetHeight);

                // decodeSampled may yield null; the preview is still set, and the null case is
                // reported further down instead of being segmented.
                if (sourceBitmap != null) {
                    Log.i("CaptureImage", "width " + sourceBitmap.getWidth() + ", height " + sourceBitmap.getHeight());
                }
                previewImageView.setImageBitmap(sourceBitmap);
            }
            MLImageSegmentationSetting setting = new MLImageSegmentationSetting.Factory()
                    .setAnalyzerType(0)
                    .setExact(true)
                    .create();
            // A new segmentation analyzer is created for every handled result with exact
            // segmentation enabled.
            this.segmentationAnalyzer = MLAnalyzerFactory.getInstance().getImageSegmentationAnalyzer(setting);

            Bitmap bitmap = this.sourceBitmap;
            boolean value = bitmap == null ? false : true;
            if (value) {
                MLFrame frame = new MLFrame.Creator().setBitmap(bitmap).create();
                // Analysis runs asynchronously. Each branch that follows, success with data, null
                // result, failure and missing bitmap, dismisses segmentDialog so the
                // non-cancellable dialog cannot stay open.
                Task<MLImageSegmentation> task = segmentationAnalyzer.asyncAnalyseFrame(frame);
                task.addOnSuccessListener(new OnSuccessListener<MLImageSegmentation>() {
                    @Override
                    public void onSuccess(MLImageSegmentation mlImageSegmentation) {
                        if (mlImageSegmentation != null) {
                            // The foreground is stored before Act_Drips2 starts, so it is already
                            // set when the next screen opens.
                            foregroundBitmap = mlImageSegmentation.getForeground();
                            Intent intent = new Intent(getApplicationContext(), Act_Drips2.class);
                            intent.putExtra("pathlink", zipUrl);
                            intent.putExtra("Position_Category", categoryPosition);
                            if (segmentDialog.isShowing()) {
                                segmentDialog.dismiss();
                            }

                            startActivity(intent);
                        } else {
                            // A null result closes the dialog and shows "Fail".
                            if (segmentDialog.isShowing()) {
                                segmentDialog.dismiss();
                            }
                            showFailure(Act_Drips.this);
                        }
                    }
                }).addOnFailureListener(new OnFailureListener() {
                    // Any analysis error closes the dialog and shows the same "Fail" text as
                    // showFailure.
                    @Override
                    public void onFailure(Exception e) {
                        if (segmentDialog.isShowing()) {
                            segmentDialog.dismiss();
                        }
                        Toast.makeText(getApplicationContext(), "Fail", Toast.LENGTH_SHORT).show();
                    }
                });
            } else if (!value) {
                // With no decoded bitmap there is nothing to segment, so the dialog closes and the
                // user is asked to pick a picture.
                if (segmentDialog.isShowing()) {
                    segmentDialog.dismiss();
                }
                Toast.makeText(getApplicationContext(), R.string.please_select_picture, Toast.LENGTH_SHORT).show();
            }
        }

    }


}
