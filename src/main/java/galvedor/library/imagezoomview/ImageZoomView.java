/*
 * Draws a window of a bitmap chosen by a ZoomState. onDraw turns the state's pan and per-axis zoom
 * into a source rectangle in bitmap pixels and a target rectangle in view pixels, then clips both
 * where the window runs off the image. The view observes one state at a time and redraws on every
 * notification, so code that changes the state only has to call notifyObservers. Nothing is drawn
 * until both setImage and setZoomState have been called.
 */
package galvedor.library.imagezoomview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import java.util.Observable;
import java.util.Observer;

/**
 * Draws the part of an image that a ZoomState selects, and redraws when the state changes.
 */
public class ImageZoomView extends View implements Observer {

    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
    /**
     * Both rectangles are reused on every draw rather than allocated each time.
     */
    private final Rect src = new Rect();
    private final Rect dst = new Rect();
    private Bitmap bitmap;
    private ZoomState state;

    public ImageZoomView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setImage(Bitmap bitmap) {
        this.bitmap = bitmap;
        invalidate();
    }

    /**
     * The image's aspect ratio against the view's; 1 until both have a size.
     */
    public float getAspectRatio() {
        if (bitmap == null || getWidth() == 0 || getHeight() == 0) {
            return 1f;
        }
        // Example: a 1600 x 1000 image in a 400 x 500 view gives 1.6 / 0.8 = 2, so relative to its
        // height the image is twice as wide as the view.
        return ((float) bitmap.getWidth() / bitmap.getHeight()) / ((float) getWidth() / getHeight());
    }

    public void setZoomState(ZoomState state) {
        // Detaches from the old state so that it stops redrawing this view; the new state must not
        // be null, since addObserver is called on it.
        if (this.state != null) {
            this.state.deleteObserver(this);
        }
        this.state = state;
        state.addObserver(this);
        invalidate();
    }

    @Override
    public void update(Observable observable, Object data) {
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (bitmap == null || state == null) {
            return;
        }
        float aspect = getAspectRatio();
        int viewW = getWidth(), viewH = getHeight();
        int bitmapW = bitmap.getWidth(), bitmapH = bitmap.getHeight();
        // View pixels per image pixel along each axis.
        float scaleX = state.getZoomX(aspect) * viewW / bitmapW;
        float scaleY = state.getZoomY(aspect) * viewH / bitmapH;
        // The image point at the centre, in bitmap pixels, minus half the view's width converted
        // to bitmap pixels. Example: a 1600 x 1000 image in a 400 x 500 view at zoom 1 with pan
        // 0.5 gives aspect 2, scaleX 0.25 and scaleY 0.5 * 500 / 1000 = 0.25, so src becomes 0,
        // -500, 1600, 1500.
        src.left = (int) (state.getPanX() * bitmapW - viewW / (scaleX * 2));
        src.top = (int) (state.getPanY() * bitmapH - viewH / (scaleY * 2));
        src.right = (int) (src.left + viewW / scaleX);
        src.bottom = (int) (src.top + viewH / scaleY);
        dst.set(0, 0, viewW, viewH);
        // Where the selection runs past the image, keep it inside and shrink the target to match.
        if (src.left < 0) {
            dst.left += (int) (-src.left * scaleX);
            src.left = 0;
        }
        if (src.right > bitmapW) {
            dst.right -= (int) ((src.right - bitmapW) * scaleX);
            src.right = bitmapW;
        }
        // In the example, top -500 moves dst.top down by 500 * 0.25 = 125, and bottom 1500 moves
        // dst.bottom up by 125, so the image fills rows 125 to 375.
        if (src.top < 0) {
            dst.top += (int) (-src.top * scaleY);
            src.top = 0;
        }
        if (src.bottom > bitmapH) {
            dst.bottom -= (int) ((src.bottom - bitmapH) * scaleY);
            src.bottom = bitmapH;
        }
        canvas.drawBitmap(bitmap, src, dst, paint);
    }
}
