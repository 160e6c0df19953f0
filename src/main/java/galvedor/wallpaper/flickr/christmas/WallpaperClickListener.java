/*
 * Shows a progress message, then starts a WallpaperSetTask for ImageActivity's current photo with
 * execute().
 */
package galvedor.wallpaper.flickr.christmas;

import android.view.View;

final class WallpaperClickListener implements View.OnClickListener {

	private ImageActivity activity;

	WallpaperClickListener(ImageActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View arg0) {
		activity.showMessage("Changing Wallpaper...");
		(new WallpaperSetTask(activity)).execute();
	}

}
