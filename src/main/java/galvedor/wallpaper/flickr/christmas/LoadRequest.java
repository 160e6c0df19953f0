package galvedor.wallpaper.flickr.christmas;

import java.net.URL;

/**
 * A queued request to download a bitmap and pass it to a callback.
 */
final class LoadRequest
{
    /**
     * The loader argument is not stored; load fills in url and callback.
     */
    LoadRequest(BitmapLoader bitmapLoader)
    {
    }

    public URL url;
    public BitmapCallback callback;
}
