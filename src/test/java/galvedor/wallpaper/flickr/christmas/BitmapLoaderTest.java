/*
 * Checks BitmapLoader's caching and failure paths against photo 0's thumbnail URL served by
 * FlickrStandIn. A first load returns null and delivers the bitmap through the callback later. A
 * repeat on the same loader returns the same instance at once from memory. A new loader with
 * nothing to download from falls back to the cache file on disk.
 */
package galvedor.wallpaper.flickr.christmas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.os.Looper;

import org.junit.Test;

public class BitmapLoaderTest extends StandInTestBase {

    private static final String URL = "http://farm1.static.flickr.com/" + IDS[0] + "_s.jpg";

    @Test
    public void secondLoadComesFromMemoryThenFromDiskForANewLoader() throws Exception {
        BitmapLoader loader = new BitmapLoader();
        Bitmap[] loaded = new Bitmap[1];
        assertNull(loader.load(URL, bmp -> loaded[0] = bmp));
        waitFor(() -> loaded[0] != null);
        // A null callback is passed, so the result can only come back as the return value.
        assertSame(loaded[0], loader.load(URL, null));

        flickr.stop();
        // With nothing to download from and an empty memory cache, only the disk copy can supply
        // these pixels.
        assertTrue(new BitmapLoader().load(URL, null).sameAs(loaded[0]));
    }

    @Test
    public void cacheFileThatDoesNotDecodeIsFetchedAgain() throws Exception {
        BitmapLoader loader = new BitmapLoader();
        // An empty file at the cache path cannot decode, so the load has to download again before
        // the callback fires.
        assertTrue(loader.cacheFile(URL).createNewFile());
        Bitmap[] loaded = new Bitmap[1];
        assertNull(loader.load(URL, bmp -> loaded[0] = bmp));
        waitFor(() -> loaded[0] != null);
    }

    @Test
    public void failedDownloadGivesNoCallbackAndNoCacheEntry() throws Exception {
        flickr.stop();
        BitmapLoader loader = new BitmapLoader();
        String[] error = new String[1];
        loader.setErrorListener((e, message) -> error[0] = message);
        boolean[] called = new boolean[1];
        loader.load(URL, bmp -> called[0] = true);
        waitFor(() -> error[0] != null);
        // Runs anything still posted to the main thread, so a late success callback would have
        // shown up before called is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Could not get remote high resolution image", error[0]);
        assertFalse(called[0]);
        assertTrue(loader.memoryCache.isEmpty());
        assertFalse(loader.cacheFile(URL).exists());
    }
}
