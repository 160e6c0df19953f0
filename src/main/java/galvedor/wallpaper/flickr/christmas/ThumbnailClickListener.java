/*
 * Opens ImageActivity for the photo shown in the tapped slot, passing its id as the photoid extra.
 */
package galvedor.wallpaper.flickr.christmas;

import android.content.Intent;
import android.util.Log;
import android.view.View;

final class ThumbnailClickListener implements View.OnClickListener {

	private MainActivity activity;
	private int index;

	ThumbnailClickListener(MainActivity activity, int index) {
		this.activity = activity;
		this.index = index;
	}

	@Override
	public final void onClick(View arg0) {
		// Uses the same offset as loadPage, so the id matches the thumbnail on screen; e.g. page
		// 2, slot 4 gives 12 + 4 = 16.
		int page = activity.pageIndex * 6 % (activity.pageCount * 6);
		int i = page + index;
		long photoId = activity.photoIds[i];

		Log.e("Wallnook", "Index : " + i);
		Intent intent = new Intent(activity, ImageActivity.class);
		intent.putExtra("photoid", photoId);
		activity.startActivityForResult(intent, 1);
	}
}
