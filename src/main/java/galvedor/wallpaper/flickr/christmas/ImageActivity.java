/*
 * Full-screen viewer for one photo, chosen by the photoid extra. onCreate shows any cached copy of
 * the photo in a zoomable view, starts tasks to fetch sizes and details, and keeps Save and
 * Wallpaper disabled until ShowFlickrBitmapCallback stores the full bitmap and enables them. The
 * fields are package-visible so the click listeners, runnables and callbacks can read and update
 * them, while work from other threads reaches the views through runOnUiThread. Messages appear in
 * an in-layout toast view that a timer hides after five seconds.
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
import android.widget.TextView;

import com.google.ads.AdRequest;
import com.google.ads.AdView;

import java.net.MalformedURLException;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;

import galvedor.library.imagezoomview.ImageZoomView;
import galvedor.library.imagezoomview.ZoomControl;
import galvedor.library.imagezoomview.ZoomTouchListener;

public class ImageActivity extends Activity implements ErrorListener {

	/**
	 * Save path pieces read by SaveClickListener: baseDir plus categoryDir is the folder, and
	 * filePrefix, the photo id and .jpg name the file.
	 */
	String baseDir = "/sdcard/WallnookWallpapers/";
	String categoryDir = "Christmas/";
	String filePrefix = "/christmas_";
	
	private ImageZoomView zoomView = null;
	ZoomControl zoomModel = null;
	String sizesUrl = "";
	String infoUrl = "";
	long photoId = 0;
	TextView infoText = null;
	PhotoInfo photoInfo = null;
	ImageView photoView = null;
	Button saveButton = null;
	Button wallpaperButton = null;
	Bitmap bitmap = null;
	TextView toastView = null;
	private Timer toastTimer = null;
	
	/**
	 * Shows a bitmap in the zoom view at twice the fitted size, panned to the horizontal centre
	 * and just above the vertical middle; notifyObservers makes the view pick up the new state.
	 */
	void showBitmap(Bitmap bmp)
	{
        zoomView.setImage(bmp);
        zoomModel.setAspectRatio(zoomView.getAspectRatio());
        zoomModel.getZoomState().setPanX(0.50f);
        zoomModel.getZoomState().setPanY(0.46f);
        zoomModel.getZoomState().setZoom(2f);
        zoomModel.getZoomState().notifyObservers();
	}
	
	void showMessage(String message)
	{
		Log.e("Wallnook", "Showing message: " + message);
		runOnUiThread(new ShowToastRunnable(this, message));
		// Cancels any pending hide so an older timer cannot blank a newer message early; the new
		// timer hides the message after 5000 ms.
		if (toastTimer != null)
		{
			toastTimer.cancel();
			toastTimer = null;
		}
		toastTimer = new Timer();
		toastTimer.schedule(new ToastTimerTask(this), 5000);
		
	}
	
	@Override
	public final void onError(Exception e, String message)
	{
		// Posted to the UI thread so that this method may be called from any thread.
		runOnUiThread(new ShowInfoTextRunnable(this, message));
		Log.e("Wallnook", "Exception Occur!!");
	}
	
	@Override
    public void onCreate(Bundle savedInstanceState)
	{
        
        super.onCreate(savedInstanceState);
        
        setContentView(R.layout.image);
        
        // The launching intent must carry a photoid extra; with no extras at all, getExtras
        // returns null and this line throws.
        photoId = getIntent().getExtras().getLong("photoid");
        infoUrl = "http://api.flickr.com/services/rest/?method=flickr.photos.getInfo&api_key=YOUR_FLICKR_API_KEY&photo_id=" + photoId;
        sizesUrl = "http://api.flickr.com/services/rest/?method=flickr.photos.getSizes&api_key=YOUR_FLICKR_API_KEY&format=rest&photo_id=" + photoId;
        toastView = (TextView) findViewById(R.id.textViewToast);
        photoView = (ImageView) findViewById(R.id.ImageViewCC);
        infoText = (TextView) findViewById(R.id.textViewInfo);
        
        zoomView = (ImageZoomView) findViewById(R.id.zoomview);
        zoomModel = new ZoomControl();
        ZoomTouchListener attacher = new ZoomTouchListener(this);
        attacher.setZoomControl(zoomModel);
        zoomView.setZoomState(zoomModel.getZoomState());
        zoomView.setOnTouchListener(attacher);
        
        saveButton = (Button) findViewById(R.id.imageButtonSave);
        wallpaperButton = (Button) findViewById(R.id.imageButtonWallpaper);
        
        // Save and Wallpaper stay disabled until ShowFlickrBitmapCallback has stored the full
        // bitmap they both need.
        saveButton.setEnabled(false);
        wallpaperButton.setEnabled(false);
        
        saveButton.setOnClickListener(new SaveClickListener(this));
        wallpaperButton.setOnClickListener(new WallpaperClickListener(this));

        ImageButton logo = (ImageButton) findViewById(R.id.imageButtonLogo);
        logo.setOnClickListener(new ImageHelpClickListener(this));

        Button filter = (Button) findViewById(R.id.imageButtonReset);
        filter.setOnClickListener(new FilterClickListener(this));

		Resources res = getResources();
		// The image URL is a string resource named u plus the id, e.g. u71330653; a missing
		// resource gives identifier 0, and getString then throws.
		int location = res.getIdentifier("u" + String.valueOf(photoId), "string",
				getPackageName());
		String url = res.getString(location);
		
		BitmapLoader bl = new BitmapLoader();
		Bitmap bmp = null;
		try {
			// No callback is passed, so only a copy already in the loader's memory or disk cache
			// is shown here.
			bmp = bl.load(url, null);
			if (bmp != null)
			{
				showBitmap(bmp);
			}
		} catch (MalformedURLException e1) {
			e1.printStackTrace();
		}

        (new SizeFetchTask(this)).execute();
        (new DetailsFetchTask(this)).execute();
        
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
