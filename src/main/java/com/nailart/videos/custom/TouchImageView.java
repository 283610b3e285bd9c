/*
 * Feeds every touch to a ScaleGestureDetector. Each scale step clamps the total zoom to between 1
 * and 5 and turns it into a relative factor. That factor is then applied to zoomMatrix around the
 * pinch's focus point.
 */
package com.nailart.videos.custom;

import android.content.Context;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * An ImageView whose image a pinch zooms, from the fitted size up to five times it.
 */
public class TouchImageView extends AppCompatImageView {
    public final Matrix zoomMatrix = new Matrix();
    public float zoom = 1f;
    public final ScaleGestureDetector scaleDetector;

    public TouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // For example, with zoom at 4 and a scale factor of 1.5, 6 is clamped to 5, so
                // factor is 5 / 4 = 1.25 and zoom ends at 5.
                float factor = Math.max(1f, Math.min(zoom * detector.getScaleFactor(), 5f)) / zoom;
                zoom *= factor;
                // Start from the fitted image the first time.
                if (getScaleType() != ScaleType.MATRIX) {
                    // The fitted matrix is copied before switching to MATRIX, so zooming starts
                    // from the fitted size and not from an unscaled image.
                    zoomMatrix.set(getImageMatrix());
                    setScaleType(ScaleType.MATRIX);
                }
                zoomMatrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                setImageMatrix(zoomMatrix);
                return true;
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Keep the pager from taking a pinch for a swipe.
        if (event.getPointerCount() > 1) getParent().requestDisallowInterceptTouchEvent(true);
        scaleDetector.onTouchEvent(event);
        // Returning true keeps the rest of the gesture coming to this view.
        return true;
    }
}
