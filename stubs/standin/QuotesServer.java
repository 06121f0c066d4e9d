// Stand-in for the quotes server (http://quotes.example/quotes/..., which can't be had here). It
// answers Constantss.TAG_LATEST_QUOTES (the newest quotes, up to ?count=) and
// Constantss.TAG_QUOTES_BY_CATEGORY (every quote of ?cid=) from its own 35 quotes, 25 in category 1
// "Life" and 10 in category 2 "Friendship", and serves each quote's image, a small PNG of one colour.
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

import javax.imageio.ImageIO;

public final class QuotesServer {

    private static final String HOST = "http://quotes.example";
    private static final int QUOTES = 35;

    public static void register(HttpServer server) {
        server.createContext("/quotes/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                String path = exchange.getRequestURI().getPath();
                String query = exchange.getRequestURI().getQuery();
                String value = query == null ? "" : query.substring(query.indexOf('=') + 1);
                try {
                    if (path.equals("/quotes/latest")) {
                        send(exchange, "application/json", quotes(Integer.parseInt(value), null));
                    } else if (path.equals("/quotes/category")) {
                        send(exchange, "application/json", quotes(QUOTES, value));
                    } else if (path.startsWith("/quotes/images/")) {
                        send(exchange, "image/png", image(Integer.parseInt(path.replaceAll("\\D", ""))));
                    } else {
                        exchange.sendResponseHeaders(404, -1);
                    }
                } catch (NumberFormatException | JSONException e) {
                    exchange.sendResponseHeaders(400, -1);
                }
                exchange.close();
            }
        });
    }

    /** Quote id's category: every quote whose id leaves 0 or 3 divided by 7 is a Friendship quote. */
    private static String category(int id) {
        return id % 7 == 0 || id % 7 == 3 ? "2" : "1";
    }

    /** Up to count quotes of the category (of all, when null), newest (highest id) first. */
    private static byte[] quotes(int count, String cid) throws JSONException {
        JSONArray quotes = new JSONArray();
        for (int id = QUOTES; id >= 1 && quotes.length() < count; id--) {
            if (cid == null || cid.equals(category(id))) {
                String name = category(id).equals("1") ? "Life" : "Friendship";
                quotes.put(new JSONObject().put("id", String.valueOf(id)).put("language_id", "1")
                        .put("cat_id", category(id)).put("category_name", name)
                        .put("quote", name + " quote " + id).put("quote_image", HOST + "/quotes/images/" + id + ".png")
                        .put("quotes_likes", String.valueOf(id % 10)).put("quotes_unlikes", "0"));
            }
        }
        return new JSONObject().put("quotes", quotes).toString().getBytes(StandardCharsets.UTF_8);
    }

    /** A 60 x 60 PNG in a colour of its own for each quote. */
    private static byte[] image(int id) throws IOException {
        BufferedImage image = new BufferedImage(60, 60, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 60; x++) {
            for (int y = 0; y < 60; y++) {
                image.setRGB(x, y, 0x203040 + id * 0x050301);
            }
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        return png.toByteArray();
    }

    private static void send(HttpExchange exchange, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(200, body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }
}
