/*
 * Background task that sets the activity's current bitmap as the system wallpaper and then shows a
 * result message on the UI thread.
 */
package galvedor.wallpaper.flickr.christmas;

import android.app.WallpaperManager;
import android.content.Context;
import android.os.AsyncTask;

import java.io.IOException;

final class WallpaperSetTask extends AsyncTask {

  private ImageActivity activity;
  /**
   * Stays at this default unless setBitmap returns without throwing.
   */
  private String message = "Wallpaper not changed";

  WallpaperSetTask(ImageActivity activity) {
    this.activity = activity;
  }

  private Void setWallpaper() {
    // A null bitmap skips the wallpaper call entirely.
    if (activity.bitmap != null) {
      WallpaperManager wallManager = (WallpaperManager)activity.getSystemService(Context.WALLPAPER_SERVICE);
      try {
        wallManager.setBitmap(activity.bitmap);
        message = "Wallpaper changed";
      } catch (IOException e) {
        e.printStackTrace();
      }
    }
    return null;
  }

  @Override
  protected final Object doInBackground(Object... args) {
    return setWallpaper();
  }

  protected final void onPostExecute(Object arg0) {
    // Tells of a failure when bitmap was null or setBitmap threw.
    activity.showMessage(message);
  }
}
