/*
 * Runnable that hands an already loaded bitmap to the request's callback.
 */
package galvedor.wallpaper.flickr.christmas;

import android.graphics.Bitmap;

final class BitmapDelivery implements Runnable {

  private final Bitmap bitmap;
  private final LoadRequest request;
  private LoadQueueRunnable owner;

  BitmapDelivery(LoadQueueRunnable owner, LoadRequest request, Bitmap bitmap) {
    this.owner = owner;
    this.request = request;
    this.bitmap = bitmap;
  }

  /**
   * Delivery is skipped when the request has no callback; the bitmap is passed on as given,
   * without checks.
   */
  public final void run() {
    if (request.callback != null) {
      request.callback.onBitmapLoaded(bitmap);
    }
  }
}
