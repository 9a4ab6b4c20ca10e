/*
 * Shows a picture, loaded from the file named by the intent's "path" extra, as a blurred
 * background under the cut-out bitmap held in Act_Home.foregroundBitmap. The user sets the blur
 * level with the seek bar or by dragging sideways on the cut-out. On save, the frame is rendered
 * to a bitmap, and a background task crops it to its non-zero pixels, writes a JPEG, has it
 * media-scanned and opens Act_Share. sketchValue is shared by the seek bar, the drag handler and
 * the blur calls. captureBitmap must be set before SaveTask runs, and savedPath is written in the
 * background and read back on the UI thread.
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
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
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

import androidx.appcompat.widget.AppCompatTextView;

import app.data.StickerRepository;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import com.image.tools.BlurProcessor;
import com.image.tools.FrameSizeUpdater;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.belvador.auto.cut.background.changer.Act_Home;
import com.belvador.auto.cut.background.changer.Act_Share;
import com.belvador.auto.cut.background.changer.R;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

public class Act_Dslr extends Activity {

    public AdView adView;
    public ProgressDialog progressDialog;
    /**
     * originalBitmap is the unblurred source from Glide and stays null until that load finishes;
     * processedBitmap is the current background; captureBitmap is the rendered frame that
     * saveCroppedImage reads.
     */
    public Bitmap captureBitmap, originalBitmap, processedBitmap;
    public FrameLayout mainFrame;
    public AppCompatTextView btnSave;
    public ScalableImageView blurView, cutPhotoView;
    public AlertDialog.Builder saveDialogBuilder;
    public InterstitialAd interstitialAd;
    public SeekBar sketchSeekBar;
    public TextView seekBarLabel;
    /**
     * Blur level; the drag handler keeps it within 0..25, and the label shows it as a percentage
     * of 25 (15 shows 60).
     */
    public int sketchValue = 15;
    public String savedPath;
    public int screenWidth, frameWidth, frameHeight;

    /**
     * firstTouch and lastTouchX hold the drag anchor: it is set on the first ACTION_DOWN, moved
     * each time the level changes, and released on ACTION_UP.
     */
    public boolean firstTouch = true;
    public float lastTouchX = 0, touchX = 0, touchY = 0;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.photo_blur);

        //--------------- Banner Ad ---------------------------
        try {
            // Ad setup errors are caught and dropped so that the editor still opens without ads.
            StickerRepository.initializeAds(this, getResources().getString(R.string.admob_appids));

            adView = findViewById(R.id.adView);
            AdRequest adRequest = new AdRequest(new AdRequest.Builder());
            adView.loadAd(adRequest);
        } catch (Exception e) {
        }

        //--------------- Interstitial Ad ---------------------------
        try {
            interstitialAd = new InterstitialAd(this);
            interstitialAd.setAdUnitId(getString(R.string.admob_interstial));
            loadInterstitialAd();
        } catch (Exception e) {
        }

        DisplayMetrics displaymetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        screenWidth = displaymetrics.widthPixels;

        //---------------- Buttons, ImageView Finding --------------------------
        btnSave = findViewById(R.id.btnSave);
        blurView = findViewById(R.id.img_bg_blur);
        cutPhotoView = findViewById(R.id.img_cutPhoto);

        // The launching intent must carry a "path" extra, because File rejects a null pathname.
        String path = getIntent().getStringExtra("path");
        RequestBuilder<Bitmap> requestBuilder = Glide.with(this).asBitmap();
        requestBuilder = requestBuilder.load(Uri.fromFile(new File(path)));

        // Glide delivers the bitmap later on the main thread; the initial blur uses the starting
        // sketchValue of 15.
        requestBuilder.into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                originalBitmap = resource;

                if (originalBitmap != null) {
                    blurView.setImageBitmap(new BlurProcessor(getApplicationContext(), sketchValue).blur(originalBitmap));

                    mainFrame = findViewById(R.id.main_frame);

                    FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                            FrameLayout.LayoutParams.FILL_PARENT,
                            FrameLayout.LayoutParams.MATCH_PARENT);
                    layoutParams.setMargins(25, 25, 25, 25);
                    // Posting queues the size update until after the frame has been laid out, so
                    // its measured size is available.
                    mainFrame.post(new FrameSizeUpdater(Act_Dslr.this));
                }
            }

        });

        // The cut-out comes from a static field on Act_Home; if it is null, the foreground view
        // stays empty.
        if (Act_Home.foregroundBitmap != null) {
            cutPhotoView.setImageBitmap(Act_Home.foregroundBitmap);
        }

        //------------- Sketch SeekBar process work -----------------
        sketchSeekBar = (SeekBar) findViewById(R.id.sketchValue);
        sketchSeekBar.setProgress(sketchValue);
        sketchSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                sketchValue = progress;
                if (fromUser) {
                    seekBarLabel.setVisibility(View.VISIBLE);
                    sketchValue = sketchSeekBar.getProgress();
                    seekBarLabel.setText(sketchSeekBar.getProgress() * 100 / 25 + "");
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // The blur is redone only on release, not on each progress step. Level 0 shows the
                // unblurred original and then stores 1 in sketchValue.
                if (sketchValue == 0) {
                    sketchValue = 1;
                    processedBitmap = originalBitmap;
                    blurView.setImageBitmap(processedBitmap);
                } else {
                    processedBitmap = new BlurProcessor(getApplicationContext(), sketchValue).blur(originalBitmap);
                    blurView.setImageBitmap(processedBitmap);
                }
                seekBarLabel.setVisibility(View.GONE);
            }
        });


        // Horizontal distance that changes the level by one; the division is on ints, so a
        // 1080-pixel-wide screen gives 43.
        final float step = screenWidth / 25;

        seekBarLabel = (TextView) findViewById(R.id.textForSB);
        seekBarLabel.setText(sketchValue * 100 / 25 + "");

        // Dragging on the cut-out changes the blur level. For example, with the anchor at 500,
        // step 43 and the finger at 450, 500-450=50 is more than 43, so the level drops from 15 to
        // 14 and the anchor moves to 450. Returning true consumes the events so that MOVE and UP
        // keep arriving.
        cutPhotoView.setOnTouchListener(new View.OnTouchListener() {
            @SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                touchX = event.getX();
                touchY = event.getY();

                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        seekBarLabel.setVisibility(View.VISIBLE);
                        if (firstTouch) {
                            lastTouchX = touchX;
                            firstTouch = false;
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                        firstTouch = true;
                        // setProgress calls back into onProgressChanged with fromUser false when
                        // the value changes, before the blur below is rebuilt.
                        sketchSeekBar.setProgress(sketchValue);
                        // Same handling as on seek-bar release: 0 shows the original and then
                        // becomes 1; any other level is blurred.
                        if (sketchValue == 0) {
                            sketchValue = 1;
                            processedBitmap = originalBitmap;
                            blurView.setImageBitmap(processedBitmap);
                        } else {
                            processedBitmap = new BlurProcessor(getApplicationContext(), sketchValue).blur(originalBitmap);
                            blurView.setImageBitmap(processedBitmap);
                        }
                        seekBarLabel.setVisibility(View.GONE);
                        break;
                    case MotionEvent.ACTION_MOVE:
                        // A leftward move past step lowers the level, stopping at 0.
                        if (lastTouchX - touchX > step) {
                            if (sketchValue != 0) {
                                sketchValue--;
                            } else {
                                sketchValue = 0;
                            }
                            lastTouchX = touchX;
                            seekBarLabel.setText(sketchValue * 100 / 25 + "");
                        }
                        // A rightward move past step raises the level, stopping at 25.
                        if (touchX - lastTouchX > step) {
                            if (sketchValue != 25) {
                                sketchValue++;
                            } else {
                                sketchValue = 25;
                            }
                            lastTouchX = touchX;
                            seekBarLabel.setText(sketchValue * 100 / 25 + "");
                        }
                        break;
                }
                return true;
            }
        });
        //--------------- save file --------------------------
        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveDialogBuilder = new AlertDialog.Builder(Act_Dslr.this, R.style.AlertDialogDanger);
                saveDialogBuilder.setMessage("Are you sure want to save?");
                saveDialogBuilder.setCancelable(true);
                saveDialogBuilder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    @Override
                    @SuppressLint("InlinedApi")
                    public void onClick(DialogInterface dialog, int whichBtn) {

                        try {
                            // The frame has to be rendered on the UI thread and stored in
                            // captureBitmap before SaveTask starts, because its background step
                            // only reads that field.
                            if (captureFrame(Act_Dslr.this) != null) {
                                captureBitmap = captureFrame(Act_Dslr.this);
                                new SaveTask().execute();
                            } else {
                                Toast.makeText(getApplicationContext(), "Please try again...", Toast.LENGTH_SHORT).show();
                            }
                        } catch (Exception e) {
                        }
                    }
                });
                saveDialogBuilder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
                AlertDialog alertDialog = saveDialogBuilder.create();
                alertDialog.show();
            }
        });

        //--------------- bannerAD Listener --------------------------
        try {
            // Once the banner loads, the frame keeps its width and gets a height that matches the
            // image's aspect ratio; this is skipped while originalBitmap is still null.
            adView.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    if (originalBitmap != null) {
                        Log.e("onAdLoaded", "onAdLoaded");
                        FrameLayout.LayoutParams params1 = new FrameLayout.LayoutParams(
                                FrameLayout.LayoutParams.FILL_PARENT,
                                FrameLayout.LayoutParams.MATCH_PARENT);
                        params1.setMargins(25, 25, 25, 25);

                        mainFrame.post(new Runnable() {
                            @Override
                            public void run() {
                                frameWidth = mainFrame.getWidth();
                                // The multiplication comes before the division to keep integer
                                // precision: a 1000x1500 image in a 720-wide frame gives
                                // 1500*720/1000 = 1080.
                                frameHeight = originalBitmap.getHeight() * frameWidth / originalBitmap.getWidth();

                                ViewGroup.LayoutParams layoutParams = mainFrame.getLayoutParams();
                                layoutParams.height = frameHeight;
                                layoutParams.width = frameWidth;
                                mainFrame.setLayoutParams(layoutParams);
                            }
                        });
                    }
                }
            });
        } catch (Exception e) {
        }
    }

    /**
     * A new interstitial is requested only if none is loaded. It sets a request configuration with
     * an empty test-device list and starts ad initialisation through StickerRepository, then loads
     * the ad.
     */
    public final void loadInterstitialAd() {
        if (!interstitialAd.isLoaded()) {
            ArrayList<String> testDeviceIds = new ArrayList<>();

            StickerRepository.setRequestConfiguration(new RequestConfiguration(1, -1, null, testDeviceIds, null));

            StickerRepository.initializeAds(this, new OnInitializationCompleteListener() {
                @Override
                public void onInitializationComplete(InitializationStatus initializationStatus) {
                }
            });

            AdRequest.Builder builder = new AdRequest.Builder();
            AdRequest adRequest = new AdRequest(builder);
            interstitialAd.loadAd(adRequest);
        }
    }

    /**
     * onPreExecute shows a progress dialog on the UI thread, doInBackground crops and writes the
     * file, and onPostExecute reacts to the path that was stored in savedPath.
     */
    public class SaveTask extends AsyncTask<Void, Void, Void> {
        @Override
        public Void doInBackground(Void... params) {
            savedPath = saveCroppedImage(Act_Dslr.this);
            return null;
        }

        @Override
        public void onPreExecute() {
            // Touches outside the dialog do not close it, so it stays up until the save finishes.
            progressDialog = new ProgressDialog(Act_Dslr.this, R.style.AlertDialogDanger);
            progressDialog.setMessage("Please wait ...");
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.show();

            super.onPreExecute();
        }

        @Override
        public void onPostExecute(Void result) {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }

            // An empty path is the failure signal from saveCroppedImage.
            if (savedPath.equals("")) {
                Toast.makeText(Act_Dslr.this, "Couldn't save photo, error", Toast.LENGTH_SHORT).show();
            } else {
                // On success the new file is handed to the media scanner, Act_Share is opened with
                // the path as its data, and the interstitial is shown only if it has already
                // loaded.
                new MediaScanner(getApplicationContext(),
                        new File(savedPath));
                Intent intent = new Intent().setClass(Act_Dslr.this, Act_Share.class);
                intent.setData(Uri.parse(savedPath));
                startActivity(intent);
                if (interstitialAd != null && interstitialAd.isLoaded()) {
                    interstitialAd.show();
                }
            }
            super.onPostExecute(result);
        }
    }


    /**
     * Renders the main frame, with its blurred background and cut-out, into a new ARGB_8888 bitmap
     * of the frame's current size. A frame that has not been laid out yet has zero size, and
     * createBitmap rejects that.
     */
    public static Bitmap captureFrame(Act_Dslr mainActivity) {
        FrameLayout ll = (FrameLayout) mainActivity.findViewById(R.id.main_frame);

        Bitmap bmOverlay = Bitmap.createBitmap(ll.getWidth(), ll.getHeight(),
                Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(bmOverlay);

        ll.draw(canvas);
        return bmOverlay;
    }

    // Crop image to its non-transparent bounds and save it as JPEG
    public static String saveCroppedImage(Act_Dslr mainActivity) {
        // The file name is a string resource plus the current time in milliseconds, so each save
        // gets its own name in the MyBgEraser folder, which mkdirs creates if needed.
        String name = mainActivity.getString(R.string.address_file) + System.currentTimeMillis() + ".jpg";
        String path = Environment.getExternalStorageDirectory().toString() + "/MyBgEraser/" + name;
        File file = new File(path);
        file.getParentFile().mkdirs();

        try {
            FileOutputStream fos = new FileOutputStream(path);
            Bitmap bmOverlay = mainActivity.captureBitmap;
            int imageWidth = bmOverlay.getWidth();
            int imageHeight = bmOverlay.getHeight();

            // The bounds start inverted (left at the full size, right at 0) so that the first
            // non-zero pixel sets all four.
            int leftX = imageWidth;
            int leftY = imageHeight;
            int rightX = 0;
            int rightY = 0;

            // A pixel value of 0 is fully transparent black; every other pixel widens the bounding
            // box.
            for (int x = 0; x < imageWidth; x++) {
                for (int y = 0; y < imageHeight; y++) {
                    if (bmOverlay.getPixel(x, y) != 0) {
                        if (leftY > y) {
                            leftY = y;
                        }
                        if (rightY < y) {
                            rightY = y;
                        }
                        if (leftX > x) {
                            leftX = x;
                        }
                        if (rightX < x) {
                            rightX = x;
                        }
                    }
                }
            }

            // The bounds are inclusive, hence the +1: non-zero pixels spanning x 10..59 and y
            // 5..24 give a 50x20 crop at (10,5).
            int cropWidth = rightX - leftX + 1;
            int cropHeight = rightY - leftY + 1;

            // If there is no non-zero pixel, rightX stays 0 and leftX stays at the width, so
            // cropWidth is 1-width (0 or less) and the whole capture is written.
            if (cropWidth <= 0 || cropHeight <= 0) {
                bmOverlay.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            } else {
                Bitmap croppedBitmap = Bitmap.createBitmap(bmOverlay, leftX, leftY, cropWidth, cropHeight);
                croppedBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            }

            fos.flush();
            fos.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            // An empty path tells the save task that nothing was saved.
            path = "";
        } catch (IOException e) {
            e.printStackTrace();
            // The file may already exist with partial data, so it is deleted before the empty path
            // reports the failure.
            file.delete();
            path = "";
        }

        return path;

    }

    /**
     * Connects to the media scanner on creation, scans the single file once connected, and
     * disconnects when the scan completes; the connection's callbacks are the only hold on the
     * instance.
     */
    public final static class MediaScanner implements MediaScannerConnection.MediaScannerConnectionClient {
        public MediaScannerConnection connection;
        public String filePath;

        public MediaScanner(Context context, File file) {
            filePath = file.getAbsolutePath();

            connection = new MediaScannerConnection(context, this);

            connection.connect();
        }

        @Override
        public void onMediaScannerConnected() {
            connection.scanFile(filePath, null);
        }

        @Override
        public void onScanCompleted(String path, Uri uri) {
            connection.disconnect();
        }
    }

    /**
     * Releases the banner view together with the activity; errors are ignored because the ad may
     * never have been set up.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            if (adView != null) {
                adView.destroy();
            }
        } catch (Exception e) {
        }
    }
}
