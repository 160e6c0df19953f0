/*
 * Runs on the UI thread to show the fetched photo details: an attribution line, a click handler
 * for the photo page and a license icon chosen from the license code.
 */
package galvedor.wallpaper.flickr.christmas;

import android.util.Log;

final class DetailsUpdater implements Runnable {
  final DetailsFetchTask task;
  DetailsUpdater(DetailsFetchTask task) {
    this.task = task;
  }

  public final void run() {
    Log.e("WallpaperApp", "Run on UI Thread ");
    if (task.activity.photoInfo != null) {
      // Falls back to ownerUsername when ownerName is null or empty, e.g. ownerName "" and
      // ownerUsername "snowfan" give "Photo by snowfan" plus a newline.
      String title = "Photo by " + task.activity.photoInfo.ownerName + "\n";
      if (task.activity.photoInfo.ownerName == null ||
          task.activity.photoInfo.ownerName.equals(""))
        title = "Photo by " + task.activity.photoInfo.ownerUsername + "\n";
      // Without a page URL the listener is cleared, so taps on the info text no longer start the
      // photo page activity.
      if (task.activity.photoInfo.photoPageUrl != null) {
        task.activity.infoText.setOnClickListener(new PhotoPageClickListener(this));
      } else
        task.activity.infoText.setOnClickListener(null);

      // Only codes "1" to "6" change the icon; a null or any other code leaves photoView showing
      // what it had.
      if (task.activity.photoInfo.license != null) {
        if (task.activity.photoInfo.license.equals("4"))
          task.activity.photoView.setImageResource(R.drawable.cc4);
        else if (task.activity.photoInfo.license.equals("6"))
          task.activity.photoView.setImageResource(R.drawable.cc6);
        else if (task.activity.photoInfo.license.equals("3"))
          task.activity.photoView.setImageResource(R.drawable.cc3);
        else if (task.activity.photoInfo.license.equals("2"))
          task.activity.photoView.setImageResource(R.drawable.cc2);
        else if (task.activity.photoInfo.license.equals("1"))
          task.activity.photoView.setImageResource(R.drawable.cc1);
        else if (task.activity.photoInfo.license.equals("5"))
          task.activity.photoView.setImageResource(R.drawable.cc5);
      }
      task.activity.infoText.setText(title);
    }
  }
}
