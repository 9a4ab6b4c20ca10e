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
 * A picture laid over the editor's canvas. It draws its bitmap where it was moved to; a touch on
 * the picture selects it (it is focusable while it is the selected sticker) and a drag moves it.
 */
public class StickerView extends View {
    public Bitmap bitmap;
    /** Whether a palette colour may tint this sticker. */
    public boolean tintEnabled = true;
    public final Matrix matrix = new Matrix();
    public OperationListener operationListener;
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean placed;
    private float lastX, lastY;

    public StickerView(Context context) {
        super(context);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(3);
        borderPaint.setColor(Color.WHITE);
    }

    /** Shows the bitmap, as a mutable copy so that a tint can draw on it. */
    public void setImageBitmap(Bitmap source) {
        bitmap = source.isMutable() ? source : source.copy(Bitmap.Config.ARGB_8888, true);
        placed = false;
        invalidate();
    }

    /** In edit mode the sticker is the selected one: focusable, with its frame drawn. */
    public void setInEdit(boolean inEdit) {
        setFocusable(inEdit);
        invalidate();
    }

    public void setOperationListener(OperationListener listener) {
        operationListener = listener;
    }

    /** The sticker's bounds on the view. */
    public RectF getStickerBounds() {
        RectF bounds = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
        matrix.mapRect(bounds);
        return bounds;
    }

    /** Makes this the selected sticker and the others of its parent not. */
    public void select() {
        ViewGroup parent = (ViewGroup) getParent();
        for (int i = 0; parent != null && i < parent.getChildCount(); i++) {
            parent.getChildAt(i).setFocusable(false);
            parent.getChildAt(i).invalidate();
        }
        setFocusable(true);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (bitmap == null) {
            return;
        }
        if (!placed && getWidth() > 0) {
            // Fitted into half the view and centred the first time it is drawn.
            float scale = Math.min(1f, Math.min(getWidth() / 2f / bitmap.getWidth(), getHeight() / 2f / bitmap.getHeight()));
            matrix.setScale(scale, scale);
            matrix.postTranslate((getWidth() - bitmap.getWidth() * scale) / 2, (getHeight() - bitmap.getHeight() * scale) / 2);
            placed = true;
        }
        canvas.drawBitmap(bitmap, matrix, null);
        if (isFocusable()) {
            canvas.drawRect(getStickerBounds(), borderPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (bitmap == null) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (!getStickerBounds().contains(event.getX(), event.getY())) {
                    return false;
                }
                select();
                break;
            case MotionEvent.ACTION_MOVE:
                matrix.postTranslate(event.getX() - lastX, event.getY() - lastY);
                invalidate();
                break;
            default:
                break;
        }
        lastX = event.getX();
        lastY = event.getY();
        return true;
    }

    /** Told of the sticker's operations; its methods all have empty defaults. */
    public interface OperationListener {
    }
}
