/*
 * Runnable that looks up a bitmap in the loader's memory cache, keyed by the request URL string,
 * and delivers it to the request's callback.
 */
package galvedor.wallpaper.flickr.christmas;

import android.graphics.Bitmap;

import java.lang.ref.SoftReference;

final class CachedBitmapDelivery implements Runnable {

  private final LoadRequest request;
  private LoadQueueRunnable owner;

  CachedBitmapDelivery(LoadQueueRunnable owner, LoadRequest request) {
    this.owner = owner;
    this.request = request;
  }

  public final void run() {
    if (request.callback != null) {
      // A missing entry delivers nothing; a soft reference already cleared by the collector yields
      // null, which is passed on.
      SoftReference ref = (SoftReference)owner.loader.memoryCache.get(request.url.toString());
      if (ref != null) {
        request.callback.onBitmapLoaded((Bitmap)ref.get());
      }
    }
  }
}
