/*
 * SAX handler that builds one PhotoInfo from a photo info XML response. startElement reads the
 * attributes of photo and owner elements straight into the current PhotoInfo. characters collects
 * element text into a shared buffer. endElement copies the buffered text into the title,
 * description or page URL and then clears the buffer. getPhoto gives the result once parsing is
 * done.
 */
package galvedor.wallpaper.flickr.christmas;

import android.text.TextUtils;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Class for parsing photo info.
 */
public final class PhotoXmlHandler extends DefaultHandler
{
    /** The text collected for the current element */
    private StringBuilder text = new StringBuilder();
    /** The current set of values for the photo*/
    private PhotoInfo photo = new PhotoInfo();
    
    /**
     * Fetches the photo information.
     * 
     * @return a set of photo information retrieved from the XML
     */
    public final PhotoInfo getPhoto()
    {
        // Each photo start tag replaces this object, so after several photo elements it holds only
        // the last one.
        return this.photo;
    }
    
    /*
     * (non-Javadoc)
     * @see org.xml.sax.helpers.DefaultHandler#endElement(java.lang.String, java.lang.String, java.lang.String)
     */
    @Override
    public final void endElement(String namespaceURI, String localName, String qName)
    {
        
        // localName is empty when the parser is not namespace-aware, so the qualified name is used
        // instead.
        String element = localName;
        if (TextUtils.isEmpty(localName))
        {
            element = qName;
        }
        
        
        // These elements carry their data in attributes, already read in startElement, so their
        // buffered text is ignored.
        if (element.equals("photo") || element.equals("owner"))
        {
            // do nothing
        }
        else if (element.equals("title")) 
        {
            // Trimmed because whitespace and newlines between the previous end tag and this text
            // also land in the buffer; this overwrites any title attribute read from the photo
            // element.
            photo.title = text.toString().trim();
        }
        else if (element.equals("description"))
        {
            photo.description = text.toString().trim();
        }
        else if (element.equals("url"))
        {
            photo.photoPageUrl = text.toString().trim();
        }
        
        // Cleared after every end tag so the next element starts with an empty buffer; e.g.
        // <title>Snow</title> sets the title to Snow and leaves nothing behind.
        text.setLength(0);
    }
    
    /*
     * (non-Javadoc)
     * @see org.xml.sax.helpers.DefaultHandler#startElement(java.lang.String, java.lang.String, java.lang.String, org.xml.sax.Attributes)
     */
    @Override
    public final void startElement(String namespaceURI, String localName, String qName,
            Attributes attrs)
    {

        String element = localName;
        if (TextUtils.isEmpty(localName))
        {
            element = qName;
        }
        
        if (element.equals("photo"))
        {
            // A fresh PhotoInfo per photo element, so values from an earlier photo or owner
            // element are discarded.
            photo = new PhotoInfo();
            for(int i = 0; i < attrs.getLength(); i++) {
                // Attribute names try the qualified name first and fall back to the local name,
                // the reverse of the element lookup.
                String attr = attrs.getQName(i);
                if (TextUtils.isEmpty(attr))
                {
                    attr = attrs.getLocalName(i);
                }

                if (attr.equals("id"))
                {
                    photo.id = attrs.getValue(i);
                }
                else if (attr.equals("owner"))
                {
                    photo.owner = attrs.getValue(i);
                }
                else if (attr.equals("secret"))
                {
                    photo.secret = attrs.getValue(i);
                }
                else if (attr.equals("server"))
                {
                    photo.server = attrs.getValue(i);
                }
                else if (attr.equals("farm"))
                {
                    photo.farm = attrs.getValue(i);
                }
                else if (attr.equals("title"))
                {
                    photo.title = attrs.getValue(i);
                }
                
                else if (attr.equals("ispublic"))
                {
                    photo.isPublic = attrs.getValue(i);
                }
                
                else if (attr.equals("isfriend"))
                {
                    photo.isFriend = attrs.getValue(i);
                }
                else if (attr.equals("isfamily"))
                {
                    photo.isFamily = attrs.getValue(i);
                }
                
                else if (attr.equals("date_faved"))
                {
                    photo.dateFaved = attrs.getValue(i);
                }
                
                else if (attr.equals("license"))
                {
                    photo.license = attrs.getValue(i);
                }
            }
        } 
        else if (element.equals("owner"))
        {
            // Owner attributes go into the current PhotoInfo; an owner before any photo element
            // fills the initial instance, which a later photo tag replaces.
            for(int i = 0; i < attrs.getLength(); i++) {
                String attr = attrs.getQName(i);
                if (TextUtils.isEmpty(attr))
                {
                    attr = attrs.getLocalName(i);
                }
                
                if (attr.equals("nsid"))
                {
                    photo.ownerNsid = attrs.getValue(i);
                }
                else if (attr.equals("username"))
                {
                    photo.ownerUsername = attrs.getValue(i);
                }
                else if (attr.equals("realname"))
                {
                    photo.ownerName = attrs.getValue(i);
                }
            }
        } 

        else if (element.equals("title"))
        {
            // can't set here as we need the characters
        }
        else if (element.equals("description"))
        {
            // can't set here as we need the characters
        }
        else if (element.equals("url"))
        {
        }
    }
    
    /*
     * (non-Javadoc)
     * @see org.xml.sax.helpers.DefaultHandler#characters(char[], int, int)
     */
    @Override
    public final void characters(char[] ch, int start, int length)
    {
        // The parser may split one element's text across several calls, so the pieces are
        // appended.
        text.append(ch, start, length);
    }
}
