package galvedor.wallpaper.flickr.christmas;

/**
 * Receives an exception together with a message describing it.
 */
public interface ErrorListener {

  /**
   * Called when an error occurs.
   *
   * @param error  Details about the error.
   */
  void onError(Exception error, String msg);
}
