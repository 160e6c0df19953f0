package galvedor.wallpaper.flickr.christmas;

import java.util.TimerTask;

/**
 * Fires once after the delay given in showMessage and hands the hide to the UI thread.
 */
final class ToastTimerTask extends TimerTask {

	final ImageActivity activity;

	ToastTimerTask(ImageActivity activity) {
		this.activity = activity;
	}

	// Notice this method is executed on separate thread used by Timer
	// so you can't update UI directly.
	@Override
	public final void run()
	{
		activity.runOnUiThread(new HideToastRunnable(this));
	}

}
