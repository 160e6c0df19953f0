/*
 * Turns touch events on a view into ZoomControl calls. Every event goes to the
 * ScaleGestureDetector first, and during a pinch the detector calls back into onScale, which zooms
 * about the gesture's focus point. Single-finger moves are turned into pans from the distance
 * since the previous event. setZoomControl must be called before the first touch.
 */
package galvedor.library.imagezoomview;

import android.content.Context;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

/**
 * Touch listener for an ImageZoomView: one finger dragging pans the image along with it, two
 * fingers pinching zoom it about the point between them.
 */
public class ZoomTouchListener extends ScaleGestureDetector.SimpleOnScaleGestureListener
        implements View.OnTouchListener {

    private final ScaleGestureDetector scaleDetector;
    private ZoomControl zoomControl;
    /**
     * Set on every touch before the detector runs, because onScale is called from inside
     * scaleDetector.onTouchEvent and needs the view's size.
     */
    private View view;
    private float lastX;
    private float lastY;

    public ZoomTouchListener(Context context) {
        scaleDetector = new ScaleGestureDetector(context, this);
    }

    public void setZoomControl(ZoomControl zoomControl) {
        this.zoomControl = zoomControl;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        view = v;
        scaleDetector.onTouchEvent(event);
        int action = event.getActionMasked();
        // Follows the first pointer that stays down, so lifting one finger of a pinch doesn't jump.
        int index = action == MotionEvent.ACTION_POINTER_UP && event.getActionIndex() == 0 ? 1 : 0;
        float x = event.getX(index);
        float y = event.getY(index);
        // Only one pointer pans, so the fingers of a pinch zoom without also moving the image.
        if (action == MotionEvent.ACTION_MOVE && event.getPointerCount() == 1) {
            // Dragging the image right shows more of its left side.
            zoomControl.pan((lastX - x) / v.getWidth(), (lastY - y) / v.getHeight());
        }
        // Stored on every event, including the down event, so each move is measured from the event
        // just before it.
        lastX = x;
        lastY = y;
        return true;
    }

    @Override
    public boolean onScale(ScaleGestureDetector detector) {
        // Returning true makes each factor relative to the previous event, and ZoomControl
        // multiplies these into the zoom.
        zoomControl.zoom(detector.getScaleFactor(), detector.getFocusX() / view.getWidth(),
                detector.getFocusY() / view.getHeight());
        return true;
    }
}
