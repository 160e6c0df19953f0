package galvedor.wallpaper.flickr.christmas;

import android.view.View;

final class FilterClickListener implements View.OnClickListener {

  private ImageActivity activity;
  FilterClickListener(ImageActivity activity) {
    this.activity = activity;
  }

  public final void onClick(View v) {
    // Resets first, then sets pan 0.50/0.46 at zoom 2; observers are notified once, after all
    // three changes.
    activity.zoomModel.reset();
    activity.zoomModel.getState().setPanX(0.50f);
    activity.zoomModel.getState().setPanY(0.46f);
    activity.zoomModel.getState().setZoom(2f);
    activity.zoomModel.getState().notifyObservers();
  }
}
