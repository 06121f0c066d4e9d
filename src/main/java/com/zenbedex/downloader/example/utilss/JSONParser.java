package com.zenbedex.downloader.example.utilss;

import android.util.Log;
import android.util.Pair;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;

/**
 * Asks the quotes server and reads its answer as a JSON object. Call it off the main thread.
 */
public class JSONParser {

    /**
     * Sends the parameters form-encoded, in the body for "POST" and in the query for "GET". A failed
     * request or an answer that is not JSON gives an empty object, so the caller's lookups throw
     * JSONException.
     */
    public JSONObject makeHttpRequest(String url, String method, List<Pair<String, String>> params) {
        try {
            StringBuilder form = new StringBuilder();
            for (Pair<String, String> param : params) {
                form.append(form.length() == 0 ? "" : "&").append(URLEncoder.encode(param.first, "UTF-8"))
                        .append('=').append(URLEncoder.encode(param.second, "UTF-8"));
            }
            if (method.equals("GET") && form.length() > 0) {
                url += (url.contains("?") ? "&" : "?") + form;
            }
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            try {
                connection.setRequestMethod(method);
                if (method.equals("POST")) {
                    connection.setDoOutput(true);
                    connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                    OutputStream out = connection.getOutputStream();
                    out.write(form.toString().getBytes("UTF-8"));
                    out.close();
                }
                InputStream in = connection.getInputStream();
                ByteArrayOutputStream body = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                for (int n; (n = in.read(buffer)) != -1; ) {
                    body.write(buffer, 0, n);
                }
                in.close();
                return new JSONObject(body.toString("UTF-8"));
            } finally {
                connection.disconnect();
            }
        } catch (IOException | JSONException e) {
            Log.e("JSONParser", "Request to " + url + " failed", e);
            return new JSONObject();
        }
    }
}
