/*
 * Shows a finished image and offers sharing, deletion and a store link. onCreate decodes the file
 * named by the launching intent's data URI, downsampled by a power of two so that neither side
 * ends far above 720 pixels, and displays it. Sharing looks up or creates a MediaStore entry for
 * the file through getMediaUri and sends it through a system chooser. A rating dialog is shown
 * while the shared static BgEraserApplication.launchCount is at most 1. A native ad is loaded only
 * when the network is available and is released in onDestroy.
 */
package com.belvador.auto.cut.background.changer;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import app.util.image.ImageUtil;

import com.facebook.ads.NativeAd;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import rate.dialog.RatingDialog;
import ui.listeners.ShareNativeAdListener;
import ui.listeners.BgEraserApplication;

public class Act_Share extends Activity {

    public List<String> packageNames;
    public String imagePath;
    public AlertDialog.Builder deleteDialogBuilder;
    public LinearLayout creationLayout;
    public LinearLayout moreAppsLayout;
    public LinearLayout tutorialsLayout;
    public List<ResolveInfo> shareActivities;
    public List<ResolveInfo> uniqueShareActivities;
    public NativeAd nativeAd;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.share_pic);
        try {
            // launchCount is a shared static that goes up on every creation of this screen.
            // Starting from 0, the first visit brings it to 1 and shows the rating dialog, while
            // the second brings it to 2 and does not.
            BgEraserApplication.launchCount++;
            if (BgEraserApplication.launchCount <= 1) {
                RatingDialog.show(Act_Share.this, "Rate Us", "Give rating so that we can evaluate our app.", "Continue", "Close", "Your rating submitted to us successfully.", Color.parseColor("#424242"), 5);
            }
        } catch (Exception e) {
        }

        findViewById(R.id.img_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        Intent intent = getIntent();
        ImageView imgShare = (ImageView) findViewById(R.id.imgShare);
        // The launching intent must carry a data URI whose path names a local file; a missing data
        // URI throws here, outside any try.
        File fileFname = new File(intent.getData().getPath());
        imagePath = fileFname.getAbsolutePath();

        Bitmap bitmap = null;
        try {
            File f = new File(imagePath);
            // The first pass decodes only the bounds, so outWidth and outHeight are known without
            // allocating pixels. That stream is closed and the file is opened again for the real
            // decode.
            BitmapFactory.Options bounds = new BitmapFactory.Options();
            bounds.inJustDecodeBounds = true;
            FileInputStream boundsStream = new FileInputStream(f);
            BitmapFactory.decodeStream(boundsStream, null, bounds);
            BgEraserApplication.closeQuietly(boundsStream);
            BitmapFactory.Options options = new BitmapFactory.Options();
            int IMAGE_MAX_SIZE = 720;
            int width_tmp = bounds.outWidth, height_tmp = bounds.outHeight;
            int scale = 1;
            // Inside this branch the variables are reused: i2 holds the height, height_tmp the
            // width and width_tmp the scale, which doubles while either halved side would still
            // exceed 720. For 3000 by 2000, the halves 1500 by 1000 are too big, giving scale 2;
            // the next halves 750 by 500 still exceed 720, giving scale 4; the halves 375 by 250
            // fit, so the loop stops and the image decodes at 750 by 500.
            if (height_tmp > IMAGE_MAX_SIZE || width_tmp > IMAGE_MAX_SIZE) {
                int i = 1;
                int i2 = height_tmp;
                height_tmp = width_tmp;
                width_tmp = i;
                while (true) {
                    if (i2 / 2 <= IMAGE_MAX_SIZE && height_tmp / 2 <= IMAGE_MAX_SIZE) {
                        break;
                    }
                    i2 /= 2;
                    height_tmp /= 2;
                    width_tmp *= 2;
                }
                scale = width_tmp;
            }
            options.inSampleSize = scale;
            FileInputStream pixelStream = new FileInputStream(f);
            Bitmap b = BitmapFactory.decodeStream(pixelStream, null, options);
            BgEraserApplication.closeQuietly(pixelStream);
            int rotate = 0;
            try {
                // The EXIF Orientation tag is read with a default of 0 when it is absent.
                // ImageUtil.rotateByExif then gets that value, and its result replaces b.
                rotate = new ExifInterface(imagePath).getAttributeInt("Orientation", 0);
            } catch (IOException e2) {
                e2.printStackTrace();
                rotate = 1;
                b = ImageUtil.rotateByExif(b, rotate);
            }
            b = ImageUtil.rotateByExif(b, rotate);
            // A mutable bitmap is shown as it is, an immutable one as a mutable copy.
            if (b == null || b.isMutable()) {
                bitmap = b;
            } else {
                bitmap = b.copy(Bitmap.Config.ARGB_8888, true);
                // The source is recycled only when copy produced a different bitmap, which frees
                // its pixels once the copy holds them.
                if (bitmap != b) {
                    b.recycle();
                }
            }
        } catch (FileNotFoundException e3) {
        }
        // bitmap stays null when the file can't be opened, because FileNotFoundException is caught
        // above, and the ImageView is left empty.
        imgShare.setImageBitmap(bitmap);

        final Uri uri = getMediaUri(getApplicationContext(), new File(imagePath));
        final PackageManager packageManager = getPackageManager();
        final Intent shareIntent = new Intent("android.intent.action.SEND");
        shareIntent.setType("image/*");
        shareIntent.putExtra("android.intent.extra.STREAM", uri);
        // Resolves every installed activity that accepts an image ACTION_SEND. The loop then keeps
        // only the first entry from each package; for example, two share targets from the same app
        // leave just the first one listed.
        shareActivities = packageManager.queryIntentActivities(shareIntent, 0);

        packageNames = new ArrayList();

        uniqueShareActivities = new ArrayList();
        for (int i = 0; i < shareActivities.size(); i++) {
            ResolveInfo resolveInfo = shareActivities.get(i);
            if (!packageNames.contains(resolveInfo.activityInfo.packageName)) {
                packageNames.add(resolveInfo.activityInfo.packageName);
                uniqueShareActivities.add(resolveInfo);
            }
        }
        // shareActivities is rewritten in place with the unique entries, and the two helper lists
        // are cleared and dropped, so after onCreate only shareActivities holds the result.
        shareActivities.clear();
        shareActivities.addAll(uniqueShareActivities);
        packageNames.clear();
        uniqueShareActivities.clear();

        packageNames = null;
        uniqueShareActivities = null;

        creationLayout = (LinearLayout) findViewById(R.id.linCreation);
        moreAppsLayout = (LinearLayout) findViewById(R.id.linMoreApps);
        tutorialsLayout = (LinearLayout) findViewById(R.id.linTutorials);

        // The share listener rebuilds the media URI on each click rather than reusing the one
        // computed above.
        creationLayout.setOnClickListener(new ShareClickListener());


        // Tapping this layout asks for confirmation and then deletes the shown image file.
        tutorialsLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {


                deleteDialogBuilder = new AlertDialog.Builder(Act_Share.this, R.style.AlertDialogDanger);

                deleteDialogBuilder.setMessage("Are you sure want to Delete ?");
                deleteDialogBuilder.setCancelable(true);
                deleteDialogBuilder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {            // click listener on the alert box
                    @Override
                    @SuppressLint("InlinedApi")
                    public void onClick(final DialogInterface dialog, int which) {
                        try {
                            File f = new File(imagePath);
                            // Deletion runs only for an existing regular file. The scanner
                            // broadcast for the same path lets the media index update its entry,
                            // and the activity finishes whether or not a file was deleted.
                            if (f.isFile()) {
                                f.delete();

                                final Intent intent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
                                intent.setData(Uri.fromFile(new File(imagePath)));
                                sendBroadcast(intent);

                                Toast.makeText(Act_Share.this, "Creation deleted.", Toast.LENGTH_SHORT).show();
                            }

                            finish();
                            dialog.cancel();
                        } catch (Exception exception) {
                        }
                    }
                });
                deleteDialogBuilder.setNegativeButton("No", new DialogInterface.OnClickListener() {            // click listener on the alert box
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel(); // just removing the alert box
                    }
                });
                deleteDialogBuilder.create().show();
            }
        });

        moreAppsLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String moreAppsUrl = BgEraserApplication.moreAppsUrl;
                Uri uri = Uri.parse("market://search?q=pub:ExampleApps");
                Intent intent = new Intent("android.intent.action.VIEW", uri);
                try {
                    Act_Share.this.startActivity(intent);
                    return;
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(Act_Share.this, "You don't have Google Play installed OR Internet connection", Toast.LENGTH_LONG).show();
                }
            }
        });

        try {
            // The native ad is requested only with a connection, and its listener receives this
            // activity.
            if (BgEraserApplication.isNetworkAvailable(getApplicationContext())) {
                this.nativeAd = new NativeAd(this, "YOUR_PLACEMENT_ID");
                this.nativeAd.setAdListener(new ShareNativeAdListener(this));
                this.nativeAd.loadAd();
            }
        } catch (Exception e4) {
        }
    }

    /**
     * Finds the MediaStore image row whose _data column equals the file's absolute path and
     * returns its content URI with the row id appended. With no match, a missing file yields null,
     * and an existing file gets a new row holding just its path, whose URI comes back from insert.
     * The cursor is closed before each return.
     */
    public static Uri getMediaUri(Context context, File file) {
        String filePath = file.getAbsolutePath();
        Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{"_id"}, "_data=? ", new String[]{filePath}, null);
        if (cursor != null && cursor.moveToFirst()) {
            int id = cursor.getInt(cursor.getColumnIndex("_id"));
            cursor.close();
            return Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "" + id);
        } else if (!file.exists()) {
            BgEraserApplication.closeQuietly(cursor);
            return null;
        } else {
            BgEraserApplication.closeQuietly(cursor);
            ContentValues values = new ContentValues();
            values.put("_data", filePath);
            return context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        }
    }

    /**
     * Sends the image through a system chooser, using an ACTION_SEND intent that carries the
     * MediaStore URI and a text line with this app's store page. FLAG_ACTIVITY_NEW_TASK is added
     * to the chooser intent, and any exception is swallowed, so a failed share does nothing
     * visible.
     */
    public class ShareClickListener implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            try {
                Uri path = getMediaUri(getApplicationContext(), new File(imagePath));
                Intent shareIntent = new Intent("android.intent.action.SEND");
                shareIntent.setType("image/*");
                shareIntent.putExtra("android.intent.extra.STREAM", path);
                shareIntent.putExtra("android.intent.extra.TEXT", "Make By : https://play.google.com/store/apps/details?id=" + getPackageName().toString());
                Intent chooser = Intent.createChooser(shareIntent, "Share");
                chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(chooser);
            } catch (Exception e) {
            }
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();

        try {
            if (this.nativeAd != null)
                nativeAd.destroy();
        } catch (Exception e) {
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The action bar up button.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }
}
