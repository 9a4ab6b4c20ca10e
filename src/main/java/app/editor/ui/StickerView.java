/*
 * Draws a bitmap through one Matrix that holds its position, scale and rotation, and changes that
 * matrix from touches. place() sets the first fit once the view has a size. After that, only
 * onTouchEvent changes the matrix: one finger translates it, two fingers scale and rotate it about
 * their midpoint. Focusability doubles as the "selected" flag. select() clears it on every
 * sibling, and onDraw and the delete hit test read it. When a StickerViewListener is set, edits,
 * moves and deletes are reported to it instead of being handled here.
 */
package app.editor.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

/**
 * A picture laid over a canvas. It draws its bitmap where it was moved to; a touch on the picture
 * selects it (it is focusable, in edit mode, while it is the selected sticker), one finger moves
 * it, two fingers scale and turn it, and in edit mode a tap on its delete corner removes it.
 */
public class StickerView extends View {
    /**
     * The delete circle's radius in pixels. It is used both to draw the circle and to hit-test it,
     * so the drawn circle and the tappable area always match.
     */
    private static final float DELETE_RADIUS = 24;

    public Bitmap bitmap;
    /** Whether a palette colour may tint this sticker. */
    public boolean tintEnabled = true;
    /**
     * Maps bitmap coordinates to view coordinates. Drawing, bounds, the delete corner and hit
     * testing all go through it.
     */
    public final Matrix matrix = new Matrix();
    public OperationListener operationListener;
    public StickerViewListener stickerListener;
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint deletePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * The previous touch position and two-finger span and angle, kept so each move event applies
     * only the change since the last one.
     */
    private float lastX, lastY, lastDistance, lastAngle;

    public StickerView(Context context) {
        super(context);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(3);
        borderPaint.setColor(Color.WHITE);
        deletePaint.setColor(Color.RED);
    }

    /** Shows the bitmap, as a mutable copy so that a tint can draw on it. */
    public void setImageBitmap(Bitmap source) {
        // A bitmap that is already mutable is kept as it is, not copied; otherwise an ARGB_8888
        // mutable copy is made.
        bitmap = source.isMutable() ? source : source.copy(Bitmap.Config.ARGB_8888, true);
        place();
        invalidate();
    }

    /** Fits the bitmap into half the view, centred, once the view has its size. */
    private void place() {
        // Before the first layout the width is 0. onSizeChanged calls this again once the view has
        // a size.
        if (bitmap == null || getWidth() == 0) {
            return;
        }
        // Scales down only, never up, so the picture fits half the width and half the height. For
        // example, a 1000x800 view and a 2000x1000 bitmap give min(1, 0.25, 0.4) = 0.25, so
        // 500x250 is drawn at offset (250, 275).
        float scale = Math.min(1f, Math.min(getWidth() / 2f / bitmap.getWidth(), getHeight() / 2f / bitmap.getHeight()));
        matrix.setScale(scale, scale);
        matrix.postTranslate((getWidth() - bitmap.getWidth() * scale) / 2, (getHeight() - bitmap.getHeight() * scale) / 2);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Places the bitmap only on the first size. Later resizes keep whatever the user has
        // moved, scaled or turned.
        if (oldw == 0) {
            place();
        }
    }

    /** In edit mode the sticker is the selected one: focusable, with its frame drawn. */
    public void setInEdit(boolean inEdit) {
        // Focusability is the selected state that onDraw and the delete hit test read, so setting
        // it also redraws the view.
        setFocusable(inEdit);
        invalidate();
    }

    public void setOperationListener(OperationListener listener) {
        operationListener = listener;
    }

    public void setStickerViewListener(StickerViewListener listener) {
        stickerListener = listener;
    }

    /** The sticker's bounds on the view. */
    public RectF getStickerBounds() {
        // mapRect gives the axis-aligned box around the mapped corners, so for a turned sticker
        // the frame is larger than the picture.
        RectF bounds = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
        matrix.mapRect(bounds);
        return bounds;
    }

    /** Where the delete corner is: the bitmap's top left corner as drawn. */
    private float[] deleteCorner() {
        // Bitmap point (0,0) mapped through the matrix, so the delete corner follows the picture's
        // own top-left corner when it is moved or turned.
        float[] corner = {0, 0};
        matrix.mapPoints(corner);
        return corner;
    }

