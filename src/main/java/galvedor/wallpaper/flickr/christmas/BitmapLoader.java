package galvedor.wallpaper.flickr.christmas;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.net.MalformedURLException;
import java.net.URI;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.entity.BufferedHttpEntity;
import org.apache.http.impl.client.DefaultHttpClient;

/**
 * Memory and disk cache with a background download queue. The Handler binds to the constructing
 * thread's Looper, so create instances on a thread that has one (here the UI thread). Deliveries
 * then run on that thread.
 */
public final class BitmapLoader {
    
    Bitmap.CompressFormat format = Bitmap.CompressFormat.PNG;
    int quality = 75;
    final HashMap memoryCache = new HashMap();
    final ArrayList queue = new ArrayList();
    final Handler handler = new Handler();
    private LoadQueueRunnable worker = new LoadQueueRunnable(this);
    private Thread thread;
    private ErrorListener errorListener = null;
    
    private String cacheDir;
    
    public BitmapLoader() {
    	cacheDir = Environment.getExternalStorageDirectory() 
    			+ "/WallnookWallpapers/Christmas/cache";

		Log.e("Flickr", "External Dir: " + cacheDir);
		
		File f = new File(cacheDir);
		f.mkdirs();
		
        thread = new Thread(worker);
    }
    
    /**
     * File name is the hex of url.hashCode() plus the format name, e.g. "<cacheDir>/1a2b3c4d.PNG".
     * URLs with equal hash codes share one file.
     */
    File cacheFile(String url)
    {
        String id = Integer.toHexString(url.hashCode());
        String ext = format.name();
        File f = new File(cacheDir + "/" + id + "." + ext);
        return f;
    }
    
    /**
     * Returns the Bitmap for the Url from the memory cache or the disk cache.
     * If it is in neither, null is returned and a background thread is started
     * to download it and pass it to the callback.
     * 
     * @param url the url of the image
     * @param callback the bitmap callback
     * @return a Bitmap, or null if it is not cached yet
     * @throws MalformedURLException if the url cannot be tranformed to a
     *             {@link URL}
     */
    public final Bitmap load(String url, BitmapCallback callback) throws MalformedURLException
    {
        Bitmap retVal = null;
        // Entries are SoftReferences, which the garbage collector may clear; a cleared entry falls
        // through to the disk check.
        if (memoryCache.containsKey(url))
        {
            SoftReference ref = (SoftReference) memoryCache.get(url);
            if (ref != null && ref.get() != null)
            {
                retVal = (Bitmap) ref.get();
            }
        }
        if (retVal == null)
        {
            if (cacheFile(url).exists()) {
            	// The path built here must match cacheFile's naming, or disk hits would never be
            	// read.
            	BitmapDrawable d = (BitmapDrawable) BitmapDrawable.createFromPath(cacheDir + "/" + Integer.toHexString(url.hashCode()) + "." + format.name());
            	// On a hit the callback is never called; the bitmap is only returned. A file that
            	// does not decode, e.g. one cut short, is downloaded again below.
            	retVal = d == null ? null : d.getBitmap();
            }
            if (retVal == null) {
	            LoadRequest req = new LoadRequest(this);
	            req.url = new URL(url);
	            req.callback = callback;
	            queue.add(req);
	            // start the worker thread, or a new one if the last has finished
	            if (thread.getState() == Thread.State.NEW)
	            {
	                thread.start();
	            }
	            else if (thread.getState() == Thread.State.TERMINATED)
	            {
	                thread = new Thread(worker);
	                thread.start();
	            }
            }
        }
        return retVal;
    }
    
    /**
     * Downloads the actual image as a resource from a URL.
     * 
     * @param resource - a URL pointing to the image to download
     * @return Bitmap retrieved from the url, or null in the case of an error
     */
    public final Bitmap download(final URL resource)
    {
        // Null is returned both on errors and when the data does not decode as an image. The
        // listener is called only for the caught exceptions.
        Bitmap retVal = null;
        try
        {
            HttpGet get = new HttpGet(URI.create(resource.toString()));
            DefaultHttpClient dhc = new DefaultHttpClient();
            HttpResponse response = dhc.execute(get);
            HttpEntity entity = response.getEntity();
            BufferedHttpEntity bufHttpEntity = new BufferedHttpEntity(entity);
            dhc.getConnectionManager().shutdown();
            InputStream is = bufHttpEntity.getContent();
            retVal = BitmapFactory.decodeStream(is);
            
        }
        catch (MalformedURLException e)
        {
            Log.e("*************", "Bad ad URL", e);
            if (errorListener != null)
            {
                errorListener.onError(e, "Invalid Image URL");
            }
        }
        catch (IOException e)
        {
            if (errorListener != null)
            {
                errorListener.onError(e, "Could not get remote high resolution image");
            }
        }
        return retVal;
    }
    
    public final void setErrorListener(ErrorListener listener)
    {
        this.errorListener = listener;
    }
    
    
}
