// Stand-in for the Volley HTTP library's request queue: runs each request on a small pool of
// worker threads and delivers the answer or the error on the main looper.
package com.android.volley;

import android.os.Handler;
import android.os.Looper;

import com.android.volley.toolbox.k;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class RequestQueue {

    private final ExecutorService executor = Executors.newFixedThreadPool(4, runnable -> {
        Thread thread = new Thread(runnable, "volley-worker");
        thread.setDaemon(true);
        return thread;
    });
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    /** Adds the request: it runs at once on a worker thread. */
    public k a(k request) {
        executor.execute(() -> request.perform(mainHandler));
        return request;
    }
}
