/*
 * Hides the info layout on the size-fetch task's activity; it touches views, so it must run on the
 * UI thread.
 */
package galvedor.wallpaper.flickr.christmas;

import android.view.View;

final class HideInfoLayoutRunnable implements Runnable {

	private SizeFetchTask task;

	HideInfoLayoutRunnable(SizeFetchTask task) {
		this.task = task;
	}

	@Override
	public final void run() {
		task.activity.findViewById(R.id.linearLayoutInfo2).setVisibility(View.GONE);	
	}
}
