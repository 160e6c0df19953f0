/*
 * Plain holder for one size entry; unset widths and heights stay 0.
 */
package galvedor.wallpaper.flickr.christmas;

public final class ImageSize {
  String label;
  int width;
  int height;
  String source;
  String url;
  String media;
}
