/*
 * The zoom matrix is the shared state. onScale and the drag branch of onTouchEvent post changes to
 * it, keepInView clamps its translation after each change and redraws, onDraw applies it to the
 * canvas before the ImageView draws, and canScrollHorizontally reads it for a parent pager. Zoom
 * is read from the X scale alone, since every change scales both axes alike.
 */
package com.zenbedex.downloader.example.utilss;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * An image that fits the view and zooms by touch: pinch to zoom (up to four times), drag to pan the
 * zoomed image.
 */
public class TouchImageView extends ImageView {

    private static final float MAX_ZOOM = 4f;

    private final Matrix zoom = new Matrix();
    /**
     * Scratch buffer reused by every matrix read, so it holds only the latest getValues result.
     */
    private final float[] values = new float[9];
    private final ScaleGestureDetector scaleDetector;
    private float lastX, lastY;

    public TouchImageView(Context context) {
        super(context);
        setScaleType(ScaleType.FIT_CENTER);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // Zoom stays within 1 to 4. For example, at zoom 3 a factor of 1.5 targets 4.5,
                // which is clamped to 4, so the matrix is post-scaled by 4/3 about the focus
                // point.
                float scale = Math.max(1f, Math.min(MAX_ZOOM, getZoom() * detector.getScaleFactor()));
                zoom.postScale(scale / getZoom(), scale / getZoom(), detector.getFocusX(), detector.getFocusY());
                keepInView();
                return true;
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        // Dragging pans only outside a pinch. lastX and lastY are updated on every event,
        // including the touch-down, so the first move measures from where the finger went down.
        if (event.getActionMasked() == MotionEvent.ACTION_MOVE && !scaleDetector.isInProgress()) {
            zoom.postTranslate(event.getX() - lastX, event.getY() - lastY);
            keepInView();
        }
        lastX = event.getX();
        lastY = event.getY();
        return true;
    }

    /** Sideways room left to pan: the pager turns the page only where there is none. */
    @Override
    public boolean canScrollHorizontally(int direction) {
        zoom.getValues(values);
        float x = values[Matrix.MTRANS_X];
        // With a width of 1000 at zoom 2, x ranges from -1000 to 0. Panning left is possible while
        // x is below 0, and panning right while x is above -1000. At zoom 1 both answers are
        // false.
        return direction < 0 ? x < 0 : x > getWidth() - getWidth() * getZoom();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.save();
        canvas.concat(zoom);
        super.onDraw(canvas);
        canvas.restore();
    }

    private float getZoom() {
        zoom.getValues(values);
        return values[Matrix.MSCALE_X];
    }

    /** Keeps the zoomed image covering the whole view. */
    private void keepInView() {
        zoom.getValues(values);
        float scale = values[Matrix.MSCALE_X];
        // With a width of 1000 at scale 2, a translation of 100 becomes 0 and one of -1500 becomes
        // -1000, so no empty space ever shows at an edge.
        float x = Math.max(getWidth() - getWidth() * scale, Math.min(0, values[Matrix.MTRANS_X]));
        float y = Math.max(getHeight() - getHeight() * scale, Math.min(0, values[Matrix.MTRANS_Y]));
        // Posts only the difference, which moves the translation onto the clamped point without
        // touching the scale.
        zoom.postTranslate(x - values[Matrix.MTRANS_X], y - values[Matrix.MTRANS_Y]);
        invalidate();
    }
}
