/*
 * Sends a form-encoded POST on a new thread and delivers the answer body, or null on any failure,
 * to the callback on the main thread. request starts the thread and posts the result through a
 * Handler on the main looper; post builds the form from the map, sends it with 15-second connect
 * and read timeouts, and reads the body only for status 200. Each call gets its own thread and
 * connection, and nothing is shared between calls.
 */
package api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * Posts form fields to the service off the main thread and hands the body back on the main
 * thread.
 */
public final class ApiClient {

    /**
     * The Handler is bound to the context's main looper, not the caller's thread, so the callback
     * runs on the main thread even when request is called from a worker thread.
     */
    public static void request(Context context, String url, HashMap<String, String> params, ApiCallback callback) {
        Handler mainHandler = new Handler(context.getMainLooper());
        new Thread(() -> {
            String body = post(url, params);
            // body is null whenever post failed, so the callback must expect null as well as a
            // string.
            mainHandler.post(() -> callback.onResponse(body));
        }).start();
    }

    /** Returns the body of a successful answer, or null on any failure. */
    private static String post(String url, Map<String, String> params) {
        try {
            StringBuilder form = new StringBuilder();
            for (Map.Entry<String, String> field : params.entrySet()) {
                // Pairs are joined by '&' and both sides URL-encoded, e.g. {a=1, b=x y} gives
                // a=1&b=x+y; the order follows the HashMap's iteration, and a null value is sent
                // as the text null.
                if (form.length() > 0) form.append('&');
                form.append(URLEncoder.encode(field.getKey(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(String.valueOf(field.getValue()), "UTF-8"));
            }
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(form.toString().getBytes(StandardCharsets.UTF_8));
            }
            // Any other status, including other 2xx codes, returns null without reading the body.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            try (InputStream in = connection.getInputStream()) {
                byte[] buffer = new byte[4096];
                // Bytes are collected first and decoded once at the end, so a multi-byte UTF-8
                // character split across two reads stays intact.
                for (int n; (n = in.read(buffer)) != -1; ) {
                    bytes.write(buffer, 0, n);
                }
            }
            return bytes.toString("UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
