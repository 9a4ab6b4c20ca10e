/*
 * Shows a photo over a blurred copy of itself, with an emoji image and a cut-out foreground, and
 * saves the composed frame as a cropped JPEG. The blur level lives in sketchProgress, which both
 * the seek bar and a horizontal drag on the foreground change; both paths re-blur originalBitmap
 * when the gesture ends. LoadEmojiTask reads a bundled JSON into three parallel lists in
 * StickerRepository and then builds the horizontal emoji list. loadImage shows an emoji from a
 * local folder or fetches it with DownloadEffectTask, whose onPostExecute uses the dialog that
 * loadImage creates. Saving snapshots main_frame into cutoutBitmap before SavePhotoTask writes it
 * and opens Act_Share.
 */
package com.telnonex.smiley;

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
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import app.data.StickerRepository;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.bumptech.glide.signature.ApplicationVersionSignature;
import com.image.tools.BlurProcessor;
import com.smiley.helpers.CenterPostRunnable;
import com.smiley.helpers.EmojiAdapter;
import ui.listeners.BgEraserApplication;

import com.telvivo.view.EmptyRecyclerView;
import com.belvador.auto.cut.background.changer.Act_Creation;
import com.belvador.auto.cut.background.changer.Act_Home;
import com.belvador.auto.cut.background.changer.Act_Share;
import com.belvador.auto.cut.background.changer.R;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Act_Dslr_Smiley extends Activity {

    public int spareValue, pendingValue;
    public EmojiAdapter emojiAdapter;
    public EmptyRecyclerView emojiList;
    public AppCompatTextView saveButton;
    /**
     * Blur level on a 0..25 scale, shared by the seek bar, the drag gesture and both re-blur
     * paths; the label shows it as a percentage of 25, so the starting 15 reads 60.
     */
    public int sketchProgress = 15;
    /**
     * savedPath is written by SavePhotoTask's background step and read in its onPostExecute;
     * currentPath holds the last address passed to loadImage.
     */
    public String savedPath, currentPath;
    public AlertDialog.Builder confirmDialogBuilder;
    public int screenWidth;
    public AppCompatImageView blurImage, emojiImage, cutPhotoImage;
    public SeekBar sketchSeekBar;
    /**
     * originalBitmap is the unblurred photo from Glide and the source of every re-blur;
     * effectBitmap is what the background currently shows; cutoutBitmap is the frame snapshot that
     * saveBitmap crops and writes.
     */
    public Bitmap effectBitmap, originalBitmap, cutoutBitmap;
    public TextView sliderLabel;
    public FrameLayout mainFrame;
    public ProgressDialog saveDialog, downloadDialog;
    public InterstitialAd interstitialAd;
    /**
     * Lets only the first ACTION_DOWN of a gesture set dragStartX; ACTION_UP sets it back to true
     * for the next gesture.
     */
    public boolean firstTouch = true;
    public float dragStartX = 0, touchX = 0, touchY = 0;

    public String baseUrl;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.emoji_blur);

        // baseUrl is prefixed to every Preview and BG entry by LoadEmojiTask, so it must be set
        // before that task starts at the end of onCreate.
        baseUrl = Act_Creation.decrypt("/3uNPkh016kkh6mtVjor+bq4qEdiG4ZqeSmadnNTgze+we3wTNJO3g==");
        // Emoji are kept in their own folder.
        BgEraserApplication.lastPath = BgEraserApplication.emojiDir.getAbsolutePath();
        StickerRepository.initializeAds(this, initializationStatus -> {
        });
        // Failures while setting up the interstitial are dropped so the editor still opens;
        // SavePhotoTask checks both non-null and isLoaded before showing it.
        try {
            interstitialAd = new InterstitialAd(this);
            interstitialAd.setAdUnitId(getString(R.string.admob_interstial));
            initAds();
        } catch (Exception e) {
        }
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        screenWidth = displayMetrics.widthPixels;

        saveButton = findViewById(R.id.btnSave);

        blurImage = findViewById(R.id.img_bg_blur);
        emojiImage = findViewById(R.id.img_emoji);
        cutPhotoImage = findViewById(R.id.img_cutPhoto);

        // The photo to edit arrives as a file path in the "path" extra.
        String imagePath = getIntent().getStringExtra("path");

        RequestBuilder<Bitmap> bitmapRequestBuilder = Glide.with(this).asBitmap();
        bitmapRequestBuilder = bitmapRequestBuilder.load(Uri.fromFile(new File(imagePath)));
        bitmapRequestBuilder.into(new SimpleTarget<Bitmap>() {
                                   @Override
                                   public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {

                                       // Assigns and tests in one step; the first blur uses the
                                       // starting level 15, and the frame work waits until the
                                       // bitmap exists.
                                       if ((originalBitmap = resource) != null) {
                                           blurImage.setImageBitmap(new BlurProcessor(getApplicationContext(), sketchProgress).blur(originalBitmap));
                                           mainFrame = findViewById(R.id.main_frame);
                                           FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                                           params.setMargins(25, 25, 25, 25);

                                           // CenterPostRunnable is queued on the frame's handler,
                                           // so it runs on the UI thread after this callback
                                           // returns rather than inside it.
                                           mainFrame.post(new CenterPostRunnable(Act_Dslr_Smiley.this));
                                       }
                                   }
                               }
        );

        // The foreground is a static bitmap left by Act_Home; when it is null the cut-out view
        // keeps whatever its layout gives it.
        if (Act_Home.foregroundBitmap != null) {
            cutPhotoImage.setImageBitmap(Act_Home.foregroundBitmap);
        }

        // Default emoji, signed with a key taken from the builder's context
        RequestBuilder emojiRequestBuilder = Glide.with(this).asDrawable().load(R.drawable.emoji1);

        RequestOptions requestOptions = new RequestOptions();
        // ApplicationVersionSignature changes with the app's version code, so disk-cached copies
        // from an older build are not reused.
        requestOptions = (RequestOptions) requestOptions.signature(ApplicationVersionSignature.obtain(this));

        RequestBuilder builder = (RequestBuilder) emojiRequestBuilder.apply(requestOptions).diskCacheStrategy(DiskCacheStrategy.ALL);
        ((RequestBuilder) builder.skipMemoryCache(true)).into(emojiImage);

        sketchSeekBar = findViewById(R.id.sketchValue);
        sketchSeekBar.setProgress(sketchProgress);
        sketchSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean fromUser) {
                // Changes made in code (fromUser false), such as the setProgress on ACTION_UP,
                // only copy the value; the label appears and updates only for user moves, e.g.
                // progress 10 shows 40.
                sketchProgress = i;
                if (fromUser) {
                    sliderLabel.setVisibility(View.VISIBLE);
                    sketchProgress = sketchSeekBar.getProgress();
                    int value = (sketchSeekBar.getProgress() * 100) / 25;

                    sliderLabel.setText("" + value);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Re-blurring happens only when the finger lifts. Level 0 shows the original
                // photo, then sketchProgress becomes 1 while the bar still shows 0, so later drags
                // start from 1.
                if (sketchProgress == 0) {
                    sketchProgress = 1;
                    effectBitmap = originalBitmap;
                    blurImage.setImageBitmap(effectBitmap);
                } else {
                    effectBitmap = new BlurProcessor(getApplicationContext(), sketchProgress).blur(originalBitmap);
                    blurImage.setImageBitmap(effectBitmap);
                }
                sliderLabel.setVisibility(View.GONE);
            }
        });

        // The screen width is split into 25 drag steps, divided in integers before widening to
        // float: 1080 px gives 43, so a drag of more than 43 px moves one level.
        float step = screenWidth / 25;

        sliderLabel = findViewById(R.id.textForSB);
        // Sets the initial label to match the bar: 15 * 100 / 25 = 60.
        int value = (sketchProgress * 100) / 25;
        sliderLabel.setText("" + value);

        // Drags on the cut-out photo change the same level as the seek bar; returning true keeps
        // the MOVE and UP events of the gesture coming to this listener.
        cutPhotoImage.setOnTouchListener(new View.OnTouchListener() {
            @SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                touchX = event.getX();
                touchY = event.getY();

                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        sliderLabel.setVisibility(View.VISIBLE);
                        if (firstTouch) {
                            dragStartX = touchX;
                            firstTouch = false;
                        }
                        break;

                    case MotionEvent.ACTION_MOVE:

                        // Each horizontal drag of one step changes the level by one
                        if (dragStartX - touchX > step) {
                            // Lowering stops at 0. Resetting dragStartX to the current point means
                            // the next level needs another full step, and a fast move spanning
                            // several steps still changes the level by only one per event.
                            if (sketchProgress != 0)
                                sketchProgress = sketchProgress - 1;
                            else
                                sketchProgress = 0;

                            dragStartX = touchX;

                            int value = (sketchProgress * 100) / 25;

                            sliderLabel.setText("" + value);

                        }

                        // Raising is capped at 25, where the label reads 100.
                        if (touchX - dragStartX > step) {
                            if (sketchProgress != 25)
                                sketchProgress = sketchProgress + 1;
                            else
                                sketchProgress = 25;

                            dragStartX = touchX;

                            int value = (sketchProgress * 100) / 25;

                            sliderLabel.setText("" + value);

                        }
                        break;

                    case MotionEvent.ACTION_UP:
                        firstTouch = true;
                        // Syncing the bar fires onProgressChanged with fromUser false, which sets
                        // sketchProgress to the same value; the re-blur then follows the same
                        // rules as onStopTrackingTouch.
                        sketchSeekBar.setProgress(sketchProgress);
                        if (sketchProgress == 0) {
                            sketchProgress = 1;
                            effectBitmap = originalBitmap;
                            blurImage.setImageBitmap(effectBitmap);
                        } else {
                            effectBitmap = new BlurProcessor(getApplicationContext(), sketchProgress).blur(originalBitmap);
                            blurImage.setImageBitmap(effectBitmap);
                        }
                        sliderLabel.setVisibility(View.GONE);
                        break;
                }
                return true;
            }
        });

        saveButton.setOnClickListener(new View.OnClickListener() {

            public void onClick(View view) {
                // Saving first asks for confirmation; only the Yes button captures and writes the
                // frame.
                confirmDialogBuilder = new AlertDialog.Builder(Act_Dslr_Smiley.this, R.style.AlertDialogDanger);

                confirmDialogBuilder.setMessage("Are you sure want to save?");
                confirmDialogBuilder.setCancelable(true);

                confirmDialogBuilder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    @SuppressLint("InlinedApi")
                    public void onClick(DialogInterface dialog, int which) {

                        try {
                            // captureFrame runs twice: the first result is only tested, and the
                            // second is stored in cutoutBitmap before the task starts. Any
                            // exception here is dropped without a message.
                            if (captureFrame(Act_Dslr_Smiley.this) != null) {
                                cutoutBitmap = captureFrame(Act_Dslr_Smiley.this);
                                new SavePhotoTask().execute();
                            } else {
                                Toast.makeText(getApplicationContext(), "Please try again...", Toast.LENGTH_SHORT).show();
                            }
                        } catch (Exception ignored) {

                        }
                    }
                });
                confirmDialogBuilder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {

                    }
                });

                AlertDialog alert = confirmDialogBuilder.create();
                alert.show();

            }
        });

        try {
            // permitAll lifts StrictMode's disk and network checks for the calling UI thread.
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);
            // Until this task finishes, emojiList and emojiAdapter stay null.
            new LoadEmojiTask().execute();
        } catch (Exception ignored) {

        }

    }

    /**
     * Requests an interstitial only when none is already loaded; the test device list passed in
     * the configuration is empty.
     */
    public final void initAds() {
        if (!interstitialAd.isLoaded()) {
            List<String> testDeviceIds = new ArrayList<String>();

            RequestConfiguration configuration = new RequestConfiguration(1, -1, null, testDeviceIds, null);
            StickerRepository.setRequestConfiguration(configuration);
            StickerRepository.initializeAds(this, new OnInitializationCompleteListener() {
                @Override
                public void onInitializationComplete(InitializationStatus initializationStatus) {

                }
            });
            AdRequest.Builder request = new AdRequest.Builder();
            AdRequest val = new AdRequest(request);
            interstitialAd.loadAd(val);
        }
    }

    /**
     * Fetches one file into BgEraserApplication.lastPath. The filePath field carries the outcome
     * to onPostExecute: the full local path on success, null on failure. The task's String result
     * is always null.
     */
    public class DownloadEffectTask extends AsyncTask<String, Void, String> {
        public StringBuilder filePath;
        public URL url;

        DownloadEffectTask() {
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... sUrl) {
            InputStream input = null;
            OutputStream output = null;
            try {
                url = new URL(sUrl[0]);

                URLConnection connection = url.openConnection();
                connection.connect();

                // The bytes are read through url.openStream, which opens its own stream, with an 8
                // KB buffer.
                input = new BufferedInputStream(url.openStream(), 8192);

                File dir = new File(BgEraserApplication.lastPath);
                if (!dir.exists())
                    dir.mkdirs();

                filePath = new StringBuilder();
                filePath.append(BgEraserApplication.lastPath);
                filePath.append(File.separator);
                // The local name comes from getUrlFileName on the URL, while loadImage looks for
                // the stored copy using getFileNameFromPath on the same address. Both must give
                // the same name for a stored copy to be found.
                filePath.append(BgEraserApplication.getUrlFileName(url));

                File file = new File(filePath.toString());

                // An existing file with the same name is replaced.
                if (file.isFile())
                    file.delete();

                output = new FileOutputStream(file);

                byte data[] = new byte[1024];
                int count;

                // Copies 1 KB at a time until read returns -1 at the end of the stream.
                while ((count = input.read(data)) != -1) {
                    output.write(data, 0, count);
                }

                output.flush();
                output.close();
                input.close();

            } catch (Exception e) {
                // A failure keeps no partial file, which would pass for a stored copy, and leaves
                // filePath null, which onPostExecute reports.
                Log.e("Error: ", e.getMessage());
                BgEraserApplication.closeQuietly(input, output);
                if (filePath != null) {
                    new File(filePath.toString()).delete();
                }
                filePath = null;
            }
            return null;
        }

        @Override
        protected void onPostExecute(String image) {

            // downloadDialog is created in loadImage just before execute, so this task is meant to
            // start only from there.
            if (downloadDialog.isShowing()) {
                downloadDialog.dismiss();
            }
            // The adapter is refreshed on both success and failure.
            emojiAdapter.notifyDataSetChanged();
            if (filePath == null) {
                Toast.makeText(Act_Dslr_Smiley.this, "Download failed.", Toast.LENGTH_SHORT).show();
                return;
            }

            RequestBuilder builder = (RequestBuilder) Glide.with(Act_Dslr_Smiley.this).load(filePath.toString()).diskCacheStrategy(DiskCacheStrategy.ALL);
            ((RequestBuilder) builder.skipMemoryCache(true)).into(emojiImage);

        }
    }

    /**
     * Shows the emoji at imagePath. A copy already in lastPath is loaded directly; otherwise the
     * file is downloaded when a network is available, and without one a toast appears and the
     * emoji stays unchanged.
     */
    public void loadImage(String imagePath) {

        currentPath = imagePath;

        File jsonfile = new File(BgEraserApplication.lastPath);
        if (!jsonfile.exists())
            jsonfile.mkdirs();

        boolean filecheck = new File(BgEraserApplication.lastPath + File.separator + BgEraserApplication.getFileNameFromPath(currentPath)).exists();

        StringBuilder filePath = new StringBuilder();
        filePath.append(BgEraserApplication.lastPath);
        filePath.append(File.separator);
        filePath.append(BgEraserApplication.getFileNameFromPath(currentPath));

        if (filecheck) {

            RequestBuilder builder = (RequestBuilder) Glide.with(Act_Dslr_Smiley.this).load(filePath.toString()).diskCacheStrategy(DiskCacheStrategy.ALL);
            ((RequestBuilder) builder.skipMemoryCache(true)).into(emojiImage);

        } else {
            if (BgEraserApplication.isNetworkAvailable(Act_Dslr_Smiley.this)) {
                downloadDialog = new ProgressDialog(Act_Dslr_Smiley.this, R.style.AlertDialogDanger);

                downloadDialog.setMessage("Please Wait....");
                downloadDialog.setCancelable(false);
                // The dialog cannot be cancelled; only DownloadEffectTask's onPostExecute
                // dismisses it.
                downloadDialog.show();

                new DownloadEffectTask().execute(currentPath);
            } else {
                Toast.makeText(Act_Dslr_Smiley.this, "To get more effects? Please enable data or wifi connection.", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Reads the bundled emoji JSON and fills three parallel lists in StickerRepository, where
     * index i in each list describes the same entry.
     */
    public class LoadEmojiTask extends AsyncTask<String, String, String> {
        public JSONArray applications = null;

        protected String doInBackground(String... arg0) {

            try {
                JSONObject json = new JSONObject(BgEraserApplication.readAssetText(Act_Dslr_Smiley.this, "dripart/emoji.json"));

                // The lists are replaced before parsing, so a JSON error leaves them empty or
                // holding only the entries before the bad one; the list view is still built from
                // whatever is there.
                StickerRepository.emojiIsPro = new ArrayList<>();
                StickerRepository.emojiPreviews = new ArrayList<>();
                StickerRepository.emojiUrls = new ArrayList<>();
                applications = json.getJSONArray("Applications");

                for (int i = 0; i < applications.length(); i++) {
                    JSONObject jsonObject = applications.getJSONObject(i);

                    // Each entry needs isPro, Preview and BG; a missing key throws JSONException
                    // and ends the loop.
                    StickerRepository.emojiIsPro.add(jsonObject.getBoolean("isPro"));
                    StickerRepository.emojiPreviews.add(baseUrl + jsonObject.getString("Preview"));
                    StickerRepository.emojiUrls.add(baseUrl + jsonObject.getString("BG"));
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
            return null;
        }

        protected void onPreExecute() {

        }

        protected void onCancelled(String url) {
            super.onCancelled(url);
        }

        @Override
        protected void onPostExecute(String result) {

            try {
                // Runs on the UI thread after parsing; any failure while building the list is
                // dropped.
                setupEmojiList(Act_Dslr_Smiley.this);
            } catch (Exception ignored) {

            }
        }

    }

    /**
     * Static, taking the activity as context. It builds a horizontal list backed only by the
     * preview addresses and stores the view and adapter on that activity.
     */
    public static void setupEmojiList(Act_Dslr_Smiley context) {
        context.emojiList =  context.findViewById(R.id.recyleview_Emoji);
        context.emojiList.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
        context.emojiList.setItemAnimator(new DefaultItemAnimator());
        context.emojiAdapter = new EmojiAdapter(context, StickerRepository.emojiPreviews);
        context.emojiList.setAdapter(context.emojiAdapter);
        context.emojiList.invalidate();
        context.emojiAdapter.notifyDataSetChanged();
    }


    /**
     * Shows a wait dialog, writes the bitmap off the UI thread, then on success starts a media
     * scan, opens the share screen and shows the interstitial if one is loaded.
     */
    public class SavePhotoTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            saveDialog = new ProgressDialog(Act_Dslr_Smiley.this, R.style.AlertDialogDanger);
            saveDialog.setMessage("Please wait ...");
            saveDialog.setCanceledOnTouchOutside(false);
            saveDialog.show();
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... params) {
            // Reads cutoutBitmap, which the save click sets before execute.
            savedPath = saveBitmap(Act_Dslr_Smiley.this);
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            if (saveDialog != null && saveDialog.isShowing()) {
                saveDialog.dismiss();
            }
            if (savedPath.equals("")) {
                Toast.makeText(Act_Dslr_Smiley.this, "Couldn't save photo, error",
                        Toast.LENGTH_SHORT).show();
            } else {
                new MediaScanClient(getApplicationContext(), new File(savedPath));
                Intent intent = new Intent().setClass(Act_Dslr_Smiley.this, Act_Share.class);
                // savedPath is a plain file path, so the parsed Uri has no scheme.
                intent.setData(Uri.parse(savedPath));
                startActivity(intent);

                // The ad is shown after the share screen is started, and only if one is loaded.
                if (interstitialAd != null && interstitialAd.isLoaded()) {
                    interstitialAd.show();
                }
            }
            super.onPostExecute(result);


        }
    }

    /**
     * Writes to external storage under MyBgEraser. The millisecond timestamp keeps names apart
     * between saves. The path is empty when the file could not be written.
     */
    public static String saveBitmap(Act_Dslr_Smiley context) {

        // Name is MyBgEraser, then the address_file string, then the millisecond time and .jpg.
        // dir is the file itself, so mkdirs on its parent creates the folder.
        String file_path = Environment.getExternalStorageDirectory().toString() + "/" + "MyBgEraser" + "/" + context.getString(R.string.address_file) + System.currentTimeMillis() + ".jpg";
        File dir = new File(file_path);
        dir.getParentFile().mkdirs();
        try {
            FileOutputStream fOut = new FileOutputStream(file_path);

            // Crop to the bounds of the non-transparent pixels
            Bitmap finalBitmap = context.cutoutBitmap;
            // Bounds start inverted, with start at the size and end at 0, so the first
            // non-transparent pixel sets all four.
            int startX = finalBitmap.getWidth();
            int startY = finalBitmap.getHeight();
            int endX = 0;
            int endY = 0;
            for (int i = 0; i < finalBitmap.getWidth(); i++) {
                for (int j = 0; j < finalBitmap.getHeight(); j++) {
                    if (finalBitmap.getPixel(i, j) != Color.TRANSPARENT) {
                        if (startY > j) {
                            startY = j;
                        }
                        if (endY < j) {
                            endY = j;
                        }

                        if (startX > i) {
                            startX = i;
                        }
                        if (endX < i) {
                            endX = i;
                        }
                    }
                }
            }
            // Example: a 200x100 bitmap with non-transparent pixels in columns 20..59 and rows
            // 10..49 gives a 40x40 crop at (20,10). If every pixel is transparent, width is 0 -
            // 200 + 1 = -199, the crop is skipped and the full bitmap is written.
            int width = endX - startX + 1;
            int height = endY - startY + 1;
            if (width > 0 && height > 0) {
                finalBitmap = Bitmap.createBitmap(finalBitmap, startX, startY, width, height);
            }

            // JPEG at quality 100; JPEG stores no alpha channel, so transparency is not kept in
            // the file.
            finalBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fOut);
            fOut.flush();
            fOut.close();
        } catch (final FileNotFoundException e) {
            e.printStackTrace();
            // An empty path tells the save task that nothing was saved.
            file_path = "";
        } catch (final IOException e) {
            e.printStackTrace();
            // An IOException deletes the partly written file, since dir names the file itself. A
            // FileNotFoundException comes from opening the stream, before anything is written.
            dir.delete();
            file_path = "";
        }
        return file_path;
    }

    /**
     * Runs a one-shot scan. The constructor connects, onMediaScannerConnected scans the path, and
     * onScanCompleted disconnects. The caller keeps no reference to the instance.
     */
    public static final class MediaScanClient implements MediaScannerConnection.MediaScannerConnectionClient {

        public MediaScannerConnection scanner;
        public String scannedPath;

        public MediaScanClient(Context ctx, File target) {
            scannedPath = target.getAbsolutePath();
            scanner = new MediaScannerConnection(ctx, this);
            scanner.connect();
        }

        @Override
        public void onMediaScannerConnected() {
            scanner.scanFile(scannedPath, null);
        }

        @Override
        public void onScanCompleted(String path, Uri uri) {
            scanner.disconnect();
        }

    }

    /**
     * Draws main_frame as it is now into a new ARGB_8888 bitmap of the same size; areas that no
     * view paints stay transparent, which saveBitmap's crop relies on. A frame with zero width or
     * height makes createBitmap throw IllegalArgumentException, which the save click's catch
     * absorbs.
     */
    public static Bitmap captureFrame(Act_Dslr_Smiley context) {
        FrameLayout v = context.findViewById(R.id.main_frame);
        Bitmap b = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(b);
        v.draw(c);
        return b;
    }

}
