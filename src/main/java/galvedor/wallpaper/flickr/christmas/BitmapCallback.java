/*
 * Callback through which a loader hands over a bitmap once it is ready.
 */
package galvedor.wallpaper.flickr.christmas;

import android.graphics.Bitmap;

public interface BitmapCallback {
    public void onBitmapLoaded(Bitmap bmp);
}
