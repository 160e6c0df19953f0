/*
 * Holds the one ZoomState that a view observes and changes it in response to gestures. Moves are
 * given as fractions of the view, and a move is turned into a fraction of the image by dividing by
 * the per-axis zoom, which depends on the aspect ratio the caller sets. Each change is clamped and
 * then ends with notifyObservers. Observable only notifies once a setter has marked a real change,
 * so a clamped move that changes nothing causes no redraw.
 */
package galvedor.library.imagezoomview;

/**
 * Changes a ZoomState in steps: pans, and zooms about a point, keeping the view's centre on the
 * image and the zoom between 1 and 16.
 */
public class ZoomControl {

    private static final float MIN_ZOOM = 1f;
    private static final float MAX_ZOOM = 16f;

    private final ZoomState state = new ZoomState();
    /**
     * With the default of 1, the image is treated as having the view's shape until setAspectRatio
     * is called.
     */
    private float aspectRatio = 1f;

    public ZoomState getZoomState() {
        return state;
    }

    /**
     * @param aspectRatio the image's aspect ratio against the view's
     */
    public void setAspectRatio(float aspectRatio) {
        this.aspectRatio = aspectRatio;
    }

    /**
     * Centres the whole image at zoom 1; the caller notifies the observers.
     */
    public void reset() {
        state.setPanX(0.5f);
        state.setPanY(0.5f);
        state.setZoom(1f);
    }

    /**
     * Moves the view by dx and dy, in fractions of the view's width and height.
     */
    public void pan(float dx, float dy) {
        // Example: at zoomX 2, a drag of half the view's width moves panX by 0.25 of the image's
        // width; clamping to 0..1 keeps the centre of the view on the image.
        state.setPanX(limit(state.getPanX() + dx / state.getZoomX(aspectRatio), 0f, 1f));
        state.setPanY(limit(state.getPanY() + dy / state.getZoomY(aspectRatio), 0f, 1f));
        state.notifyObservers();
    }

    /**
     * Multiplies the zoom by factor, keeping the image point under x, y (fractions of the view's
     * width and height) in place.
     */
    public void zoom(float factor, float x, float y) {
        float zoomX = state.getZoomX(aspectRatio);
        float zoomY = state.getZoomY(aspectRatio);
        // Clamping may apply only part of factor, so the pan below uses the zoom that was actually
        // set.
        state.setZoom(limit(state.getZoom() * factor, MIN_ZOOM, MAX_ZOOM));
        float newZoomX = state.getZoomX(aspectRatio);
        float newZoomY = state.getZoomY(aspectRatio);
        // The image point under x is pan + (x - 0.5) / zoom; this keeps that point the same at
        // both zooms. Example: with pan 0.5 and zoom going from 1 to 2 at x = 1, the new pan is
        // 0.5 + 0.5 * (1 - 0.5) = 0.75, and 0.75 + 0.5 / 2 is still 1.
        state.setPanX(limit(state.getPanX() + (x - 0.5f) * (1f / zoomX - 1f / newZoomX), 0f, 1f));
        state.setPanY(limit(state.getPanY() + (y - 0.5f) * (1f / zoomY - 1f / newZoomY), 0f, 1f));
        state.notifyObservers();
    }

    private static float limit(float value, float min, float max) {
        return Math.max(min, Math.min(max, value));
    }
}
