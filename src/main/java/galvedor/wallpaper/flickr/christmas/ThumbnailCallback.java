/*
 * Remembers which thumbnail slot a download belongs to and passes the loaded bitmap to
 * MainActivity.setThumbnail for that slot.
 */
package galvedor.wallpaper.flickr.christmas;

import android.graphics.Bitmap;

final class ThumbnailCallback implements BitmapCallback {

	private final int index;
	private MainActivity activity;

	ThumbnailCallback(MainActivity activity, int index) {
		this.activity = activity;
		this.index = index;
	}

	@Override
	public final void onBitmapLoaded(Bitmap bmp) {
		activity.setThumbnail(index, bmp);
	}
}
