/*
 * Worker loop of BitmapLoader, run on the loader's background thread. It takes queued requests in
 * order and downloads each bitmap. It keeps each result in the memory cache as a soft reference
 * and writes a copy to disk. It then posts delivery back through the loader's handler.
 */
package galvedor.wallpaper.flickr.christmas;

import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.ref.SoftReference;

final class LoadQueueRunnable implements Runnable
    {
        final BitmapLoader loader;

		LoadQueueRunnable(BitmapLoader bitmapLoader)
        {
        	this.loader = bitmapLoader;
        }
        
        @Override
        public final void run()
        {
            // Locks on the shared runnable so that two worker threads of one loader never drain
            // the queue at the same time.
            synchronized (this)
            {
                // Runs until the queue is empty and then lets the thread end; the next load call
                // starts a new one.
                while (loader.queue.size() > 0)
                {
                    LoadRequest req = (LoadRequest) loader.queue.remove(0);
                    if (loader.memoryCache.containsKey(req.url.toString()) && loader.memoryCache.get(req.url.toString()) != null)
                    {
                        loader.handler.post(new CachedBitmapDelivery(this, req));
                        continue;
                    }
                    
                    // Returns null on any error, in which case the request is dropped and its
                    // callback is never called.
                    Bitmap bmp = loader.download(req.url);
                    if (bmp != null)
                    {
                        loader.memoryCache.put(req.url.toString(), new SoftReference(bmp));
                    
                        try
                        {
                            // Disk copy in the loader's format; any failure only skips the disk
                            // cache, and the bitmap is still delivered.
                            File file = loader.cacheFile(req.url.toString());
                            file.createNewFile();
                            FileOutputStream out = new FileOutputStream(file);
                            bmp.compress(loader.format, loader.quality, out);
                            out.close();
                        }
                        catch (Throwable t)
                        {
                            // the disk cache is optional
                        }
                    
                        // Posted through the handler so that delivery runs on the thread that
                        // created the loader's Handler.
                        loader.handler.post(new BitmapDelivery(this, req, bmp));
                    }
                }
            }
        }
    }
