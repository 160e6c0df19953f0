/*
 * Click handler for a dialog's positive button; it does nothing, because an alert dialog closes
 * itself when one of its buttons is pressed.
 */
package galvedor.wallpaper.flickr.christmas;

import android.content.DialogInterface;

final class DialogOkListener implements android.content.DialogInterface.OnClickListener {

	private MainActivity activity;

	DialogOkListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// nothing to do, the dialog closes itself
	}

}
