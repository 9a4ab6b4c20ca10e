/*
 * Lets the user erase and paint back parts of a picture by touch, then crops the result to its
 * non-empty bounds and writes it as a PNG. onCreate wires the views, dialogs and listeners and
 * starts a loader thread. resetWorkingBitmap builds the mutable working copy that strokes draw on,
 * plus a pixel snapshot of patternBitmap. TouchDrawListener maps finger positions to bitmap
 * coordinates and draws the stroke. A finished stroke pushes a bitmap copy onto the undo stack.
 * Saving chains ProcessImageTask and then SaveResultTask, which share the static resultBitmap, and
 * ends the screen with an OK result.
 */
package com.zalratec.restore;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Shader;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.data.StickerRepository;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import app.restore.listener.AnalyzerResultListener;
import app.restore.listener.BrushSizeListener;
import app.restore.listener.BrushTouchListener;
import app.restore.listener.ColorAdapter;
import app.restore.listener.ColorSelectTarget;
import app.restore.listener.ImageLoadTask;
import app.restore.listener.ModeFourClickListener;
import app.restore.listener.ModeOneClickListener;
import app.restore.listener.ModeThreeClickListener;
import app.restore.listener.ModeTwoClickListener;
import app.restore.listener.ProgressListener;
import app.restore.listener.RedoClickListener;
import app.restore.listener.StartTaskClickListener;
import app.restore.listener.UndoClickListener;

import com.huawei.hms.mlsdk.imgseg.MLImageSegmentationAnalyzer;
import com.belvador.auto.cut.background.changer.R;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Stack;
import java.util.Vector;

/**
 * Most helpers built in onCreate are handed this activity, and the editing state lives in public
 * fields so they can read and change it.
 */
public class RestorePic extends AppCompatActivity {
    public int screenHeight;
    public int screenWidth;
    public Canvas canvas;//工作图片的画布
    public Bitmap workBitmap;//操作图片
    public Bitmap patternBitmap;//原始图片
    public Bitmap tempBitmap;
    public BrushImageView brushView;
    /**
     * Mode that onCreate selects first. A move in this mode draws nothing, because
     * TouchDrawListener only draws when the tool is brushMode, maskMode or restoreMode, and only
     * has a paint for brushMode and maskMode.
     */
    public int eraseMode = 5;
    /**
     * Size in seek-bar units. onCreate multiplies it by screen density, so 10 at density 3 becomes
     * 30.
     */
    public int brushSize = 10;
    /**
     * In this mode a move draws the path with a transparent colour in SRC mode, which clears the
     * covered pixels to fully transparent.
     */
    public int brushMode = 1;//笔刷模式
    /**
     * Selects the smaller radius formula in setBrushSize. Strokes made while this is the tool add
     * no path points and draw nothing.
     */
    public int restoreMode = 4;//抠图还原模式
    /**
     * maxRadius and baseRadius shape the radius in every mode except restoreMode; minRadius and
     * sizeScale shape it in restoreMode (see setBrushSize).
     */
    public float maxRadius = 180f;
    public float minRadius = 140f;
    public int maxOffset = 100;
    public float baseRadius = 50f;
    public float sizeScale = 60f;
    public int sizeSteps = 30;


    /**
     * Each entry is a full copy of workBitmap taken after a stroke. At most maxUndoSteps entries
     * are kept, and the bottom one, at index 0, is dropped first.
     */
    public Stack<Bitmap> undoStack = new Stack<>();
    /**
     * Emptied, with each bitmap recycled, whenever a new stroke is pushed onto the undo stack.
     */
    public Stack<Bitmap> redoStack = new Stack<>();


    /**
     * Tool for the gesture in progress. A one-finger down copies currentMode into it; a second
     * finger or lifting the finger sets it to idleMode.
     */
    public int currentTool = 1;
    public int brushFactor = 6;


    /**
     * While currentMode equals this, every touch is swallowed. As currentTool it stops drawing for
     * the rest of a gesture.
     */
    public int idleMode = 0;// 空闲模式
    public FrameLayout adContainer;
    /**
     * Marker alpha. restoreErasedPixels gives erased pixels this alpha, and createMaskedBitmap and
     * applyErasedMask clear any pixel whose alpha equals it exactly.
     */
    public short alphaThreshold = 150;
    /**
     * In this mode a move paints patternBitmap back through a repeating shader. applyDefaultUi
     * switches to it.
     */
    public int maskMode = 3;
    /**
     * Mode chosen by the user. It is 0, equal to idleMode, until onCreate sets it to eraseMode.
     */
    public int currentMode;
    public View compareView;
    public RelativeLayout mainLayout;
    public View backButton;
    public View saveButton;
    public AlertDialog.Builder backDialogBuilder;
    /**
     * Stroke width in screen pixels before zoom; the cursor circle uses half of it as its radius.
     */
    public float brushRadius = 50f;//画笔半径
    /**
     * Gets the width of each stroke that reached the picture; resetWorkingBitmap clears it.
     */
    public Vector<Integer> brushSizes = new Vector<>();
    public View redoButton;
    public View undoButton;
    public TextView redoCountText;
    public TextView undoCountText;
    public Bitmap originalBitmap;
    /**
     * Static so SaveResultTask can read the masked and cropped picture that ProcessImageTask
     * produced.
     */
    public static Bitmap resultBitmap;
    public MLImageSegmentationAnalyzer segmentationAnalyzer;

