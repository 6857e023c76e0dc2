// Stand-in for scissors' CropView (com.lyft.android.scissors): an ImageView whose picture fills the view (scaled to
// cover it, centred) and can be dragged with one finger and zoomed with two, never leaving part of the view
// uncovered. It follows touches in dispatchTouchEvent, so it keeps working while an OnTouchListener is set.
package com.lyft.android.scissors;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * Unlike scissors' CropView, this draws no viewport frame or dimmed overlay around the crop area
 * and has no crop() or extensions() for getting the cropped picture; it only moves and zooms the
 * picture inside the whole view.
 */
public class CropView extends ImageView {
    private static final float MAX_ZOOM = 10f;

    private final Matrix transform = new Matrix();
    private final ScaleGestureDetector scaleDetector;
    private float minScale = 1f;
    private float scale = 1f;
    private float translateX;
    private float translateY;
    private float lastX;
    private float lastY;
    private int activePointerId = MotionEvent.INVALID_POINTER_ID;

    public CropView(Context context) {
        this(context, null);
    }

    public CropView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float newScale = Math.max(minScale, Math.min(scale * detector.getScaleFactor(), minScale * MAX_ZOOM));
                float factor = newScale / scale;
                float focusX = detector.getFocusX() - getPaddingLeft();
                float focusY = detector.getFocusY() - getPaddingTop();
                translateX = focusX - (focusX - translateX) * factor;
                translateY = focusY - (focusY - translateY) * factor;
                scale = newScale;
                applyTransform();
                return true;
            }
        });
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        resetTransform();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        resetTransform();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        super.dispatchTouchEvent(event);
        if (getDrawable() == null) {
            return true;
        }
        scaleDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                activePointerId = event.getPointerId(0);
                lastX = event.getX();
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE: {
                int index = event.findPointerIndex(activePointerId);
                if (index < 0) {
                    break;
                }
                float x = event.getX(index);
                float y = event.getY(index);
                if (!scaleDetector.isInProgress()) {
                    translateX += x - lastX;
                    translateY += y - lastY;
                    applyTransform();
                }
                lastX = x;
                lastY = y;
                break;
            }
            case MotionEvent.ACTION_POINTER_UP: {
                int upIndex = event.getActionIndex();
                if (event.getPointerId(upIndex) == activePointerId) {
                    int newIndex = upIndex == 0 ? 1 : 0;
                    activePointerId = event.getPointerId(newIndex);
                    lastX = event.getX(newIndex);
                    lastY = event.getY(newIndex);
                }
                break;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                activePointerId = MotionEvent.INVALID_POINTER_ID;
                break;
            default:
                break;
        }
        return true;
    }

    private int viewportWidth() {
        return getWidth() - getPaddingLeft() - getPaddingRight();
    }

    private int viewportHeight() {
        return getHeight() - getPaddingTop() - getPaddingBottom();
    }

    private void resetTransform() {
        Drawable drawable = getDrawable();
        if (drawable == null || drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0
                || viewportWidth() <= 0 || viewportHeight() <= 0) {
            return;
        }
        minScale = Math.max((float) viewportWidth() / drawable.getIntrinsicWidth(),
                (float) viewportHeight() / drawable.getIntrinsicHeight());
        scale = minScale;
        translateX = (viewportWidth() - drawable.getIntrinsicWidth() * scale) / 2f;
        translateY = (viewportHeight() - drawable.getIntrinsicHeight() * scale) / 2f;
        applyTransform();
    }

    private void applyTransform() {
        Drawable drawable = getDrawable();
        if (drawable == null) {
            return;
        }
        float imageWidth = drawable.getIntrinsicWidth() * scale;
        float imageHeight = drawable.getIntrinsicHeight() * scale;
        translateX = Math.min(0f, Math.max(translateX, viewportWidth() - imageWidth));
        translateY = Math.min(0f, Math.max(translateY, viewportHeight() - imageHeight));
        transform.setScale(scale, scale);
        transform.postTranslate(translateX, translateY);
        setImageMatrix(transform);
    }
}
