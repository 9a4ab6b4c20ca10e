/*
 * Shows a full-screen menu of four photo tools. Each tool first makes sure storage write
 * permission is held, then opens the Act_Select_Photo picker for a result under its own request
 * code. When the picker returns, onActivityResult reads the chosen file path from the imgUrl
 * extra, stores it in the shared static BgEraserApplication.currentImagePath and starts the editor
 * that matches the request code. A refused permission request brings up a full-screen dialog
 * instead of any launch, so the user must tap a tool again after granting. The screen also
 * switches an ad banner by network state and offers a store search link.
 */
package com.belvador.auto.cut.background.changer;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import app.media.util.PathUtil;

import com.telvivo.view.Act_Select_Photo;
import com.bramerel.editor.Act_Frame_Type;
import com.bramerel.editor.Act_Frames;
import com.bramerel.editor.Act_Labs;
import com.bramerel.editor.Act_Magic;

import java.io.File;
import java.util.ArrayList;

import ui.listeners.FrameDismissListener;
import ui.listeners.FrameSettingsListener;
import ui.listeners.BgEraserApplication;

/**
 * Each tool button is tied to one of four request codes, and onActivityResult picks the editor
 * only by comparing the returned code against them, so the codes have to stay distinct.
 */
public class Act_Frame_BG extends Activity {

    /**
     * Request codes map to editors as 200 to Act_Frame_Type, 100 to Act_Frames, 300 to Act_Magic
     * and 400 to Act_Labs. The fields are public and non-final, so changing one at runtime also
     * changes which result is recognised.
     */
    public int frameTypeRequestCode = 200;
    public int framesRequestCode = 100;
    public int magicRequestCode = 300;
    public int labsRequestCode = 400;

    /**
     * Returns true when WRITE_EXTERNAL_STORAGE is already granted. Otherwise it starts an
     * asynchronous request under code 123 and returns false at once, so the caller must not go on.
     * The answer arrives later in onRequestPermissionsResult, which launches nothing itself.
     */
    public static boolean checkStoragePermission(Act_Frame_BG activity) {
        int checkStorage = ContextCompat.checkSelfPermission(activity, "android.permission.WRITE_EXTERNAL_STORAGE");
        // Collects only the permissions still missing, so with a single candidate the list holds
        // either nothing or that one name.
        ArrayList arrayList = new ArrayList();
        if (checkStorage != PackageManager.PERMISSION_GRANTED) {
            arrayList.add("android.permission.WRITE_EXTERNAL_STORAGE");
        }
        boolean flgPermissionGranted;
        if (arrayList.isEmpty()) {
            flgPermissionGranted = true;
        } else {
            ActivityCompat.requestPermissions(activity, (String[]) arrayList.toArray(new String[arrayList.size()]), 123);
            flgPermissionGranted = false;
        }
        return flgPermissionGranted;
    }

