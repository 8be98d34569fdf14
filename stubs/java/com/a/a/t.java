// Stand-in for the Picasso image loader (obfuscated name kept): one instance whose requests load
// an image off the main thread and set it on an ImageView on the main thread.
package com.a.a;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class t {

    private static t instance;

    /** The application context of the latest a(Context) call (a test run may bring a new one). */
    Context context;
    final Handler mainHandler = new Handler(Looper.getMainLooper());
    final ExecutorService executor = Executors.newFixedThreadPool(3, runnable -> {
        Thread thread = new Thread(runnable, "picasso-worker");
        thread.setDaemon(true);
        return thread;
    });
    /** The latest request per view, so a reused view only gets the image it asked for last. */
    final Map<ImageView, RequestCreator> targets = new WeakHashMap<>();

    private t() {
    }

    /** The single instance. */
    public static synchronized t a(Context context) {
        if (instance == null) {
            instance = new t();
        }
        instance.context = context.getApplicationContext();
        return instance;
    }

    /** A request for an http(s), content, file or android.resource URL; null or empty fails. */
    public RequestCreator a(String url) {
        return new RequestCreator(this, url == null || url.isEmpty() ? null : Uri.parse(url));
    }

    /** A request for this Uri. */
    public RequestCreator a(Uri uri) {
        return new RequestCreator(this, uri);
    }
}
