/*
 * Click listener that resets the activity's zoom model to a fixed view: pan 0.50 by 0.46, zoom 2.
 */
package galvedor.wallpaper.flickr.christmas;

import android.view.View;

final class FilterClickListener implements View.OnClickListener {

  private ImageActivity activity;
  FilterClickListener(ImageActivity activity) {
    this.activity = activity;
  }

  public final void onClick(View v) {
    activity.zoomModel.reset();
    activity.zoomModel.getZoomState().setPanX(0.50f);
    activity.zoomModel.getZoomState().setPanY(0.46f);
    activity.zoomModel.getZoomState().setZoom(2f);
    // Observers are told once, after all three values are set.
    activity.zoomModel.getZoomState().notifyObservers();
  }
}
