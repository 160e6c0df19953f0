/*
 * Background task that downloads the activity's sizes XML, parses it with SizeXmlHandler and keeps
 * one chosen photo size in the size field. Back on the UI thread, onPostExecute hands that size's
 * source URL to a new BitmapLoader, with the activity as error listener and a
 * ShowFlickrBitmapCallback. When load returns a bitmap at once, it is shown, the save and
 * wallpaper buttons are enabled and the second info layout is hidden; any failure in the
 * background step shows a message instead.
 */
package galvedor.wallpaper.flickr.christmas;

import android.os.AsyncTask;
import android.util.Log;
import android.view.View;

import java.net.MalformedURLException;
import java.net.URL;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

final class SizeFetchTask extends AsyncTask {
  final ImageActivity activity;
  private ImageSize size;

  SizeFetchTask(ImageActivity activity) {
    this.activity = activity;
  }

  private Integer loadSizes() {
    try {
      URL sizesXml = new URL(activity.sizesUrl);
      sizesXml.openConnection();

      SAXParser parser = SAXParserFactory.newInstance().newSAXParser();
      XMLReader reader = parser.getXMLReader();
      SizeXmlHandler sizeXmlHandler = new SizeXmlHandler();
      reader.setContentHandler(sizeXmlHandler);
      InputSource source = new InputSource(sizesXml.openStream());
      try {
        reader.parse(source);
      } finally {
        source.getByteStream().close();
      }

      // Null when the XML lists no photo entries; onPostExecute then does nothing.
      size = sizeXmlHandler.pickLargestSize();
      if (size != null) {
        Log.e("WallpaperApp", "Item: " + size.width + " x " + size.height + " URL: " + size.source);
      }
    } catch (Exception e) {
      activity.showMessage("Error loading image...");
      activity.runOnUiThread(new HideInfoLayoutRunnable(this));
    }
    // onPostExecute ignores this value and reads the size field instead.
    return null;
  }

  protected final Object doInBackground(Object...args) {
    return loadSizes();
  }

  protected final void onPostExecute(Object arg0) {
    if (size != null) {
      BitmapLoader loader = new BitmapLoader();
      loader.setErrorListener(activity);
      try {
        activity.bitmap = loader.load(size.source, new ShowFlickrBitmapCallback(this));
        if (activity.bitmap != null) { // Loaded from cache, show now
          Log.e("WallpaperApp", "Loaded from cache");
          activity.showBitmap(activity.bitmap);
          activity.saveButton.setEnabled(true);
          activity.wallpaperButton.setEnabled(true);
          activity.findViewById(R.id.linearLayoutInfo2).setVisibility(View.GONE);
        }
      } catch (MalformedURLException e) {
        e.printStackTrace();
      }
    }
  }
}
