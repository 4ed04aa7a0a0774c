package stubserver.endpoints;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;

import javax.imageio.ImageIO;

import stubserver.StubServer;

/**
 * Player SDK and images: the quality report endpoint of the player SDK, and images drawn for
 * the size and colour a request asks for (a solid PNG).
 */
public class PlayerReportAndImages {

    public static void register(StubServer s) {
        s.route("p_sdk.php", req -> report(req));
        s.route(".png", req -> image(req));
    }

    /** A report is accepted when it names its event (act); the answer is only logged by the SDK. */
    static StubServer.Resp report(StubServer.Req req) {
        String act = req.param("act");
        if (act == null || act.isEmpty()) {
            return StubServer.Resp.raw(400, "text/plain", "missing act".getBytes(StandardCharsets.UTF_8));
        }
        return StubServer.Resp.raw(200, "text/plain", ("ok " + act).getBytes(StandardCharsets.UTF_8));
    }

    static StubServer.Resp image(StubServer.Req req) throws Exception {
        int w = parse(req.param("w"), 64);
        int h = parse(req.param("h"), 64);
        String c = req.param("c");
        Color color = c != null && c.matches("[0-9a-fA-F]{6}") ? new Color(Integer.parseInt(c, 16)) : Color.GRAY;
        BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(color);
        g.fillRect(0, 0, w, h);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return StubServer.Resp.raw(200, "image/png", out.toByteArray());
    }

    private static int parse(String v, int def) {
        try {
            int n = v == null ? def : Integer.parseInt(v);
            return n > 0 && n <= 2048 ? n : def;
        } catch (NumberFormatException e) {
            return def;
        }
    }
}
