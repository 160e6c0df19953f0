/*
 * Saves ImageActivity's full bitmap as a JPEG at quality 80 in the category folder and reports the
 * path or an error through the activity's toast message.
 */
package galvedor.wallpaper.flickr.christmas;

import android.graphics.Bitmap;
import android.view.View;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

final class SaveClickListener implements View.OnClickListener {

	private ImageActivity activity;

	SaveClickListener(ImageActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View arg0) {
		String message = "";
		try {
			
			File f = new File (activity.baseDir + activity.categoryDir);  
			f.mkdirs();
			// E.g. photo 71330653 gives
			// /sdcard/WallnookWallpapers/Christmas/christmas_71330653.jpg; filePrefix starts with
			// a slash because a File's string form has no trailing one.
			f = new File(f + activity.filePrefix + activity.photoId + ".jpg");  
			
			FileOutputStream fos = new FileOutputStream(f);
			BufferedOutputStream bos = new BufferedOutputStream(fos);
			try {
				// Needs activity.bitmap to be set; the button stays disabled until
				// ShowFlickrBitmapCallback sets it.
				activity.bitmap.compress(Bitmap.CompressFormat.JPEG, 80, bos);
				bos.flush();
			} finally {
				// Closed in finally so the file is released even if compressing throws.
				bos.close();
			}

			message = "File saved: " + f;
			
		} catch (IOException e1) {
			e1.printStackTrace();
			message = "Error saving image";
		}
		activity.showMessage(message);
	}

}
