/*
 * SAX handler that collects one ImageSize per size element, filling it from that element's
 * attributes in startElement and adding it to the list in endElement. After parsing,
 * pickLargestSize chooses among the collected photo entries. Character data is gathered into a
 * buffer that is cleared at every end tag.
 */
package galvedor.wallpaper.flickr.christmas;

import android.text.TextUtils;

import java.util.ArrayList;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

public final class SizeXmlHandler extends DefaultHandler {
  private StringBuilder text;
  private ArrayList sizes;
  private ImageSize currentSize = null;

  public SizeXmlHandler() {
    sizes = new ArrayList();
    text = new StringBuilder();
  }

  /**
   * Returns 0 for null, empty or non-numeric text, e.g. "abc" gives 0.
   */
  private static int parseIntOrZero(String str) {
    int n = 0;
    try {
      n = Integer.parseInt(str);
    } catch (Exception e) { }
    return n;
  }

  public final ImageSize pickLargestSize() {
    ImageSize img = null;
    for (int i = 0; i < sizes.size(); i++) {
      ImageSize currentImg = (ImageSize)sizes.get(i);
      // Ignore videos
      if (!currentImg.media.equals("photo"))
        continue;
      // Take the first photo, then any larger one narrower than 1200
      if (img == null || (currentImg.width > img.width && currentImg.width < 1200)) {
        img = currentImg;
      }
    }
    return img;
  }

  public final void characters(char[] buffer, int start, int length) {
    text.append(buffer, start, length);
  }

  public final void endElement(String uri, String localName, String qName) {
    if (TextUtils.isEmpty(localName))
      localName = qName;
    if (localName.equals("size")) {
      // Adds the object built at the matching start tag.
      sizes.add(currentSize);
    }
    text.setLength(0);
  }

  public final void startElement(String uri, String localName, String qName,
      Attributes attributes) {
    if (TextUtils.isEmpty(localName))
      localName = qName;
    if (localName.equals("size")) {
      currentSize = new ImageSize();
      for (int i = 0; i < attributes.getLength(); ++i) {
        // Prefers the qualified name, falling back to the local name when it is empty; unknown
        // keys are ignored.
        String key = attributes.getQName(i);
        if (TextUtils.isEmpty(key))
          key = attributes.getLocalName(i);
        if (key.equals("label")) {
          currentSize.label = attributes.getValue(i);
        } else if (key.equals("width")) {
          currentSize.width = parseIntOrZero(attributes.getValue(i));
        } else if (key.equals("height")) {
          currentSize.height = parseIntOrZero(attributes.getValue(i));
        } else if (key.equals("source")) {
          currentSize.source = attributes.getValue(i);
        } else if (key.equals("url")) {
          currentSize.url = attributes.getValue(i);
        } else if (key.equals("media")) {
          currentSize.media = attributes.getValue(i);
        }
      }
    }
  }
}
