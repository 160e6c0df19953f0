/*
 * Receives the full-size bitmap for ImageActivity, keeps it for saving and wallpaper, shows it
 * zoomed, enables Save and Wallpaper and hides the info layout; it touches views directly, so it
 * must run on the UI thread.
 */
package galvedor.wallpaper.flickr.christmas;

import android.graphics.Bitmap;
import android.util.Log;
import android.view.View;

final class ShowFlickrBitmapCallback implements BitmapCallback {

	private SizeFetchTask task;

	ShowFlickrBitmapCallback(SizeFetchTask task) {
		this.task = task;
	}
	
	@Override
	public final void onBitmapLoaded(Bitmap bmp)
	{
		task.activity.bitmap = bmp;
		Log.e("Wallnook", "Loaded from Flickr");
		task.activity.showBitmap(task.activity.bitmap);
		task.activity.saveButton.setEnabled(true);
		task.activity.wallpaperButton.setEnabled(true);
		task.activity.findViewById(R.id.linearLayoutInfo2).setVisibility(View.GONE);
	}
}
