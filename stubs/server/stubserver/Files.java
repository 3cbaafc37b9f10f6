// Stand-in server: uploads (kept in memory and served back), placeholder pictures for image paths it does not hold,
// and plain pages for the H5 paths that the app opens.
package stubserver;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.util.LinkedHashMap;
import java.util.Map;
import javax.imageio.ImageIO;

public class Files {
    public static final String HOST = "http://fs.fabricapp.example";
    static final Map<String, byte[]> stored = new LinkedHashMap<>();

    static void register(StubServer s) {
        s.on("/put/uploadTmp.xhtml", req -> {
            String url = store(s, req);
            return StubServer.ok(StubServer.map("path", url, "full_url", url, "url_context", HOST, "url", url.substring(HOST.length())));
        });
        s.on("*", req -> {
            String path = req.path.toLowerCase();
            byte[] kept = stored.get(req.path);
            if (kept != null) return new StubServer.Raw("image/png", kept);
            if (path.endsWith(".png") || path.endsWith(".jpg") || path.endsWith(".jpeg") || path.endsWith(".gif") || path.endsWith(".webp")) {
                return new StubServer.Raw("image/png", picture(req.path.hashCode(), null));
            }
            if (path.endsWith(".html") || path.endsWith(".htm") || path.endsWith("/") || path.contains(".html") || path.contains("/h5/") || path.contains("/s/")) {
                return "<html><head><meta charset=\"utf-8\"><title>" + req.path + "</title></head><body><h3>" + req.path + "</h3></body></html>";
            }
            return StubServer.fail("未知接口 " + req.path);
        });
    }

    /** Keeps an upload's bytes (the file part of a multipart body, or the whole body) and returns the URL that serves them. */
    public static String store(StubServer s, StubServer.Req req) {
        byte[] data = req.raw;
        if (req.contentType.startsWith("multipart/")) data = filePart(req.raw, req.contentType);
        String path = "/files/" + (stored.size() + 1) + ".png";
        stored.put(path, data);
        return HOST + path;
    }

    static byte[] filePart(byte[] body, String contentType) {
        String boundary = "--" + contentType.substring(contentType.indexOf("boundary=") + 9).replace("\"", "");
        String text = new String(body, java.nio.charset.StandardCharsets.ISO_8859_1);
        int part = text.indexOf("filename=");
        if (part < 0) part = text.indexOf(boundary);
        int start = text.indexOf("\r\n\r\n", part) + 4;
        int end = text.indexOf("\r\n" + boundary, start);
        if (start < 4 || end < 0) return body;
        return text.substring(start, end).getBytes(java.nio.charset.StandardCharsets.ISO_8859_1);
    }

    /** A plain picture: one solid colour from the seed, with the given text drawn on it (picture codes). */
    public static byte[] picture(int seed, String text) throws java.io.IOException {
        BufferedImage img = new BufferedImage(text == null ? 200 : 120, text == null ? 200 : 48, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(text == null ? Color.getHSBColor((seed & 0xff) / 255f, 0.35f, 0.9f) : new Color(0xEEEEEE));
        g.fillRect(0, 0, img.getWidth(), img.getHeight());
        if (text != null) {
            g.setColor(new Color(0x224488));
            g.setFont(new Font(Font.MONOSPACED, Font.BOLD, 30));
            g.drawString(text, 18, 36);
        }
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }
}
