/*
 * Holds one photo's info XML values, filled in by PhotoXmlHandler; every value stays text,
 * including license.
 */
package galvedor.wallpaper.flickr.christmas;

/**
 * One photo from the info XML; attributes the XML lacks stay null.
 */
public final class PhotoInfo {
  String id;
  String owner;
  String secret;
  String server;
  String farm;
  String title;
  String isPublic;
  String isFriend;
  String isFamily;
  String dateFaved;
  String license;
  String ownerNsid;
  String ownerUsername;
  String ownerName;
  String description;
  String photoPageUrl;
}
