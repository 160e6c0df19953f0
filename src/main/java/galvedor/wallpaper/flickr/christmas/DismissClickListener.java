/*
 * Dialog button listener whose click handler leaves both the dialog and the activity untouched.
 */
package galvedor.wallpaper.flickr.christmas;

import android.content.DialogInterface;

final class DismissClickListener implements DialogInterface.OnClickListener {

  private ImageActivity activity;
  DismissClickListener(ImageActivity activity) {
    this.activity = activity;
  }

  public final void onClick(DialogInterface dialog, int which) { }
}
