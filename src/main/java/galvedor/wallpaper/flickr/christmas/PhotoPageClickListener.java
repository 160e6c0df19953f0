/*
 * Opens the photo's page URL in whatever activity handles an ACTION_VIEW intent for it.
 */
package galvedor.wallpaper.flickr.christmas;

import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.View;

final class PhotoPageClickListener implements View.OnClickListener {

  private DetailsUpdater owner;
  PhotoPageClickListener(DetailsUpdater owner) {
    this.owner = owner;
  }

  public final void onClick(View v) {
    // Reads photoPageUrl at click time through the updater, task and activity, so it follows
    // whatever photoInfo holds then.
    Log.e("WallpaperApp", "PhotoPage" + owner.task.activity.photoInfo.photoPageUrl);
    Intent gotoPhotoPage = new Intent(Intent.ACTION_VIEW,
        Uri.parse(owner.task.activity.photoInfo.photoPageUrl));
    owner.task.activity.startActivity(gotoPhotoPage);
  }
}
