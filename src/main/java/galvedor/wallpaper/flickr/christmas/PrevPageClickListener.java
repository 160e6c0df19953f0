/*
 * Steps back a page and reloads; adding pageCount before the modulo keeps the result non-negative,
 * so page 0 goes to 8.
 */
package galvedor.wallpaper.flickr.christmas;

import android.view.View;

final class PrevPageClickListener implements View.OnClickListener {
	
	private MainActivity activity;

	PrevPageClickListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.pageIndex = (activity.pageIndex - 1 + activity.pageCount) % activity.pageCount;
		activity.loadPage();
	}
	
}
