/*
 * Sets ImageActivity's info text; onError posts it through runOnUiThread so that errors can be
 * reported from any thread.
 */
package galvedor.wallpaper.flickr.christmas;

final class ShowInfoTextRunnable implements Runnable {

	private ImageActivity activity;
	private final String text;

	ShowInfoTextRunnable(ImageActivity activity, String text) {
		this.activity = activity;
		this.text = text;
	}

	// This method is executed on UI thread
	@Override
	public final void run() {
		activity.infoText.setText(text);
	}

}
