/*
 * Tests SizeXmlHandler's choice of image size and PhotoXmlHandler's field mapping. The first
 * builds a sizes document, parses it with the platform SAX parser and checks pickLargestSize. The
 * second feeds SAX events to PhotoXmlHandler directly, so their order and the way text is split
 * are fixed by the test.
 */
package galvedor.wallpaper.flickr.christmas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.io.StringReader;

import javax.xml.parsers.SAXParserFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.xml.sax.InputSource;
import org.xml.sax.helpers.AttributesImpl;

@RunWith(RobolectricTestRunner.class)
public class XmlHandlersTest {

    /** Parses sizes as a non-namespace-aware parser does, giving only qualified names. */
    private static ImageSize largest(String... widthAndMedia) throws Exception {
        StringBuilder xml = new StringBuilder("<rsp stat=\"ok\"><sizes>");
        for (int i = 0; i < widthAndMedia.length; i += 2) {
            // Each source is "s" plus its width, so a source such as s500 shows which entry was
            // picked.
            xml.append("<size label=\"L\" width=\"").append(widthAndMedia[i]).append("\" height=\"10\" source=\"s")
                    .append(widthAndMedia[i]).append("\" media=\"").append(widthAndMedia[i + 1]).append("\" />");
        }
        SizeXmlHandler handler = new SizeXmlHandler();
        SAXParserFactory.newInstance().newSAXParser()
                .parse(new InputSource(new StringReader(xml + "</sizes></rsp>")), handler);
        return handler.pickLargestSize();
    }

    @Test
    public void largestSizeSkipsVideosKeepsTheFirstPhotoAndTakesLargerOnlyUnder1200() throws Exception {
        // The rule being traced: videos are skipped; the first photo is always taken, even 2048; a
        // later photo replaces it only if it is larger and under 1200. So 500, 1024, 1600 gives
        // 1024, and a list with only a video gives null.
        assertEquals("s500", largest("900", "video", "500", "photo").source);
        assertEquals(1024, largest("500", "photo", "1024", "photo", "1600", "photo").width);
        assertEquals(2048, largest("2048", "photo", "1024", "photo").width);
        assertNull(largest("640", "video"));
    }

    private static AttributesImpl attributes(String... qNameAndValue) {
        AttributesImpl attributes = new AttributesImpl();
        for (int i = 0; i < qNameAndValue.length; i += 2) {
            // Namespace URI and local name are blank, so the handler has to read the qualified
            // name.
            attributes.addAttribute("", "", qNameAndValue[i], "CDATA", qNameAndValue[i + 1]);
        }
        return attributes;
    }

    @Test
    public void photoHandlerTakesOwnerAfterPhotoSplitTextAndQualifiedNames() {
        PhotoXmlHandler handler = new PhotoXmlHandler();
        // The owner element comes after photo has started, so the owner fields must land in the
        // photo already open.
        handler.startElement("", "", "photo", attributes("id", "7", "license", "3"));
        handler.startElement("", "", "owner", attributes("username", "ann", "realname", "Ann Real"));
        handler.endElement("", "", "owner");
        handler.startElement("", "", "url", attributes("type", "photopage"));
        // The page URL arrives in two calls, 24 and 14 chars, with spaces before it and a newline
        // after; the handler must join the pieces and trim them.
        handler.characters("  http://www.flickr.com/".toCharArray(), 0, 24);
        handler.characters("photos/ann/7/\n".toCharArray(), 0, 14);
        handler.endElement("", "", "url");
        handler.endElement("", "", "photo");

        PhotoInfo info = handler.getPhoto();
        assertEquals("3", info.license);
        assertEquals("ann", info.ownerUsername);
        assertEquals("Ann Real", info.ownerName);
        assertEquals("http://www.flickr.com/photos/ann/7/", info.photoPageUrl);
    }
}
