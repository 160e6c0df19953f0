/*
 * Advances to the next page and reloads the thumbnails; the modulo wraps the last page (8, with
 * nine pages) back to 0.
 */
package galvedor.wallpaper.flickr.christmas;

import android.view.View;

final class NextPageClickListener implements View.OnClickListener {
	
	private MainActivity activity;

	NextPageClickListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.pageIndex = (activity.pageIndex + 1) % activity.pageCount;
		activity.loadPage();
	}

}
