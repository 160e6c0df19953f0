/*
 * Opens the help dialog when tapped: it inflates the help layout, loads a bundled HTML page into
 * its web view, and shows the result in an alert dialog titled with the app name.
 */
package galvedor.wallpaper.flickr.christmas;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;

final class HelpClickListener implements View.OnClickListener {

	private MainActivity activity;

	HelpClickListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View arg0) {
		// inflate the help layout
		LayoutInflater li = (LayoutInflater) activity

		.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		// Null parent, because the view is handed to the dialog through setView rather than
		// attached to a container here.
		View promptsView = li.inflate(R.layout.help, null);

		WebView wv = (WebView) promptsView.findViewById(R.id.webView1);
		// A transparent background lets the dialog's own background show through the page.
		wv.setBackgroundColor(Color.TRANSPARENT);

		wv.loadUrl("file:///android_asset/about.html");

		new AlertDialog.Builder(activity)
				.setTitle(
						activity.getResources().getString(R.string.app_name))
				.setView(promptsView)
				.setPositiveButton("Ok", new DialogOkListener(activity))
				.create().show();
	}
}
