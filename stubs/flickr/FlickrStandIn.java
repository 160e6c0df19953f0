/*
 * Stand-in for Flickr's REST API (flickr.photos.getSizes, flickr.photos.getInfo) and its image
 * host, which can't be reached here; for the tests and the start only. It serves the photos held
 * in one folder, each an image file <id>.jpg with its details in <id>.properties (username,
 * realname, license, title, description), and answers from them. stubs/hosts points
 * api.flickr.com and farm1.static.flickr.com at it on 127.0.0.1:80.
 */
package flickr;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

public final class FlickrStandIn implements HttpHandler {

    static final String IMAGE_HOST = "http://farm1.static.flickr.com/";
    private static final Pattern IMAGE = Pattern.compile("/(\\d+)_([a-z])\\.jpg");
    /** Flickr's scaled sizes: label, URL suffix, longest edge. Square is cropped to 75 x 75. */
    private static final String[][] SIZES = {
        {"Square", "s", "75"}, {"Thumbnail", "t", "100"}, {"Small", "m", "240"},
        {"Medium 640", "z", "640"}, {"Large", "b", "1024"}};

    private final File dir;
    private final HttpServer server;

    public FlickrStandIn(File dir) throws IOException {
        this.dir = dir;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
        server.createContext("/", this);
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        try {
            if (path.startsWith("/services/rest")) {
                send(exchange, 200, "text/xml", rest(exchange.getRequestURI().getRawQuery()));
            } else {
                Matcher m = IMAGE.matcher(path);
                byte[] image = m.matches() ? image(m.group(1), m.group(2)) : null;
                send(exchange, image == null ? 404 : 200, "image/jpeg", image == null ? new byte[0] : image);
            }
        } catch (Exception e) {
            send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    /**
     * Reads no api_key and ignores any format argument, always answering in XML, whereas Flickr
     * requires a key and can also answer in JSON.
     */
    private byte[] rest(String rawQuery) throws IOException {
        Map<String, String> query = new HashMap<String, String>();
        for (String pair : (rawQuery == null ? "" : rawQuery).split("&")) {
            String[] kv = pair.split("=", 2);
            query.put(kv[0], kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
        }
        String id = query.get("photo_id");
        Properties details = details(id);
        String method = query.get("method");
        String answer;
        if (details == null) {
            answer = "<rsp stat=\"fail\">\n<err code=\"1\" msg=\"Photo &quot;" + esc(id) + "&quot; not found\" />\n</rsp>\n";
        } else if ("flickr.photos.getSizes".equals(method)) {
            answer = sizes(id, details.getProperty("username"));
        } else if ("flickr.photos.getInfo".equals(method)) {
            answer = info(id, details);
        } else {
            answer = "<rsp stat=\"fail\">\n<err code=\"112\" msg=\"Method &quot;" + esc(method) + "&quot; not found\" />\n</rsp>\n";
        }
        return ("<?xml version=\"1.0\" encoding=\"utf-8\" ?>\n" + answer).getBytes(StandardCharsets.UTF_8);
    }

    private String sizes(String id, String username) throws IOException {
        BufferedImage original = ImageIO.read(new File(dir, id + ".jpg"));
        int w = original.getWidth(), h = original.getHeight();
        StringBuilder xml = new StringBuilder("<rsp stat=\"ok\">\n<sizes canblog=\"0\" canprint=\"0\" candownload=\"1\">\n");
        for (String[] size : SIZES) {
            int[] d = scaled(size[1], w, h);
            if (d != null) {
                xml.append(size(id, username, size[0], size[1], d[0], d[1]));
            }
        }
        xml.append(size(id, username, "Original", "o", w, h));
        return xml.append("</sizes>\n</rsp>\n").toString();
    }

    private static String size(String id, String username, String label, String suffix, int w, int h) {
        // Source URLs carry only the id and size suffix, with no server folder or secret in them
        // as Flickr's image URLs have.
        return "<size label=\"" + label + "\" width=\"" + w + "\" height=\"" + h + "\" source=\""
                + IMAGE_HOST + id + "_" + suffix + ".jpg\" url=\"" + page(id, username) + "sizes/"
                + suffix + "/\" media=\"photo\" />\n";
    }

    /** The dimensions of a scaled size, or null for an unknown suffix or one not smaller than the original. */
    private static int[] scaled(String suffix, int w, int h) {
        for (String[] size : SIZES) {
            int edge = Integer.parseInt(size[2]);
            if (size[1].equals(suffix) && edge < Math.max(w, h)) {
                if (suffix.equals("s")) {
                    return new int[] {edge, edge};
                }
                float scale = (float) edge / Math.max(w, h);
                return new int[] {Math.round(w * scale), Math.round(h * scale)};
            }
        }
        return null;
    }

    private String info(String id, Properties details) {
        String username = details.getProperty("username");
        // The owner nsid is the username plus @N00, not a Flickr account id, and ispublic,
        // isfriend and isfamily are fixed whatever the photo is.
        return "<rsp stat=\"ok\">\n<photo id=\"" + id + "\" license=\"" + esc(details.getProperty("license"))
                + "\" ispublic=\"1\" isfriend=\"0\" isfamily=\"0\">\n<owner nsid=\"" + esc(username)
                + "@N00\" username=\"" + esc(username) + "\" realname=\"" + esc(details.getProperty("realname", ""))
                + "\" />\n<title>" + esc(details.getProperty("title", "")) + "</title>\n<description>"
                + esc(details.getProperty("description", "")) + "</description>\n<urls>\n<url type=\"photopage\">"
                + page(id, username) + "</url>\n</urls>\n</photo>\n</rsp>\n";
    }

    private byte[] image(String id, String suffix) throws IOException {
        File file = new File(dir, id + ".jpg");
        if (details(id) == null || !file.exists()) {
            return null;
        }
        if (suffix.equals("o")) {
            return Files.readAllBytes(file.toPath());
        }
        BufferedImage original = ImageIO.read(file);
        int w = original.getWidth(), h = original.getHeight();
        int[] d = scaled(suffix, w, h);
        if (d == null) {
            return null;
        }
        // Square takes the middle of the image; the other sizes take all of it.
        int crop = suffix.equals("s") ? Math.min(w, h) : 0;
        int x = crop > 0 ? (w - crop) / 2 : 0, y = crop > 0 ? (h - crop) / 2 : 0;
        BufferedImage out = new BufferedImage(d[0], d[1], BufferedImage.TYPE_INT_RGB);
        Graphics2D g = out.createGraphics();
        g.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);
        g.drawImage(original, 0, 0, d[0], d[1], x, y, crop > 0 ? x + crop : w, crop > 0 ? y + crop : h, null);
        g.dispose();
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        ImageIO.write(out, "jpg", bytes);
        return bytes.toByteArray();
    }

    /** The photo's details, or null when this folder doesn't hold the photo. */
    private Properties details(String id) throws IOException {
        File file = new File(dir, id + ".properties");
        if (id == null || !id.matches("\\d+") || !file.exists()) {
            return null;
        }
        Properties details = new Properties();
        try (Reader in = new FileReader(file, StandardCharsets.UTF_8)) {
            details.load(in);
        }
        return details;
    }

    private static String page(String id, String username) {
        return "http://www.flickr.com/photos/" + esc(username) + "/" + id + "/";
    }

    private static String esc(String s) {
        return String.valueOf(s).replace("&", "&amp;").replace("<", "&lt;").replace("\"", "&quot;");
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
