/*
 * Shows a message in ImageActivity's toast view and makes the view visible; showMessage posts it
 * to the UI thread and schedules a timer task that later hides the view.
 */
package galvedor.wallpaper.flickr.christmas;

import android.util.Log;
import android.view.View;

final class ShowToastRunnable implements Runnable {

	private ImageActivity activity;
	private final String text;

	ShowToastRunnable(ImageActivity activity, String text) {
		this.activity = activity;
		this.text = text;
	}

	// This method is executed on UI thread
	@Override
	public final void run() {
		Log.e("Wallnook", "Showing message 2: " + text);
		activity.toastView.setText(text);
		activity.toastView.setVisibility(View.VISIBLE);
	}
}
