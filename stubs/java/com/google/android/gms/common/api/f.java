// Stand-in for Play services' GoogleApiClient (obfuscated name kept): connecting always succeeds,
// with onConnected(null) posted to the connection callbacks on the main looper; disconnecting drops it.
package com.google.android.gms.common.api;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.common.ConnectionResult;

public class f {

    /** Connection callbacks. */
    public interface b {
        void onConnected(Bundle connectionHint);

        void onConnectionSuspended(int cause);
    }

    /** Connection failure listener. */
    public interface c {
        void onConnectionFailed(ConnectionResult result);
    }

    /** The client builder. */
    public static class a {

        private final Context context;
        private f.b callbacks;

        public a(Context context) {
            this.context = context;
        }

        /** Connection callbacks. */
        public a a(f.b callbacks) {
            this.callbacks = callbacks;
            return this;
        }

        /** Failure listener; never called, since connecting always succeeds. */
        public a a(f.c listener) {
            return this;
        }

        /** Adds an API; every API is available. */
        public a a(com.google.android.gms.common.api.a api) {
            return this;
        }

        /** Builds the client. */
        public f b() {
            return new f(context, callbacks);
        }
    }

    private final Context context;
    private final f.b callbacks;
    private final Handler handler = new Handler(Looper.getMainLooper());

    private f(Context context, f.b callbacks) {
        this.context = context;
        this.callbacks = callbacks;
    }

    /** The context the client was built with (the location stand-in reaches LocationManager through it). */
    public Context getContext() {
        return context;
    }

    /** Connects: onConnected(null) follows on the main looper. */
    public void b() {
        handler.post(() -> {
            if (callbacks != null) {
                callbacks.onConnected(null);
            }
        });
    }

    /** Disconnects: an onConnected not yet delivered is dropped. */
    public void c() {
        handler.removeCallbacksAndMessages(null);
    }
}
