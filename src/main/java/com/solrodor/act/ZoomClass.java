package com.solrodor.act;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

/**
 * Container whose children can be dragged with one finger and zoomed either
 * with a pinch or with a double tap followed by a vertical drag. Children are
 * placed at the top left corner with their measured size.
 */
@SuppressLint("ClickableViewAccessibility")
public class ZoomClass extends ViewGroup {

	/**
	 * Down time of the last single tap. It is reset to 0 once a double tap is consumed, or when a
	 * drag cancels it.
	 */
	public long mLastClickTime = 0;
	public float designWidth;
	public float designHeight;

	public ZoomClass(Context context, int width, int height) {
		super(context);
		init();

		designWidth = width;
		designHeight = height;

		System.out.println("$$$$$$  D_width " + designWidth + " $$$ D_height " + designHeight);
	}

	public ZoomClass(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}
	/**
	 * Finger coordinates at the start of a zoom: x0, x1, y0, y1.
	 */
	public float[] mPinchCoords = null;
	/**
	 * Temporary finger coordinates for receiving touch events.
	 */
	public float[] mTouchPoint = new float[2];
	/**
	 * Matrix applied to the children when drawing. This is the inverse of
	 * {@link #mInvertedDisplayMatrix}.
	 */
	public Matrix mDisplayMatrix = new Matrix();

	/**
	 * Matrix used to map events dispatched to the children. This is the
	 * inverse of {@link #mDisplayMatrix}.
	 */
	public Matrix mInvertedDisplayMatrix = new Matrix();
	/**
	 * Point about which the view is scaled.
	 */
	public PointF mPivot = new PointF();
	/**
	 * The distance between two fingers as they started scaling the view.
	 */
	public float mZoomScale = 1f;
	/**
	 * Position where the last touch went down.
	 */
	public PointF mDownPoint = new PointF();
	/**
	 * 0 = idle, 1 = dragging, 2 = zooming.
	 */
	public byte mTouchMode = 0;

	/**
	 * Matrix to restore {@link #mDisplayMatrix} from while a gesture is
	 * performed.
	 */
	public Matrix mSavedMatrix = new Matrix();
	public float[] mDispatchPoint = new float[2];