    @Override
    @SuppressLint("NewApi")
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 123:
                if (grantResults.length <= 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    final Dialog dialog = new Dialog(this, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
                    // The transparent window background lets the layout draw its own card.
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.setContentView(R.layout.dialog_permission);
                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    // Touching outside can't dismiss the dialog, so one of its two buttons must be
                    // used. Both listeners receive this activity and the dialog.
                    dialog.setCanceledOnTouchOutside(false);
                    Button btnLATER = (Button) dialog.findViewById(R.id.btnLATER);
                    Button btnDOES = (Button) dialog.findViewById(R.id.btnDOES);
                    btnLATER.setOnClickListener(new FrameDismissListener(this, dialog));
                    btnDOES.setOnClickListener(new FrameSettingsListener(this, dialog));
                    dialog.show();
                    return;
                }
                return;
            default:
                return;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        Uri selectedImage;
        String filePath;
        Intent editorIntent;
        // A cancelled picker falls through silently.
        if (resultCode == RESULT_OK) {
            try {
                // The editor launches still depend on the intent check on the next line, so a
                // known request code that comes back without an intent does nothing.
                if (intent != null || requestCode == 1010 || requestCode == 1018 || requestCode == frameTypeRequestCode || requestCode == framesRequestCode || requestCode == magicRequestCode || requestCode == labsRequestCode) {
                    if (intent != null) {

                        // All four blocks have the same shape: the file path becomes a file URI,
                        // PathUtil.getPath turns it back into a path, the path is stored in the
                        // shared static and then the editor starts. Only one block can match
                        // because the codes differ; for example, code 300 reaches only the
                        // Act_Magic block.
                        if (requestCode == labsRequestCode) {
                            selectedImage = Uri.fromFile(new File(intent.getStringExtra("imgUrl")));
                            if (selectedImage != null) {
                                filePath = PathUtil.getPath(selectedImage, Act_Frame_BG.this);
                                // The path is also kept in the shared static
                                // BgEraserApplication.currentImagePath before the editor starts.
                                BgEraserApplication.currentImagePath = filePath;
                                editorIntent = new Intent(Act_Frame_BG.this, Act_Labs.class);
                                // The same path also travels as the GalleryPhotoPath extra, so the
                                // started editor has it both in its intent and in the static
                                // field.
                                editorIntent.putExtra("GalleryPhotoPath", filePath);
                                startActivity(editorIntent);
                            }
                        }

                        if (requestCode == magicRequestCode) {
                            selectedImage = Uri.fromFile(new File(intent.getStringExtra("imgUrl")));
                            if (selectedImage != null) {
                                filePath = PathUtil.getPath(selectedImage, Act_Frame_BG.this);
                                BgEraserApplication.currentImagePath = filePath;
                                editorIntent = new Intent(Act_Frame_BG.this, Act_Magic.class);
                                editorIntent.putExtra("GalleryPhotoPath", filePath);
                                startActivity(editorIntent);
                            }
                        }

                        if (requestCode == frameTypeRequestCode) {
                            selectedImage = Uri.fromFile(new File(intent.getStringExtra("imgUrl")));
                            if (selectedImage != null) {
                                filePath = PathUtil.getPath(selectedImage, Act_Frame_BG.this);
                                BgEraserApplication.currentImagePath = filePath;
                                editorIntent = new Intent(Act_Frame_BG.this, Act_Frame_Type.class);
                                editorIntent.putExtra("GalleryPhotoPath", filePath);
                                startActivity(editorIntent);
                            }
                        }

                        if (requestCode == framesRequestCode) {
                            selectedImage = Uri.fromFile(new File(intent.getStringExtra("imgUrl")));
                            if (selectedImage != null) {
                                filePath = PathUtil.getPath(selectedImage, Act_Frame_BG.this);
                                BgEraserApplication.currentImagePath = filePath;
                                editorIntent = new Intent(Act_Frame_BG.this, Act_Frames.class);
                                editorIntent.putExtra("GalleryPhotoPath", filePath);
                                startActivity(editorIntent);
                            }
                        }
                    }
                }
            } catch (Exception e) {
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // No title and full screen. Both must be set before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.photo_frame);

        findViewById(R.id.img_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        int bannerVisibility;
        View img_Banner;

        // With a network connection img_Banner is hidden. Without one, the relAds container's
        // layout height is set to zero and img_Banner is shown. Any exception, such as a missing
        // view, leaves the views as the layout defined them.
        try {
            RelativeLayout relAds = (RelativeLayout) findViewById(R.id.relAds);
            if (BgEraserApplication.isNetworkAvailable(getApplicationContext())) {
                img_Banner = findViewById(R.id.img_Banner);
                bannerVisibility = View.GONE;
            } else {
                relAds.getLayoutParams().height = 0;
                img_Banner = findViewById(R.id.img_Banner);
                bannerVisibility = View.VISIBLE;
            }
            img_Banner.setVisibility(bannerVisibility);
        } catch (Exception e) {
        }

        // Half the display width in pixels, for example 540 on a screen 1080 pixels wide; it stays
        // 0 if reading the metrics throws.
        int paramWidth = 0;
        try {
            DisplayMetrics metrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(metrics);
            paramWidth = metrics.widthPixels / 2;
        } catch (Exception e) {
        }

        try {
            findViewById(R.id.img_more_app).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    String moreAppsUrl = BgEraserApplication.moreAppsUrl;
                    Uri uri = Uri.parse("market://search?q=pub:ExampleApps");
                    Intent marketIntent = new Intent("android.intent.action.VIEW", uri);
                    try {
                        startActivity(marketIntent);
                    } catch (ActivityNotFoundException e) {
                        Toast.makeText(Act_Frame_BG.this, "You don't have Google Play installed OR Internet connection", Toast.LENGTH_LONG).show();
                    }
                }
            });
        } catch (Exception e2) {
        }

        findViewById(R.id.img_PhotoFrame1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    if (checkStoragePermission(Act_Frame_BG.this)) {
                        // Two shared statics are set before every picker launch from this screen,
                        // whichever tool was tapped.
                        BgEraserApplication.isRated = true;
                        Act_Home.selectSingleImage = false;
                        startActivityForResult(new Intent(Act_Frame_BG.this, Act_Select_Photo.class), framesRequestCode);
                    }
                } catch (Exception e) {
                }

            }
        });

        findViewById(R.id.img_Typography).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    if (checkStoragePermission(Act_Frame_BG.this)) {
                        BgEraserApplication.isRated = true;
                        Act_Home.selectSingleImage = false;
                        startActivityForResult(new Intent(Act_Frame_BG.this, Act_Select_Photo.class), frameTypeRequestCode);
                    }
                } catch (Exception e) {
                }

            }
        });

        findViewById(R.id.img_CrazyEffect).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    if (checkStoragePermission(Act_Frame_BG.this)) {
                        BgEraserApplication.isRated = true;
                        Act_Home.selectSingleImage = false;
                        startActivityForResult(new Intent(Act_Frame_BG.this, Act_Select_Photo.class), magicRequestCode);
                    }
                } catch (Exception e) {
                }

            }
        });

        findViewById(R.id.img_PhotoLab).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    if (checkStoragePermission(Act_Frame_BG.this)) {
                        BgEraserApplication.isRated = true;
                        Act_Home.selectSingleImage = false;
                        startActivityForResult(new Intent(Act_Frame_BG.this, Act_Select_Photo.class), labsRequestCode);
                    }
                } catch (Exception e) {
                }

            }
        });
    }
}
