/*
 * Lets the user pick a rectangle of a decoded picture and passes the cut-out back through a static
 * field, not through the result intent. CropView keeps the rectangle in picture pixels. toView
 * maps it to the screen for drawing, and toPicture maps touches back, so the two matrices must
 * always agree. Both are identities until the view first gets a size. On Done, crop() runs before
 * setResult, so the caller can read croppedBitmap as soon as it sees RESULT_OK.
 */
package com.velvavo.acts;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;

import com.belvador.auto.cut.background.changer.R;

/**
 * Crops the picture at the file path in the extra "uri": the user drags the crop rectangle, or
 * its lower right corner to size it. Done leaves the cropped part in croppedBitmap and returns
 * RESULT_OK; Back returns without a result.
 */
public class Act_Blend_Crop extends Activity {
    /**
     * Static, so it outlives this screen; Back and a failed decode leave whatever an earlier Done
     * stored here.
     */
    public static Bitmap croppedBitmap;

    public CropView cropView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.blend_crop);
        Bitmap picture = BitmapFactory.decodeFile(getIntent().getStringExtra("uri"));
        if (picture == null) {
            // Finishing without setResult reports RESULT_CANCELED to the caller.
            finish();
            return;
        }
        cropView = new CropView(this, picture);
        ((FrameLayout) findViewById(R.id.crop_container)).addView(cropView);
        findViewById(R.id.img_close).setOnClickListener(view -> finish());
        findViewById(R.id.txt_done).setOnClickListener(view -> {
            croppedBitmap = cropView.crop();
            setResult(RESULT_OK);
            finish();
        });
    }

    /** The picture fitted in the view with the crop rectangle over it. */
    public static class CropView extends View {
        /**
         * Smallest width and height, in picture pixels, that resizing leaves the crop.
         */
        private static final float MIN_SIZE = 16;

        public final Bitmap picture;
        /** The crop, in the picture's pixels. */
        public final RectF crop;
        private final Matrix toView = new Matrix();
        /**
         * Inverse of toView and recomputed together with it; it turns touch points into picture
         * pixels.
         */
        private final Matrix toPicture = new Matrix();
        private final Paint frame = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Paint shade = new Paint();
        private boolean resizing;
        /**
         * Previous touch point in picture pixels, the base for each drag step.
         */
        private float lastX, lastY;

        public CropView(Context context, Bitmap picture) {
            super(context);
            this.picture = picture;
            float insetX = picture.getWidth() / 10f;
            float insetY = picture.getHeight() / 10f;
            // Starts a tenth in from every edge, so a 1000x500 picture gives (100, 50, 900, 450).
            crop = new RectF(insetX, insetY, picture.getWidth() - insetX, picture.getHeight() - insetY);
            frame.setStyle(Paint.Style.STROKE);
            frame.setStrokeWidth(4);
            frame.setColor(Color.WHITE);
            shade.setColor(0x88000000);
        }

        @Override
        protected void onSizeChanged(int w, int h, int oldw, int oldh) {
            // CENTER keeps the aspect ratio and centres the picture: a 1000x500 picture in a
            // 500x500 view is scaled by 0.5 and moved down 125.
            toView.setRectToRect(new RectF(0, 0, picture.getWidth(), picture.getHeight()), new RectF(0, 0, w, h), Matrix.ScaleToFit.CENTER);
            toView.invert(toPicture);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            canvas.drawBitmap(picture, toView, null);
            RectF shown = new RectF(crop);
            toView.mapRect(shown);
            RectF whole = new RectF(0, 0, picture.getWidth(), picture.getHeight());
            toView.mapRect(whole);
            // Four shade strips surround the crop. Top and bottom span the picture's width, while
            // left and right cover only the crop's height, so no area is darkened twice.
            canvas.drawRect(whole.left, whole.top, whole.right, shown.top, shade);
            canvas.drawRect(whole.left, shown.bottom, whole.right, whole.bottom, shade);
            canvas.drawRect(whole.left, shown.top, shown.left, shown.bottom, shade);
            canvas.drawRect(shown.right, shown.top, whole.right, shown.bottom, shade);
            canvas.drawRect(shown, frame);
            canvas.drawCircle(shown.right, shown.bottom, 12, frame);
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            float[] point = {event.getX(), event.getY()};
            toPicture.mapPoints(point);
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    // Grab radius is a tenth of the picture's longer side, in picture pixels: 200
                    // for a 2000x1000 picture.
                    float handle = Math.max(picture.getWidth(), picture.getHeight()) / 10f;
                    // Resizing wins when the press is near the corner, even just outside the
                    // rectangle.
                    resizing = Math.hypot(point[0] - crop.right, point[1] - crop.bottom) < handle;
                    if (!resizing && !crop.contains(point[0], point[1])) {
                        // Returning false on ACTION_DOWN means the rest of this gesture is not
                        // delivered here, so a press outside the crop does nothing.
                        return false;
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (resizing) {
                        // Only right and bottom move. Each stays within the picture and at least
                        // MIN_SIZE past the opposite edge: with left at 100 and the finger at x
                        // 50, right becomes 116.
                        crop.right = Math.max(crop.left + MIN_SIZE, Math.min(picture.getWidth(), point[0]));
                        crop.bottom = Math.max(crop.top + MIN_SIZE, Math.min(picture.getHeight(), point[1]));
                    } else {
                        // The step is clamped so the rectangle stays inside the picture. With left
                        // 100, right 900 and width 1000, a 300 pixel drag to the right moves it
                        // only 100.
                        float dx = Math.max(-crop.left, Math.min(picture.getWidth() - crop.right, point[0] - lastX));
                        float dy = Math.max(-crop.top, Math.min(picture.getHeight() - crop.bottom, point[1] - lastY));
                        crop.offset(dx, dy);
                    }
                    invalidate();
                    break;
                default:
                    break;
            }
            // Updated on every event, the press included, so the first move measures from where
            // the finger went down.
            lastX = point[0];
            lastY = point[1];
            return true;
        }

        /** The part of the picture inside the crop. */
        public Bitmap crop() {
            int left = Math.round(crop.left);
            int top = Math.round(crop.top);
            // Rounding can reach past the edge, and min trims it: left 0.5 rounds to 1 and width
            // 999.5 to 1000, which is trimmed to 999 in a 1000 wide picture.
            int width = Math.min(picture.getWidth() - left, Math.round(crop.width()));
            int height = Math.min(picture.getHeight() - top, Math.round(crop.height()));
            return Bitmap.createBitmap(picture, left, top, width, height);
        }
    }
}
