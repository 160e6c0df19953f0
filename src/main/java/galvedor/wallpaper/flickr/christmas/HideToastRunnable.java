package galvedor.wallpaper.flickr.christmas;

import android.view.View;

/**
 * Hides the toast; posted to the UI thread by ToastTimerTask.
 */
final class HideToastRunnable implements Runnable {

	private ToastTimerTask timerTask;

	HideToastRunnable(ToastTimerTask timerTask) {
		this.timerTask = timerTask;
	}

	// This method is executed on UI thread
	@Override
	public final void run() {
		timerTask.activity.toastView.setVisibility(View.GONE);
	}

}
