/*
 * Opens a dialog titled with the app's name that shows the bundled about.html page in a WebView,
 * with one Ok button. The layout is inflated fresh on every click, so each tap builds a new
 * dialog.
 */
package galvedor.wallpaper.flickr.christmas;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;

/**
 * Shows a help dialog that displays the bundled about.html asset in a WebView.
 */
final class ImageHelpClickListener implements View.OnClickListener {

  private ImageActivity activity;
  ImageHelpClickListener(ImageActivity activity) {
    this.activity = activity;
  }

  public final void onClick(View v) {
    LayoutInflater inflater = (LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    // No parent is passed, because the dialog takes the layout through setView.
    View layout = inflater.inflate(R.layout.help, null);
    WebView help = (WebView)layout.findViewById(R.id.webView1);
    // Color 0 is fully transparent, so the dialog background shows behind the page.
    help.setBackgroundColor(Color.TRANSPARENT);
    help.loadUrl("file:///android_asset/about.html");

    // The dialog is built on the activity, which supplies both its window and the app_name string.
    AlertDialog.Builder adBuilder = new AlertDialog.Builder(activity);
    // AlertDialog dismisses itself after a button click, so the Ok listener needs no body.
    adBuilder.setTitle(activity.getResources().getString(R.string.app_name)).setView(layout).setPositiveButton("Ok", new DismissClickListener(activity));
    AlertDialog alert = adBuilder.create();
    alert.show();
  }
}
