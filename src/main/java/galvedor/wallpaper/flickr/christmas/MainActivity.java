/*
 * Home screen with six thumbnails that page through a fixed list of photo ids. Each id maps to a
 * string resource holding its image URL. loadPage looks those up for the current page and asks one
 * BitmapLoader per slot for the bitmap: cached bitmaps show at once, and ThumbnailCallback fills
 * the other slots when their downloads finish. The Next and Prev listeners change pageIndex and
 * call loadPage again, and tapping a thumbnail opens ImageActivity for that id.
 */
package galvedor.wallpaper.flickr.christmas;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.google.ads.AdRequest;
import com.google.ads.AdView;

import java.net.MalformedURLException;
import java.util.HashMap;
import java.util.Map;

public class MainActivity extends Activity implements ErrorListener
{
	/**
	 * Each id needs a string resource u<id> holding its URL; nine pages of six read indices 0 to
	 * 53.
	 */
	public long[] photoIds = {
			// Christmas
			4212089406l, 5256715874l, 5285732154l, // 3
			5248229695l, 2052004039l, 4091103378l, // 3
			71330653l, 3102609358l, 2063095876l, // 3
			2112447460l, 4176733748l, 4246259612l, // 3
			3073405588l, 4240968496l, 3389058334l, // 3
			5292954424l, 4100974453l, 3082223673l, // 3
			4167194583l, 316682138l, 5255404179l, // 3
			3177799003l, 4195419849l, 3129867755l, // 3
			3129977071l, 3076863719l, 2122762150l, // 3
			2109240705l, 4170782636l, 3161107249l, // 3
			1804080776l, 5196894990l, 3089531148l, // 3
			5230240007l, 2235201025l, 314708685l,  // 3
			4464019859l, 2121977084l, 317069200l,  // 3
			2127348012l, 5267720027l, 310333275l,  // 3
			4215933572l, 317265004l, 3070087695l,  // 3
			3083873075l, 5268333180l, 5391148877l, // 3
			73885733l, 2461973l, 3111096836l,      // 3
			2137900541l, 3139604217l, 72355751l,   // 3
			3128276344l // 1
		};
	int pageCount = 9;
	int pageIndex = 0;
	
	/**
	 * One loader per slot, so each slot has its own queue and worker thread.
	 */
	ImageView[] thumbnails = new ImageView[6];
	private BitmapLoader[] loaders = new BitmapLoader[6];

	final void loadPage() {
		// Offset of the page's first id; e.g. pageIndex 3 gives 18 % 54 = 18, so the slots show
		// ids 18 to 23.
		int offset = pageIndex * 6 % (pageCount * 6);
		// reset thumbnails
		for (int i = 0; i < 6; i++) {
			// The placeholder goes in first so thumbnails from the previous page do not linger
			// while the new ones load.
			thumbnails[i].setImageResource(R.drawable.loading);
		}

		for (int i = 0; i < 6; i++) {
			long photoId = photoIds[offset + i];
			Resources res = getResources();
			int location = res.getIdentifier("u" + String.valueOf(photoId), "string",
					getPackageName());
			String url = res.getString(location);
			try {
				// Returns a cached bitmap at once, or null after queueing a download whose result
				// reaches this slot through ThumbnailCallback.
				Bitmap thumb = loaders[i].load(url,
						new ThumbnailCallback(this, i));
				if (thumb != null)
				{
					setThumbnail(i, thumb);
				}
				else {					
					Log.e("Wallnook", "Cache is null");
				}
				Log.e("Wallnook", "do in backgroudn done");
			} catch (MalformedURLException e) {
				Log.e("Wallnook", "exception!??");
				e.printStackTrace();
			}
		}
	}
	
	final void setThumbnail(int index, Bitmap bmp) {
		// runOnUiThread lets callbacks on any thread set a thumbnail.
		runOnUiThread(new SetThumbnailRunnable(this, index, bmp));
	}
	
	@Override
	public final void onError(Exception e, String message) {
		Log.e("Wallnook", "Excpetion!");
		e.printStackTrace();
	}

	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        setContentView(R.layout.main);
        
        thumbnails[0] = (ImageView) findViewById(R.id.ImageView01);
        thumbnails[1] = (ImageView) findViewById(R.id.ImageView02);
        thumbnails[2] = (ImageView) findViewById(R.id.ImageView03);
        thumbnails[3] = (ImageView) findViewById(R.id.ImageView04);
        thumbnails[4] = (ImageView) findViewById(R.id.ImageView05);
        thumbnails[5] = (ImageView) findViewById(R.id.ImageView06);
        
        // The loaders and listeners must exist before loadPage uses them.
        for (int i = 0; i < 6; i++) {
        	thumbnails[i].setOnClickListener(new ThumbnailClickListener(this, i));
        	loaders[i] = new BitmapLoader();
        	loaders[i].setErrorListener(this);
        }
        
        Button prev = (Button) findViewById(R.id.imageButtonPrev);
        Button next = (Button) findViewById(R.id.imageButtonNext);
        
        prev.setOnClickListener(new PrevPageClickListener(this));
        next.setOnClickListener(new NextPageClickListener(this));
        
        ImageButton logo = (ImageButton) findViewById(R.id.imageButtonLogo);
        logo.setOnClickListener(new HelpClickListener(this));
        
        loadPage();

		Map<String, Object> admobExtras = new HashMap<String, Object>();
		admobExtras.put("color_bg", "000000");
		admobExtras.put("color_bg_top", "000000");
		admobExtras.put("color_border", "000000");
		admobExtras.put("color_link", "0000D0");
		admobExtras.put("color_text", "D0D0D0");
		admobExtras.put("color_url", "00D000");

		AdRequest adRequest = new AdRequest();
		adRequest.setExtras(admobExtras);
		
		AdView adView = (AdView) findViewById(R.id.adView);
		adView.loadAd(adRequest);
       
    }
}
