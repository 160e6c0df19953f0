/*
 * Background task that downloads a photo's info XML from the activity's infoUrl, parses it with
 * PhotoXmlHandler and stores the result in activity.photoInfo. The background step reports 1 for
 * success or 0 for any I/O, parser setup or SAX failure. On the UI thread, onPostExecute posts a
 * DetailsUpdater only when the result is 1 and photoInfo is non-null.
 */
package galvedor.wallpaper.flickr.christmas;

import android.os.AsyncTask;
import android.util.Log;

import java.io.IOException;
import java.net.URL;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

final class DetailsFetchTask extends AsyncTask {
  final ImageActivity activity;

  DetailsFetchTask(ImageActivity activity) {
    this.activity = activity;
  }

  /**
   * Sets photoInfo before returning 1, so onPostExecute can read it; every caught failure leaves
   * photoInfo as it was and returns 0.
   */
  private Integer fetchDetails() {
    try {
      URL infoXml = new URL(activity.infoUrl);
      Log.e("WallpaperApp", "URL: " + activity.infoUrl);
      infoXml.openConnection();

      SAXParser parser = SAXParserFactory.newInstance().newSAXParser();
      XMLReader reader = parser.getXMLReader();
      PhotoXmlHandler photoXmlHandler = new PhotoXmlHandler();
      reader.setContentHandler(photoXmlHandler);
      InputSource source = new InputSource(infoXml.openStream());
      try {
        reader.parse(source);
      } finally {
        source.getByteStream().close();
      }

      activity.photoInfo = photoXmlHandler.getPhoto();
      return 1;
    } catch (IOException e) {
      e.printStackTrace();
    } catch (ParserConfigurationException e) {
      e.printStackTrace();
    } catch (SAXException e) {
      e.printStackTrace();
    }
    return 0;
  }

  protected final Object doInBackground(Object...args) {
    return fetchDetails();
  }

  protected final void onPostExecute(Object arg0) {
    int result = (Integer)arg0;
    Log.e("WallpaperApp", "Post Execute: result = " + result);
    // A result of 0 skips the update, leaving the info views unchanged.
    if (result > 0 && activity.photoInfo != null) {
      activity.runOnUiThread(new DetailsUpdater(this));
      Log.e("WallpaperApp", "mImageDetails: " + activity.photoInfo.title);
      Log.e("WallpaperApp", "mImageDetails: " + activity.photoInfo.description);
      Log.e("WallpaperApp", "mImageDetails: " + activity.photoInfo.license);
    }
  }
}