    public Point screenSize;
    public  float screenDensity = 1.0f;

    public ProgressDialog eraseDialog, saveDialog, waitDialog;

    public TouchImageView imageView;
    public String imagePath;

    public Path strokePath;

    public int strokeWidth;
    /**
     * Both lists are cleared at a one-finger down when they hold entries, and again in
     * resetWorkingBitmap.
     */
    public ArrayList<Path> strokePaths = new ArrayList<>();
    public Vector<Integer> strokeWidths = new Vector<>();
    public Paint strokePaint;

    public ImageView eraseIcon, restoreIcon, zoomIcon, bgIcon;
    public TextView eraseLabel, restoreLabel, zoomLabel, bgLabel, brushSizeText;
    public SeekBar sizeSeekBar;
    public SeekBar offsetSeekBar;
    public boolean adsDisabled = false; //是否关闭广告
    public String savedPath;
    public boolean hasStroke;
    public View restorePanel;
    public float touchX;
    public int cursorOffsetY = 80;//光标的纵向偏移量
    public float touchY;
    /**
     * Loop bounds written by each pixel pass. Every pass resets them to the full bitmap before its
     * loop reads them.
     */
    public int startX;
    public int endX;
    public int bitmapWidth;
    public int startY;
    public int endY;
    public int bitmapHeight;
    public View transButton;
    /**
     * Row-major snapshot of patternBitmap. restoreErasedPixels reads it with the same index as the
     * workBitmap pixels, so both bitmaps must have the same width and height.
     */
    public int[] originalPixels;
    public int maxUndoSteps = 30;//最大撤回步数

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The title must be turned off before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getSupportActionBar().hide();
        setContentView(R.layout.image_restore);
        this.mainLayout = findViewById(R.id.restoreMain);//外层的框layout
        this.imagePath = getIntent().getStringExtra("path");//图片路径
        this.redoButton = findViewById(R.id.imgRedo);//重做按钮
        this.undoButton = findViewById(R.id.imgUndo);//撤回按钮
        this.redoCountText = findViewById(R.id.txtRedo);//重做栈数量
        this.undoCountText = findViewById(R.id.txtUndo);//撤回栈数量
        this.saveButton = findViewById(R.id.restoreSave);//确定保存按钮
        this.compareView = findViewById(R.id.imgCompare);//对比布局
        this.adContainer = findViewById(R.id.frameAds);
        screenDensity = getResources().getDisplayMetrics().density;//屏幕密度
        brushSize = (int) (brushSize * screenDensity);//按屏幕密度缩放笔刷大小
        this.restorePanel = findViewById(R.id.relRestores);//底部还原面板
        this.transButton = findViewById(R.id.imgTrans);
        this.transButton.setOnClickListener(new View.OnClickListener() { 
            @Override
            public void onClick(View v) {
            }
        });
        this.backButton = findViewById(R.id.restoreBack);//后退
        this.backButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                RestorePic.this.onBackPressed();
            }
        });
        this.strokePath = new Path();
        // Display size in pixels; it is used below to start the brush cursor at the screen centre.
        getWindowManager().getDefaultDisplay().getSize(this.screenSize = new Point());//屏幕尺寸

        // Blocks the screen while the picture loads; only resetWorkingBitmap dismisses it.
        eraseDialog = new ProgressDialog(this, R.style.pddialog);
        eraseDialog.setMessage("Please Wait...Erasing Image");
        eraseDialog.setCancelable(false);
        eraseDialog.setCanceledOnTouchOutside(false);
        eraseDialog.show();
        this.imageView = findViewById(R.id.restoreTouchViews);//显示的图片
        this.brushView = findViewById(R.id.imgBrushView);
        this.imageView.setOnTouchListener(new TouchDrawListener());
        this.brushSizeText = findViewById(R.id.brushsize_or_threshold);//笔刷大小标签
        this.screenWidth = getResources().getDisplayMetrics().widthPixels;
        this.screenHeight = getResources().getDisplayMetrics().heightPixels;
        this.undoButton.setOnClickListener(new UndoClickListener(this));
        this.redoButton.setOnClickListener(new RedoClickListener(this));
        this.saveButton.setOnClickListener(new StartTaskClickListener(this));
        this.imageView.setOnTouchListener(new TouchDrawListener());
        this.sizeSeekBar = findViewById(R.id.seekBarSize);
        this.sizeSeekBar.setOnSeekBarChangeListener(new ProgressListener(this));
        this.offsetSeekBar = findViewById(R.id.seekBarOffset);
        this.offsetSeekBar.setOnSeekBarChangeListener(new BrushSizeListener(this));
        this.compareView.setOnTouchListener(new BrushTouchListener(this));
        this.offsetSeekBar.setProgress(80);
        // currentMode is still 0 here, so the non-restore formula applies. At density 3, brushSize
        // is 30 and brushRadius becomes 130/180*30*3+50 = 115.
        setBrushSize(this.brushSize);
        this.sizeSeekBar.setProgress(this.brushSize);
        this.brushSizeText.setText("Threshold \n color");
        this.brushView.setMODE(this.eraseMode);//控制笔触显示的模式
        this.currentMode = this.eraseMode;

        // Loading runs off the UI thread. workBitmap and the canvas stay null until
        // resetWorkingBitmap builds them.
        Thread t = new Thread(new ImageLoadTask(this));
        t.start();
        // Puts the cursor at the screen centre before any touch.
        updateBrushCursor(this.screenSize.x / 2, this.screenSize.y / 2);
        ColorAdapter colorAdapter = new ColorAdapter(this);
        RecyclerView recyclerView = findViewById(R.id.recyColor);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, 0, false));//水平模式
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(colorAdapter);
        colorAdapter.selectListener = new ColorSelectTarget(this);
        this.eraseIcon = findViewById(R.id.imgBtnErase);
        this.eraseLabel = findViewById(R.id.txtErase);
        this.restoreIcon = findViewById(R.id.imgRestore);
        this.restoreLabel = findViewById(R.id.txtRestore);
        this.zoomIcon = findViewById(R.id.imgZoom);
        this.zoomLabel = findViewById(R.id.txtZoom);
        this.bgIcon = findViewById(R.id.imgBg);
        this.bgLabel = findViewById(R.id.txtBg);
        findViewById(R.id.linBtnErase).setOnClickListener(new ModeOneClickListener(this));
        findViewById(R.id.linRestore).setOnClickListener(new ModeTwoClickListener(this));
        findViewById(R.id.linZoom).setOnClickListener(new ModeThreeClickListener(this));
        findViewById(R.id.linBg).setOnClickListener(new ModeFourClickListener(this));
        // adsDisabled still holds its initial false at this point, so the banner branch is the one
        // taken.
        if (!this.adsDisabled) {
            this.adContainer.setVisibility(View.VISIBLE);
            StickerRepository.initializeAds(this, new AnalyzerResultListener(this));
            //横幅广告
            FrameLayout frameLayout = this.adContainer;
            AdRequest.Builder builder = new AdRequest.Builder();
            AdRequest adRequest = new AdRequest(builder);
            AdView adView = new AdView(this);
            Log.d("Banner ", " Release");
            adView.setAdUnitId(getResources().getString(R.string.admob_banner));
            frameLayout.addView(adView);
            Display defaultDisplay = getWindowManager().getDefaultDisplay();
            DisplayMetrics outMetrics = new DisplayMetrics();
            defaultDisplay.getMetrics(outMetrics);
            // Adaptive banner width is given in dp; for example, 1080 pixels at density 2.625
            // gives about 411.
            adView.setAdSize(AdSize.getCurrentOrientationAnchoredAdaptiveBannerSize(this, (int) (((float) outMetrics.widthPixels) / outMetrics.density)));
            adView.loadAd(adRequest);
        } else {
            // INVISIBLE keeps the container's space in the layout.
            this.adContainer.setVisibility(View.INVISIBLE);
        }

        this.strokePaint = new Paint();//描边画笔
        this.strokePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.MULTIPLY));//图像混合模式
        this.strokePaint.setColor(Color.RED);//红色
        this.strokePaint.setStyle(Paint.Style.STROKE);//描边
        this.strokePaint.setAntiAlias(true);//抗锯齿
        this.strokePaint.setStrokeJoin(Paint.Join.ROUND);//结合处为园弧
        this.strokePaint.setStrokeCap(Paint.Cap.ROUND);//笔触园弧
        // Shown by SaveResultTask while the file is written, and dismissed before the screen
        // finishes.
        this.waitDialog = new ProgressDialog(this, R.style.pddialog);//等待提示
        this.waitDialog.setMessage("Please Wait...");//等待提示
        this.waitDialog.setIndeterminate(false);//等待提示
        this.waitDialog.setCancelable(false);//等待提示
    }

    /**
     * Needs originalBitmap and patternBitmap already set. It touches views, so it must run on the
     * UI thread. It clears the stroke lists left from before and finally dismisses the loading
     * dialog.
     */
    public void resetWorkingBitmap() {
        Log.d("Imagetest", "orginalWidth : " + this.originalBitmap.getWidth() + " orginalHeight  " + this.originalBitmap.getHeight());
        this.canvas = null;
        // A Canvas needs a mutable bitmap, so the original is drawn at 0,0 into a fresh ARGB_8888
        // one of the same size; every stroke then lands on this copy.
        this.workBitmap = Bitmap.createBitmap(this.originalBitmap.getWidth(), this.originalBitmap.getHeight(), Bitmap.Config.ARGB_8888);
        this.canvas = new Canvas(this.workBitmap);
        this.canvas.drawBitmap(this.originalBitmap, 0.0f, 0.0f, null);
        this.imageView.setImageBitmap(this.workBitmap);
        // The odd constant is the float 0.9 widened to double, giving a 90 percent zoom around the
        // view centre.
        this.imageView.scaleImage(0.8999999761581421d, 0.5f, 0.5f, true);
        int patternWidth = this.patternBitmap.getWidth();
        int[] pixels = new int[(patternWidth * this.patternBitmap.getHeight())];
        this.originalPixels = pixels;
        Bitmap bitmap2 = this.patternBitmap;
        // Fills the snapshot row by row with stride equal to the bitmap width, so pixel (x, y)
        // sits at y*width+x.
        bitmap2.getPixels(this.originalPixels, 0, bitmap2.getWidth(), 0, 0, this.patternBitmap.getWidth(), this.patternBitmap.getHeight());
        this.brushSizes.clear();
        this.strokePaths.clear();
        this.strokeWidths.clear();

        this.imageView.setPan(false);
        this.brushView.invalidate();
        this.eraseDialog.dismiss();
    }

    /**
     * In restoreMode, size 30 gives (140-60)/140*30+60 ≈ 77.1. Any other mode adds density and
     * stores the size: size 30 at density 2 gives (180-50)/180*30*2+50 ≈ 93.3.
     */
    public void setBrushSize(int size) {
        float f;
        if (this.currentMode == this.restoreMode) {
            f = this.sizeScale;
            this.brushRadius = ((this.minRadius - f) / this.minRadius) * ((float) size) + f;
        } else {
            f = this.baseRadius;
            this.brushRadius = ((this.maxRadius - f) / this.maxRadius) * ((float) size) * this.screenDensity + f;
            this.brushSize = size;
        }
        BrushImageView brushImageView = this.brushView;
        // The cursor radius is half the stroke width, so the circle matches the area a stroke
        // covers.
        brushImageView.radius = this.brushRadius / 2.0f;
        brushImageView.invalidate();
    }

    /**
     * Passes cursorOffsetY together with the finger position; it is the same offset
     * TouchDrawListener subtracts from a stroke's y.
     */
    public void updateBrushCursor(float x, float y) {
        BrushImageView brushImageView = this.brushView;
        brushImageView.offset = this.cursorOffsetY;
        brushImageView.centerX = x;
        brushImageView.centerY = y;
        brushImageView.radius = this.brushRadius / 2.0f;
        brushImageView.invalidate();
    }

    /**
     * Yes ends the screen with RESULT_CANCELED. Cancelling the dialog keeps the screen open.
     */
    @Override
    public void onBackPressed() {
        this.backDialogBuilder = new AlertDialog.Builder(this, R.style.AlertDialogDanger);
        this.backDialogBuilder.setMessage("Are you sure want to back ?");
        this.backDialogBuilder.setCancelable(true);
        this.backDialogBuilder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {

            @Override
            @SuppressLint("InlinedApi")
            public void onClick(DialogInterface dialog, int id) {
                RestorePic.this.setResult(RESULT_CANCELED);
                RestorePic.this.finish();
            }
        });
        this.backDialogBuilder.setNegativeButton("No", new DialogInterface.OnClickListener() {


            @Override
            public void onClick(DialogInterface dialog, int id) {
            }
        });
        this.backDialogBuilder.create().show();
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Recycles each bitmap this screen holds, including every undo and redo copy, and then
        // drops both stacks.
        if (this.originalBitmap != null) {
            this.originalBitmap.recycle();
            this.originalBitmap = null;
        }
        if (this.workBitmap != null) {
            this.workBitmap.recycle();
            this.workBitmap = null;
        }
        if (this.patternBitmap != null) {
            this.patternBitmap.recycle();
            this.patternBitmap = null;
        }
        if (this.tempBitmap != null) {
            this.tempBitmap.recycle();
            this.tempBitmap = null;
        }
        while (!this.undoStack.empty()) {
            ((Bitmap) this.undoStack.pop()).recycle();
        }
        clearRedoStack();
        this.undoStack = null;
        this.redoStack = null;
    }

    /**
     * A stack with entries turns its button on at full opacity, otherwise off at 0.3. Each label
     * shows its stack size or stays empty; for example, 3 undo copies show "3".
     */
    public final void updateUndoRedoButtons() {
        String text;
        StringBuilder sb;
        String label = "";
        if (this.undoStack.size() > 0) {
            this.undoButton.setEnabled(true);
            this.undoButton.setAlpha(1.0f);
        } else {
            this.undoButton.setEnabled(false);
            this.undoButton.setAlpha(0.3f);
        }
        TextView textView2 = this.undoCountText;
        if (this.undoStack.size() > 0) {
            sb = new StringBuilder();
            sb.append(this.undoStack.size());
            sb.append(label);
            text = sb.toString();
        } else {
            text = label;
        }
        textView2.setText(text);
        if (this.redoStack.size() > 0) {
            this.redoButton.setEnabled(true);
            this.redoButton.setAlpha(1.0f);
        } else {
            this.redoButton.setEnabled(false);
            this.redoButton.setAlpha(0.3f);
        }
        if (this.redoStack.size() > 0) {
            sb = new StringBuilder();
            sb.append(this.redoStack.size());
            sb.append(label);
            label = sb.toString();
        }
        this.redoCountText.setText(label);
    }

    /**
     * Each bitmap is recycled as it is popped, so none of them may be drawn afterwards.
     */
    public final void clearRedoStack() {
        while (!this.redoStack.empty()) {
            ((Bitmap) this.redoStack.pop()).recycle();
        }
    }

    /**
     * Returns the smallest sub-bitmap holding every pixel whose colour int is not 0. It reads
     * pixel by pixel with getPixel, column by column, so its cost grows with the full bitmap area.
     */
    public final Bitmap cropToContent(Bitmap original) {
        int minX = original.getWidth();
        int maxX = 0;
        int minY = original.getHeight();
        int maxY = 0;
        for (int x = 0; x < original.getWidth(); x++) {
            for (int y = 0; y < original.getHeight(); y++) {
                if (original.getPixel(x, y) != 0) {
                    if (minY > y) {
                        minY = y;
                    }
                    if (maxY < y) {
                        maxY = y;
                    }
                    if (minX > x) {
                        minX = x;
                    }
                    if (maxX < x) {
                        maxX = x;
                    }
                }
            }
        }
        // A single non-zero pixel at (5, 7) gives a width and height of 1 at that spot. An
        // all-zero 100-wide bitmap keeps minX 100 and maxX 0, so the width is 0-100+1 = -99.
        int width = maxX - minX + 1;
        int height = maxY - minY + 1;
        // An empty bitmap gives a width or height below 1, and the input bitmap itself is then
        // returned.
        if (width <= 0 || height <= 0) {
            return original;
        }
        return Bitmap.createBitmap(original, minX, minY, width, height);
    }

    /**
     * Outside maskMode the result is workBitmap itself, not a copy. In maskMode it returns a new
     * bitmap with the marker pixels cleared and leaves workBitmap unchanged.
     */
    public Bitmap createMaskedBitmap() {
        if (this.currentMode != this.maskMode) {
            return this.workBitmap;
        }
        this.bitmapWidth = this.workBitmap.getWidth();
        this.bitmapHeight = this.workBitmap.getHeight();
        int[] pixels = new int[(this.workBitmap.getWidth() * this.workBitmap.getHeight())];
        this.workBitmap.getPixels(pixels, 0, this.workBitmap.getWidth(), 0, 0, this.workBitmap.getWidth(), this.workBitmap.getHeight());
        this.startX = 0;
        this.endX = this.bitmapWidth;
        this.startY = 0;
        this.endY = this.bitmapHeight;
        for (int y = 0; y < this.endY; y++) {
            for (int x = this.startX; x < this.endX; x++) {
                int i = (this.bitmapWidth * y) + x;
                // With alphaThreshold 150 (0x96), a pixel 0x96336699 that was never painted over
                // becomes 0. A partly transparent edge with any other alpha stays as it is.
                if (((pixels[i] >> 24) & 255) == this.alphaThreshold) {
                    pixels[i] = 0;
                }
            }
        }
        Bitmap result = Bitmap.createBitmap(this.workBitmap.getWidth(), this.workBitmap.getHeight(), Bitmap.Config.ARGB_8888);
        result.setPixels(pixels, 0, this.bitmapWidth, 0, 0, this.bitmapWidth, this.bitmapHeight);
        return result;
    }

    /**
     * Makes erased areas visible again as marked pixels that the user can paint back. On save,
     * createMaskedBitmap clears any marked pixel still left.
     */
    public void restoreErasedPixels() {
        this.bitmapWidth = this.workBitmap.getWidth();
        this.bitmapHeight = this.workBitmap.getHeight();
        int[] pixels = new int[(this.workBitmap.getWidth() * this.workBitmap.getHeight())];
        this.workBitmap.getPixels(pixels, 0, this.workBitmap.getWidth(), 0, 0, this.workBitmap.getWidth(), this.workBitmap.getHeight());
        this.startX = 0;
        this.endX = this.bitmapWidth;
        this.startY = 0;
        this.endY = this.bitmapHeight;
        for (int y = 0; y < this.endY; y++) {
            for (int x = this.startX; x < this.endX; x++) {
                int index = (this.bitmapWidth * y) + x;
                int alpha = (pixels[index] >> 24) & 255;
                int r = (this.originalPixels[index] >> 16) & 255;
                int g = (this.originalPixels[index] >> 8) & 255;
                int b = this.originalPixels[index] & 255;
                // Only fully transparent pixels change. Marked pixels already have alpha 150, so
                // running this again leaves them as they are.
                if (alpha == 0) {
                    // If originalPixels holds 0xFF336699 at this index, the pixel becomes
                    // 0x96336699: the original colour at the marker alpha.
                    pixels[index] = (r << 16) | (g << 8) | b | (this.alphaThreshold << 24);
                }
            }
        }
        this.workBitmap.setPixels(pixels, 0, this.bitmapWidth, 0, 0, this.bitmapWidth, this.bitmapHeight);
        this.imageView.invalidate();
    }
    /**
     * Clears marker pixels the same way createMaskedBitmap does, but in place on workBitmap and in
     * every mode; it redraws the view and returns that same bitmap.
     */
    public Bitmap applyErasedMask() {
         this.bitmapWidth = this.workBitmap.getWidth();
         this.bitmapHeight = this.workBitmap.getHeight();
         int[] pixels = new int[(this.workBitmap.getWidth() * this.workBitmap.getHeight())];
         this.workBitmap.getPixels(pixels, 0, this.workBitmap.getWidth(), 0, 0, this.workBitmap.getWidth(), this.workBitmap.getHeight());
         this.startX = 0;
         this.endX = this.bitmapWidth;
         this.startY = 0;
         this.endY = this.bitmapHeight;
        for (int y = 0; y < this.endY; y++) {
            for (int x = this.startX; x < this.endX; x++) {
                int i = (this.bitmapWidth * y) + x;
                if (((pixels[i] >> 24) & 255) == this.alphaThreshold) {
                    pixels[i] = 0;
                }
            }
        }
        this.workBitmap.setPixels(pixels, 0, this.bitmapWidth, 0, 0, this.bitmapWidth, this.bitmapHeight);
         this.imageView.invalidate();
         return this.workBitmap;
    }
    //触摸监听
    public class TouchDrawListener implements View.OnTouchListener {

        /**
         * A one-finger down starts a path in bitmap coordinates. Each move extends that path and
         * redraws it, and lifting the finger records an undo copy. Any event with more than one
         * pointer goes to imageView instead.
         */
        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
            if (RestorePic.this.currentMode == RestorePic.this.idleMode) {
                return true;
            }
            int action = motionEvent.getAction();
            //屏幕上触摸点总数不为1, 即多指触摸
            if (motionEvent.getPointerCount() != 1) {
                // Once a second finger appears, the rest of the gesture draws nothing, because
                // currentTool stays idle until the next down.
                RestorePic.this.imageView.onTouchEvent(motionEvent);
                RestorePic.this.currentTool = RestorePic.this.idleMode;
                RestorePic.this.brushView.setMODE(RestorePic.this.currentTool);//空置状态
            } else if (action == 0) {
                RestorePic.this.hasStroke = false;
                RestorePic.this.imageView.onTouchEvent(motionEvent);
                RestorePic.this.currentTool = RestorePic.this.currentMode;
                float eventX = motionEvent.getX();
                float eventY = motionEvent.getY();
                float scale = RestorePic.this.imageView.getCurrentZoom();
                // Strokes land cursorOffsetY pixels above the finger, at the spot where the cursor
                // is shown.
                eventY -= RestorePic.this.cursorOffsetY;
                if (RestorePic.this.strokePaths.size() > 0) {
                    RestorePic.this.strokePaths.clear();
                    RestorePic.this.strokeWidths.clear();
                }
                PointF p = RestorePic.this.imageView.getTransForm();
                // Screen to bitmap: subtract the image translation and divide by zoom. Touch (500,
                // 900) with translation (100, 200) and zoom 2 gives ((500-100)/2, (900-80-200)/2)
                // = (200, 310).
                RestorePic.this.strokePath.moveTo((float) ((int) (float) ((eventX - p.x) / (double) scale)), (float) ((int) (float) ((eventY - p.y) / (double) scale)));
                // Width is divided by zoom so the stroke keeps its on-screen size; a radius of 100
                // at zoom 2 gives 50 bitmap pixels.
                RestorePic.this.strokeWidth = (int) (RestorePic.this.brushRadius / scale);
                RestorePic.this.updateBrushCursor(motionEvent.getX(), motionEvent.getY());
            } else if (action == 2) {
                RestorePic.this.touchX = motionEvent.getX();
                RestorePic.this.touchY = motionEvent.getY();
                RestorePic.this.updateBrushCursor(RestorePic.this.touchX, RestorePic.this.touchY);
                if (RestorePic.this.currentTool == RestorePic.this.brushMode || RestorePic.this.currentTool == RestorePic.this.maskMode || RestorePic.this.currentTool == RestorePic.this.restoreMode) {
                    Bitmap bitmap = RestorePic.this.workBitmap;
                    float eventX2 = RestorePic.this.touchX;
                    float eventY2 = RestorePic.this.touchY;
                    float scale2 = RestorePic.this.imageView.getCurrentZoom();
                    eventY2 -= RestorePic.this.cursorOffsetY;
                    PointF p2 = RestorePic.this.imageView.getTransForm();
                    int workX = (int) (float) ((eventX2 - p2.x) / (double) scale2);
                    int workY = (int) (float) ((eventY2 - p2.y) / (double) scale2);
                    // A stroke only counts once a point falls strictly inside the bitmap; points
                    // on row 0 or column 0 do not count.
                    if (!RestorePic.this.hasStroke && workX > 0 && workX < bitmap.getWidth()) {
                        if (workY > 0 && workY < bitmap.getHeight()) {
                            RestorePic.this.hasStroke = true;//检测在图片区域上之后，才认为hasStroke = true
                        }
                    }
                    if (RestorePic.this.currentTool != RestorePic.this.restoreMode) {
                        RestorePic.this.strokePath.lineTo((float) workX, (float) workY);
                    }
                    if (RestorePic.this.currentTool != RestorePic.this.restoreMode) {
                        Paint paint1;
                        // The paint follows currentMode, while the check above used currentTool;
                        // those two agree for a one-finger gesture.
                        if (RestorePic.this.currentMode == RestorePic.this.brushMode) {
                            paint1 = new Paint();
                            paint1.setStrokeWidth((float) RestorePic.this.strokeWidth);
                            paint1.setColor(0);//透明
                            paint1.setStyle(Paint.Style.STROKE);
                            paint1.setAntiAlias(true);
                            paint1.setStrokeJoin(Paint.Join.ROUND);
                            paint1.setStrokeCap(Paint.Cap.ROUND);
                            paint1.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC));
                        } else if (RestorePic.this.currentMode == RestorePic.this.maskMode) {
                            paint1 = new Paint();
                            paint1.setStrokeWidth((float) RestorePic.this.strokeWidth);
                            paint1.setColor(-1);
                            paint1.setStyle(Paint.Style.STROKE);
                            paint1.setAntiAlias(true);
                            paint1.setStrokeJoin(Paint.Join.ROUND);
                            paint1.setStrokeCap(Paint.Cap.ROUND);
                            // With the shader, the painted area shows patternBitmap at the same
                            // position, so erased or marked pixels get their source colours back.
                            paint1.setShader(new BitmapShader(RestorePic.this.patternBitmap, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT));
                        } else {
                            return true;
                        }
                        // The whole path drawn since the down is drawn again on each move; with
                        // these paints, drawing the same area twice gives the same pixels.
                        RestorePic.this.canvas.drawPath(RestorePic.this.strokePath, paint1);
                    }
                }
            } else {
                // Reached for up events and any other action; only the two up actions end the
                // stroke.
                if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_POINTER_UP) {
                    RestorePic.this.currentTool = RestorePic.this.eraseMode;
                    if (RestorePic.this.hasStroke) {
                        // Stack extends Vector, so index 0 is the oldest copy; this keeps the
                        // stack at maxUndoSteps entries.
                        if (RestorePic.this.undoStack.size() >= RestorePic.this.maxUndoSteps) {
                            RestorePic.this.undoStack.remove(0);
                        }
                        RestorePic.this.brushSizes.add(Integer.valueOf(RestorePic.this.strokeWidth));
                        RestorePic.this.strokePath = new Path();//新的路径
                        // The copy is taken after drawing, so the top of the stack always matches
                        // what is on screen.
                        RestorePic.this.undoStack.push(RestorePic.this.workBitmap.copy(RestorePic.this.workBitmap.getConfig(), true));//两个参数，一个是存储模式，一个是是否可修改
                        RestorePic.this.clearRedoStack();//清空重做栈
                        RestorePic.this.updateUndoRedoButtons();//更新撤回/重做按钮状态
                    } else {
                        // A stroke that never reached the picture is not drawn again with the next.
                        RestorePic.this.strokePath.reset();
                    }
                    // The cursor goes back to the selected mode's look, and the tool drops to idle
                    // until the next down.
                    RestorePic.this.brushView.setMODE(RestorePic.this.currentMode);
                    RestorePic.this.currentTool = RestorePic.this.idleMode;
                }
            }
            return true;
        }

    }

    /**
     * Shows a dialog, builds the masked and cropped result off the UI thread, then hands over to
     * SaveResultTask.
     */
    public class ProcessImageTask extends AsyncTask<String, Object, Object> {
        public String errorMessage = "Exception Caught";


        @Override
        public void onPreExecute() {
            RestorePic.this.saveDialog = new ProgressDialog(RestorePic.this, R.style.pddialog);
            RestorePic.this.saveDialog.setMessage("Please Wait...Saving Image");
            RestorePic.this.saveDialog.setCancelable(false);
            RestorePic.this.saveDialog.setCanceledOnTouchOutside(false);
            RestorePic.this.saveDialog.show();
        }

        @Override
        public Object doInBackground(String... strings) {
            try {
                // In maskMode the marker pixels are cleared first; the result is then cut down to
                // its non-zero bounds.
                RestorePic.resultBitmap = RestorePic.this.cropToContent(RestorePic.this.createMaskedBitmap());
            } catch (Exception e) {
            }
            // onPostExecute reads resultBitmap, not this value.
            return this.errorMessage;
        }

        @Override
        public void onPostExecute(Object result) {
            try {
                // Only a non-null result starts the file write.
                if (RestorePic.resultBitmap != null) {
                    if (RestorePic.this.saveDialog != null) {
                        RestorePic.this.saveDialog.dismiss();
                    }
                    new SaveResultTask().execute(new String[]{""});
                }
            } catch (Exception e) {
                if (RestorePic.this.saveDialog != null) {
                    RestorePic.this.saveDialog.dismiss();
                }
            }
        }
    }

    /**
     * Writes resultBitmap to storage, keeps the path in savedPath, and closes the screen.
     */
    public class SaveResultTask extends AsyncTask {

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            RestorePic.this.waitDialog.show();
        }

        @Override
        public Object doInBackground(Object[] strings) {
            RestorePic.this.savedPath = RestorePic.saveBitmapToFile(RestorePic.this);
            return null;
        }

        @Override
        public void onPostExecute(Object result) {
            if (RestorePic.this.waitDialog.isShowing() || RestorePic.this.waitDialog != null) {
                RestorePic.this.waitDialog.dismiss();
            }
            Intent intent = new Intent();
            intent.putExtra("data", "data");
            // -1 is RESULT_OK. The intent carries only the "data" extra, and the written path
            // stays in savedPath.
            RestorePic.this.setResult(-1, intent);
            RestorePic.this.finish();
        }
    }

    /**
     * Switches the screen to painting back: it highlights the restore button, hides the restore
     * panel, and selects maskMode and its radius. It also marks every erased pixel so it can be
     * painted back.
     */
    public static void applyDefaultUi(RestorePic ai) {//这里是一个静态方法
        try {
            ai.eraseIcon.setColorFilter(ai.getResources().getColor(R.color.pixabay_black));//橡皮檫图标改为黑色
            ai.eraseLabel.setTextColor(ai.getResources().getColor(R.color.pixabay_black));
            ai.restoreIcon.setColorFilter(ai.getResources().getColor(R.color.color_sel1));//还原图标改为选中颜色
            ai.restoreLabel.setTextColor(ai.getResources().getColor(R.color.color_sel1));
            ai.zoomIcon.setColorFilter(ai.getResources().getColor(R.color.pixabay_black));
            ai.zoomLabel.setTextColor(ai.getResources().getColor(R.color.pixabay_black));
            ai.bgIcon.setColorFilter(ai.getResources().getColor(R.color.pixabay_black));
            ai.bgLabel.setTextColor(ai.getResources().getColor(R.color.pixabay_black));
            ai.restorePanel.setVisibility(View.GONE);//隐藏还原面板
            ai.brushSizeText.setText("Brush size");
            ai.brushView.setMODE(ai.brushMode);//笔触模式

            // Must come before setBrushSize so the radius uses the non-restore formula for this
            // mode.
            ai.currentMode = ai.maskMode;
            ai.setBrushSize(ai.brushSize);
            ai.sizeSeekBar.setProgress(ai.brushSize);
            // Turns each fully transparent pixel into its source colour at alpha 150, so the
            // erased area is visible and can be painted back.
            ai.restoreErasedPixels();//取出之前被抠图的颜色
            ai.compareView.setVisibility(View.VISIBLE);//显示对比按钮
        } catch (Exception e) {
        }
    }

    /**
     * Saves to external storage under MyBgEraser/.restore/<current millis>.png, in a folder whose
     * name starts with a dot. The path is empty when the file could not be written.
     */
    public static String saveBitmapToFile(RestorePic ai) {
        // The timestamp in milliseconds keeps names from clashing between saves made at different
        // moments.
        String path = Environment.getExternalStorageDirectory().toString() + "/MyBgEraser/.restore/" + System.currentTimeMillis() + ".png";//创建地址 MyBgEraser/.restore/+当前时间
        new File(path).getParentFile().mkdirs();//创建文件夹
        try {
            FileOutputStream out = new FileOutputStream(path);
            // resultBitmap is cropped again here, which gives the same bounds it already has. PNG
            // is lossless, so the quality argument does not change the output.
            ai.cropToContent(resultBitmap).compress(Bitmap.CompressFormat.PNG, 100, out);//100是压缩质量
            out.flush();
            out.close();
        } catch (FileNotFoundException e2) {
            e2.printStackTrace();
            path = "";
        } catch (IOException e3) {
            e3.printStackTrace();
            // Removes a partly written file before the empty path is returned.
            new File(path).delete();
            path = "";
        }
        return path;
    }
}
