// Stand-in for the post fetch service at http://media-fetch.example/instadownload/v1/fetch, which
// can't be had here. It reads the post link that the app posts (form field "url"), looks the post
// up in its own small data set by the code after "/p/", answers with the JSON fields the app reads,
// and serves the media it names: the post's photo (a JPEG in the post's colour) and, for a video
// post, its clip (bytes that stand for the video; nothing here plays it).
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

public final class FetchServer {

    private static final String MEDIA = "/instadownload/v1/media/";

    /** The data set: each post's code, its type and the colour of its photo. */
    private static final String[][] POSTS = {
            {"B7sunset", "photo", "e65100"},
            {"B7harbor", "video", "1565c0"},
            {"B7garden", "photo", "2e7d32"},
    };

    private static final Pattern POST_CODE = Pattern.compile("/p/([^/?#]+)");

    public static void register(HttpServer server) {
        server.createContext("/instadownload/v1/fetch", new HttpHandler() {
            public void handle(HttpExchange exchange) throws IOException {
                String link = formField(read(exchange.getRequestBody()), "url");
                Matcher code = POST_CODE.matcher(link);
                String[] post = code.find() ? find(code.group(1)) : null;
                JSONObject answer = new JSONObject();
                try {
                    answer.put("error", post == null);
                    if (post == null) {
                        answer.put("error_details", "No post found at " + link);
                    } else {
                        String media = "http://" + exchange.getRequestHeaders().getFirst("Host") + MEDIA + post[0];
                        answer.put("type", post[1]);
                        answer.put("image_url", media + ".jpg");
                        if (post[1].equals("video")) {
                            answer.put("video_url", media + ".mp4");
                        }
                    }
                } catch (org.json.JSONException e) {
                    throw new IOException(e);
                }
                send(exchange, 200, "application/json", answer.toString().getBytes("UTF-8"));
            }
        });
        server.createContext(MEDIA, new HttpHandler() {
            public void handle(HttpExchange exchange) throws IOException {
                String name = exchange.getRequestURI().getPath().substring(MEDIA.length());
                int dot = name.lastIndexOf('.');
                String[] post = dot < 0 ? null : find(name.substring(0, dot));
                String type = dot < 0 ? "" : name.substring(dot);
                if (post != null && type.equals(".jpg")) {
                    send(exchange, 200, "image/jpeg", photo(Integer.parseInt(post[2], 16)));
                } else if (post != null && type.equals(".mp4") && post[1].equals("video")) {
                    byte[] clip = new byte[20000];
                    for (int i = 0; i < clip.length; i++) {
                        clip[i] = (byte) post[0].charAt(i % post[0].length());
                    }
                    send(exchange, 200, "video/mp4", clip);
                } else {
                    send(exchange, 404, "text/plain", "No such media".getBytes("UTF-8"));
                }
            }
        });
    }

    private static String[] find(String code) {
        for (String[] post : POSTS) {
            if (post[0].equals(code)) {
                return post;
            }
        }
        return null;
    }

    private static byte[] photo(int rgb) throws IOException {
        BufferedImage image = new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < image.getWidth(); x++) {
            for (int y = 0; y < image.getHeight(); y++) {
                image.setRGB(x, y, rgb);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "jpg", out);
        return out.toByteArray();
    }

    private static String formField(String form, String key) throws IOException {
        for (String pair : form.split("&")) {
            String[] parts = pair.split("=", 2);
            if (parts.length == 2 && URLDecoder.decode(parts[0], "UTF-8").equals(key)) {
                return URLDecoder.decode(parts[1], "UTF-8");
            }
        }
        return "";
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) != -1; ) {
            body.write(buffer, 0, n);
        }
        return body.toString("UTF-8");
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }
}