    /** Whether the point falls on the picture, as it is moved, scaled and turned. */
    private boolean onPicture(float x, float y) {
        // The touch is mapped back into bitmap coordinates, so a rotated or scaled sticker is
        // hit-tested against its real shape, not its bounding box.
        Matrix inverse = new Matrix();
        matrix.invert(inverse);
        float[] point = {x, y};
        inverse.mapPoints(point);
        return point[0] >= 0 && point[1] >= 0 && point[0] <= bitmap.getWidth() && point[1] <= bitmap.getHeight();
    }

    /** Makes this the selected sticker and the others of its parent not. */
    public void select() {
        // Every child, this one included, loses focus first. setInEdit then gives it back only to
        // this sticker, so at most one sticker in the parent is selected.
        ViewGroup parent = (ViewGroup) getParent();
        for (int i = 0; parent != null && i < parent.getChildCount(); i++) {
            parent.getChildAt(i).setFocusable(false);
            parent.getChildAt(i).invalidate();
        }
        setInEdit(true);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (bitmap == null) {
            return;
        }
        canvas.drawBitmap(bitmap, matrix, null);
        // The frame, and with a listener the delete circle, are drawn only on the selected
        // sticker.
        if (isFocusable()) {
            canvas.drawRect(getStickerBounds(), borderPaint);
            if (stickerListener != null) {
                float[] corner = deleteCorner();
                canvas.drawCircle(corner[0], corner[1], DELETE_RADIUS, deletePaint);
            }
        }
    }

    private static float distance(MotionEvent event) {
        return (float) Math.hypot(event.getX(0) - event.getX(1), event.getY(0) - event.getY(1));
    }

    private static float angle(MotionEvent event) {
        return (float) Math.toDegrees(Math.atan2(event.getY(1) - event.getY(0), event.getX(1) - event.getX(0)));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (bitmap == null) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                float[] corner = deleteCorner();
                // A tap on the delete circle counts only on the selected sticker that has a
                // listener, the same conditions under which the circle is drawn.
                if (stickerListener != null && isFocusable()
                        && Math.hypot(event.getX() - corner[0], event.getY() - corner[1]) <= DELETE_RADIUS) {
                    stickerListener.onDelete();
                    return true;
                }
                // Returning false for a down event outside the picture means this view gets no
                // more of the gesture, so the touch can reach the views beneath.
                if (!onPicture(event.getX(), event.getY())) {
                    return false;
                }
                // With a listener, selection is left to it; without one, the sticker selects
                // itself.
                if (stickerListener != null) {
                    stickerListener.onEdit(this);
                } else {
                    select();
                }
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                lastDistance = distance(event);
                lastAngle = angle(event);
                break;
            case MotionEvent.ACTION_MOVE:
                // lastDistance is 0 until a second finger goes down and again after one lifts.
                // This check keeps a stale span from being used and avoids dividing by zero.
                if (event.getPointerCount() > 1 && lastDistance > 0) {
                    float midX = (event.getX(0) + event.getX(1)) / 2;
                    float midY = (event.getY(0) + event.getY(1)) / 2;
                    float distance = distance(event);
                    float angle = angle(event);
                    // The scale is applied as a ratio of the new span to the last one; for
                    // example, a span going from 100 to 150 px scales by 1.5 about the midpoint
                    // between the fingers.
                    matrix.postScale(distance / lastDistance, distance / lastDistance, midX, midY);
                    // The angle change since the last event is in degrees, matching what angle()
                    // returns from atan2.
                    matrix.postRotate(angle - lastAngle, midX, midY);
                    lastDistance = distance;
                    lastAngle = angle;
                } else {
                    // With one finger, the picture moves by the change since the last event; lastX
                    // and lastY are updated after the switch on every event.
                    matrix.postTranslate(event.getX() - lastX, event.getY() - lastY);
                }
                invalidate();
                if (stickerListener != null) {
                    stickerListener.onStickerChanged(this);
                }
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // Cleared so that moves made with the remaining finger translate the picture
                // instead of scaling it.
                lastDistance = 0;
                break;
            default:
                break;
        }
        // Recorded for every event, including downs, so the first move of a drag measures from
        // where the finger went down.
        lastX = event.getX();
        lastY = event.getY();
        return true;
    }

    /** Told of the sticker's operations; its methods all have empty defaults. */
    public interface OperationListener {
    }

    /** Told when the sticker changes, asks to be deleted, or is touched to be edited. */
    public interface StickerViewListener {
        void onStickerChanged(StickerView view);

        void onDelete();

        void onEdit(StickerView view);
    }
}