	/**
	 * Children receive coordinates in their own unzoomed space. At scale 2 with no translation, a
	 * touch at screen (200,200) reaches them as (100,100). The event is changed in place.
	 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		// Correct all event coordinates to take into effect the display matrix.
		mDispatchPoint[0] = event.getX();
		mDispatchPoint[1] = event.getY();
		mInvertedDisplayMatrix.mapPoints(mDispatchPoint);

		event.setLocation(mDispatchPoint[0], mDispatchPoint[1]);

		return super.dispatchTouchEvent(event);
	}

	/**
	 * The event arrives already mapped by dispatchTouchEvent, so mapping it through mDisplayMatrix
	 * brings it back to screen coordinates before any gesture math.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Adjust the event so that its coordinates are in the display space.
		mTouchPoint[0] = event.getX();
		mTouchPoint[1] = event.getY();
		mDisplayMatrix.mapPoints(mTouchPoint);
		event.setLocation(mTouchPoint[0], mTouchPoint[1]);

		final float density = getResources().getDisplayMetrics().density;

		// Masking drops the pointer index, so POINTER_DOWN and POINTER_UP match for whichever
		// finger changed.
		final int action = event.getAction() & MotionEvent.ACTION_MASK;
		switch (action) {
			case MotionEvent.ACTION_DOWN:
				// Stash the current matrix for translating the view.
				mSavedMatrix.set(mDisplayMatrix);
				mTouchMode = 1; // dragging
				mPinchCoords = null;

				long clickTime = event.getDownTime();
				// Two downs less than 300 ms apart and within 40 dp count as a double tap; at
				// density 2 that is 80 px.
				if (clickTime - mLastClickTime < 300) {
					/**
					 * Second tap close to the first one: start a one-finger
					 * zoom about the tapped point.
					 */
					if (Math.max(
							Math.abs(mDownPoint.x - event
									.getX()),
							Math.abs(mDownPoint.y - event
									.getY())) < density * 40) {
						mSavedMatrix.set(mDisplayMatrix);
						mPivot.set(event.getX(), event.getY());

						mTouchMode = 2; // zooming

						mPinchCoords = new float[4];
						mPinchCoords[0] = mPinchCoords[1] = event.getX();
						mPinchCoords[2] = mPinchCoords[3] = event.getY();
					}
					// Reset so that a third tap starts a new sequence instead of another double
					// tap.
					mLastClickTime = 0;
				} else {
					mLastClickTime = clickTime;
				}

				mDownPoint.set(event.getX(), event.getY());
				break;

			case MotionEvent.ACTION_POINTER_DOWN:
				// The starting finger distance is kept as the zoom reference. Fingers 10 px apart
				// or closer (raw pixels, not dp) leave the mode as it was.
				mZoomScale = this.spacing(event);
				if (mZoomScale > 10f) {
					mSavedMatrix.set(mDisplayMatrix);
					mPivot.set((event.getX(0) + event.getX(1)) / 2, (event.getY(0) + event.getY(1)) / 2);
					mTouchMode = 2; // pinch zooming
				}

				// Stash the original pinch coordinates.
				mPinchCoords = new float[4];
				mPinchCoords[0] = event.getX(0);
				mPinchCoords[1] = event.getX(1);
				mPinchCoords[2] = event.getY(0);
				mPinchCoords[3] = event.getY(1);
				break;
			case MotionEvent.ACTION_MOVE:
				float dragScale = getResources().getDisplayMetrics().density;
				if (mTouchMode == 1) {
					// Move by the delta from the touch down position.
					mDisplayMatrix.set(mSavedMatrix);
					float gestureMovementX = event.getX() - mDownPoint.x;
					float gestureMovementY = event.getY() - mDownPoint.y;
					mDisplayMatrix.postTranslate(gestureMovementX, gestureMovementY);
					// Kept in step so dispatchTouchEvent maps the next event with the new
					// position.
					mDisplayMatrix.invert(mInvertedDisplayMatrix);

					/**
					 * If the finger moves more than 20dp in either direction
					 * invalidate double-tap. This is NOT linked to the incurred
					 * translation, instead it links to the absolute change in
					 * finger position.
					 */
					if (Math.max(
							Math.abs(mDownPoint.x - event
									.getX()),
							Math.abs(mDownPoint.y - event
									.getY())) > dragScale * 20) {
						mLastClickTime = 0;
					}

				} else if (mTouchMode == 2) {
					// Pinch zooming or double-tap dragging
					float pinchScale;
					if (event.getPointerCount() > 1) {
						pinchScale = spacing(event);
						// Below 10 dp the matrix is left as it is, so nearly touching fingers do
						// not collapse the scale toward zero.
						if (pinchScale > dragScale * 10f) {
							mDisplayMatrix.set(mSavedMatrix);
							// For example, fingers that started 200 px apart and are now 300 px
							// apart give 1.5x the saved matrix.
							pinchScale = pinchScale / mZoomScale;
						} else {
							invalidate();
							return true;
						}
					} else {
						mDisplayMatrix.set(mSavedMatrix);
						// One-finger zoom scales by current y over down y: down at 400 and now at
						// 500 gives 1.25x, and dragging up shrinks.
						pinchScale = event.getY() / mDownPoint.y;
					}

					// Scale about the pivot point.
					mDisplayMatrix.postScale(pinchScale, pinchScale, mPivot.x, mPivot.y);

					// Update the inverse mapping matrix.
					mDisplayMatrix.invert(mInvertedDisplayMatrix);
				}
				break;

			// Lifting any finger ends the gesture; the remaining finger does nothing until a new
			// ACTION_DOWN.
			case MotionEvent.ACTION_POINTER_UP:
				// Stop dragging and zooming.
				mTouchMode = 0;
				mPinchCoords = null;
				break;
		}

		invalidate();
		return true;
	}

	public final void init() {
	}

	/**
	 * Calculate the distance between two fingers in the given motion event.
	 *
	 * @param event The event that needs measuring.
	 * @return The distance between the first and second finger forming this
	 * multi-touch event.
	 */
	public final float spacing(MotionEvent event) {
		float x = event.getX(0) - event.getX(1);
            float y = event.getY(0) - event.getY(1);
		return (float) Math.sqrt(x * x + y * y);
	}

	@Override
	public void dispatchDraw(Canvas canvas) {
		// The clamped values are written back, so touches map to where the children are drawn.
		// Only scale and translation are applied; skew is dropped.
		float[] mMatrixValues = new float[9];
		mDisplayMatrix.getValues(mMatrixValues);

		canvas.save();

		// Half the canvas width at the current scale, for example 1080 * 1 / 2 = 540; content may
		// move at most that far left.
		float hh = canvas.getWidth() * 1 * mMatrixValues[Matrix.MSCALE_X] / 2;
		float vh = canvas.getHeight() * 1 * mMatrixValues[Matrix.MSCALE_Y] / 2;

		System.out.println("$$$$ values[Matrix.MTRANS_X] " + mMatrixValues[Matrix.MTRANS_X] + " values[Matrix.MTRANS_Y] " + mMatrixValues[Matrix.MTRANS_Y]);

		// Clamp translation and scale before drawing the children.
		if (mMatrixValues[Matrix.MTRANS_X] < -hh) {
			mMatrixValues[Matrix.MTRANS_X] = -hh;
		}
		if (mMatrixValues[Matrix.MTRANS_Y] < -vh) {
			mMatrixValues[Matrix.MTRANS_Y] = -vh;
		}

		// With a 1080 px wide view at scale 2, translation is capped at 1080 - 600 = 480.
		if (mMatrixValues[Matrix.MTRANS_X] > getWidth() - mMatrixValues[Matrix.MSCALE_X] * 300f) {
			mMatrixValues[Matrix.MTRANS_X] = getWidth() - mMatrixValues[Matrix.MSCALE_X] * 300f;
		}
		if (mMatrixValues[Matrix.MTRANS_Y] > getHeight() - mMatrixValues[Matrix.MSCALE_Y] * 300f) {
			mMatrixValues[Matrix.MTRANS_Y] = getHeight() - mMatrixValues[Matrix.MSCALE_X] * 300f;
		}

		// Scale is clamped to 0.2..2.5 only after the translation limits, so those limits use the
		// unclamped scale.
		if (mMatrixValues[Matrix.MSCALE_X] < 0.2f) {
			mMatrixValues[Matrix.MSCALE_X] = 0.2f;
		}

		if (mMatrixValues[Matrix.MSCALE_X] > 2.5f) {
			mMatrixValues[Matrix.MSCALE_X] = 2.5f;
		}

		if (mMatrixValues[Matrix.MSCALE_Y] < 0.2f) {
			mMatrixValues[Matrix.MSCALE_Y] = 0.2f;
		}

		if (mMatrixValues[Matrix.MSCALE_Y] > 2.5f) {
			mMatrixValues[Matrix.MSCALE_Y] = 2.5f;
		}

		System.out.println("$$$$ values[Matrix.MTRANS_X] " + mMatrixValues[Matrix.MTRANS_X] + " values[Matrix.MTRANS_Y] " + mMatrixValues[Matrix.MTRANS_Y]);
		mDisplayMatrix.setValues(mMatrixValues);
		mDisplayMatrix.invert(mInvertedDisplayMatrix);

		canvas.translate(mMatrixValues[Matrix.MTRANS_X], mMatrixValues[Matrix.MTRANS_Y]);
		canvas.scale(mMatrixValues[Matrix.MSCALE_X], mMatrixValues[Matrix.MSCALE_Y]);
		super.dispatchDraw(canvas);
		canvas.restore();
		canvas.save();
	}

	@Override
	public void onLayout(boolean changed, int left, int top, int right,
	                        int bottom) {

		// Only GONE children are skipped; INVISIBLE ones keep their place for when they show.
		final int count = getChildCount();
		for (int i = 0; i < count; i++) {
			final View child = getChildAt(i);
			if (child.getVisibility() != GONE) {
				child.layout(0, 0,
						child.getMeasuredWidth(),
						child.getMeasuredHeight());

			}
		}
	}

	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);

		final int count = getChildCount();
		for (int i = 0; i < count; i++) {
			final View child = getChildAt(i);
			if (child.getVisibility() != GONE) {
				measureChild(child, widthMeasureSpec, heightMeasureSpec);
			}
		}
	}
}
