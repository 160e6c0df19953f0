/*
 * Holds the pan and zoom that a view reads and a controller changes. The setters only mark the
 * state as changed, and nothing is notified until notifyObservers is called. Because of that,
 * several setters can be grouped into one redraw. getZoomX and getZoomY turn the single zoom into
 * per-axis scales that depend on the aspect ratio.
 */
package galvedor.library.imagezoomview;

import java.util.Observable;

/**
 * Pan and zoom of an image. Pan x and y are the image point at the view's centre, as fractions of
 * the image's width and height; zoom 1 fits the whole image in the view. The setters mark the
 * state changed, and the caller's notifyObservers() passes the change on.
 */
public class ZoomState extends Observable {

    private float panX = 0.5f;
    private float panY = 0.5f;
    private float zoom = 1f;

    public float getPanX() {
        return panX;
    }

    public float getPanY() {
        return panY;
    }

    public float getZoom() {
        return zoom;
    }

    public void setPanX(float panX) {
        // An unchanged value does not mark the state, so setting the same value again causes no
        // redraw.
        if (panX != this.panX) {
            this.panX = panX;
            setChanged();
        }
    }

    public void setPanY(float panY) {
        if (panY != this.panY) {
            this.panY = panY;
            setChanged();
        }
    }

    public void setZoom(float zoom) {
        if (zoom != this.zoom) {
            this.zoom = zoom;
            setChanged();
        }
    }

    /**
     * The zoom along x for an image whose aspect ratio is aspect times the view's: an image wider
     * than the view fits its width at zoom 1, a narrower one its height.
     */
    public float getZoomX(float aspect) {
        return Math.min(zoom, zoom * aspect);
    }

    /**
     * Example: with aspect 2 the result is zoom / 2, because the wide image fits its width; with
     * aspect 0.5 it is zoom.
     */
    public float getZoomY(float aspect) {
        return Math.min(zoom, zoom / aspect);
    }
}
