// Stand-in for Volley's StringRequest (obfuscated name kept): a GET over HttpURLConnection whose
// body is read as UTF-8 text. The app only sends GET (method 0).
package com.android.volley.toolbox;

import android.os.Handler;

import com.android.volley.p;
import com.android.volley.u;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

public class k {

    private final String url;
    private final p.b<String> listener;
    private final p.a errorListener;

    /** method: 0 is GET, the only one the app sends. */
    public k(int method, String url, p.b<String> listener, p.a errorListener) {
        this.url = url;
        this.listener = listener;
        this.errorListener = errorListener;
    }

    /** Called by the queue on a worker thread: fetches, then posts the answer or the error. */
    public void perform(Handler mainHandler) {
        try {
            String body = fetch();
            mainHandler.post(() -> {
                if (listener != null) {
                    listener.onResponse(body);
                }
            });
        } catch (u error) {
            mainHandler.post(() -> {
                if (errorListener != null) {
                    errorListener.onErrorResponse(error);
                }
            });
        }
    }

    private String fetch() throws u {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setRequestMethod("GET");
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            int code = connection.getResponseCode();
            if (code < 200 || code > 299) {
                throw new u("HTTP " + code + " for " + url);
            }
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
                return new String(out.toByteArray(), StandardCharsets.UTF_8);
            }
        } catch (IOException | RuntimeException e) {
            throw new u(e);
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
