/*
 * Puts a bitmap into one of MainActivity's six thumbnail slots (index 0 to 5); setThumbnail posts
 * it with runOnUiThread because image views may only change on the UI thread.
 */
package galvedor.wallpaper.flickr.christmas;

import android.graphics.Bitmap;
import android.util.Log;

final class SetThumbnailRunnable implements Runnable {

	private final int index;
	private final Bitmap bitmap;
	private MainActivity activity;

	SetThumbnailRunnable(MainActivity activity, int index, Bitmap bitmap) {
		this.activity = activity;
		this.index = index;
		this.bitmap = bitmap;
	}

	// This method is executed on UI thread
	@Override
	public final void run() {
		activity.thumbnails[index].setImageBitmap(bitmap);
		Log.e("Wallnook", "Set Bitmap now... 2");
	}
}
