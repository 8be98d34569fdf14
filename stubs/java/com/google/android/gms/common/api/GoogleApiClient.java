// Stand-in for Play services' GoogleApiClient: connecting always succeeds,
// with onConnected(null) posted to the connection callbacks on the main looper; disconnecting drops it.
package com.google.android.gms.common.api;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.common.ConnectionResult;

public class GoogleApiClient {

    /** Connection callbacks. */
    public interface ConnectionCallbacks {
        void onConnected(Bundle connectionHint);

        void onConnectionSuspended(int cause);
    }

    /** Connection failure listener. */
    public interface OnConnectionFailedListener {
        void onConnectionFailed(ConnectionResult result);
    }

    /** The client builder. */
    public static class Builder {

        private final Context context;
        private GoogleApiClient.ConnectionCallbacks callbacks;

        public Builder(Context context) {
            this.context = context;
        }

        /** Connection callbacks. */
        public Builder addConnectionCallbacks(GoogleApiClient.ConnectionCallbacks callbacks) {
            this.callbacks = callbacks;
            return this;
        }

        /** Failure listener; never called, since connecting always succeeds. */
        public Builder addOnConnectionFailedListener(GoogleApiClient.OnConnectionFailedListener listener) {
            return this;
        }

        /** Adds an API; every API is available. */
        public Builder addApi(Api api) {
            return this;
        }

        /** Builds the client. */
        public GoogleApiClient build() {
            return new GoogleApiClient(context, callbacks);
        }
    }

    private final Context context;
    private final GoogleApiClient.ConnectionCallbacks callbacks;
    private final Handler handler = new Handler(Looper.getMainLooper());

    private GoogleApiClient(Context context, GoogleApiClient.ConnectionCallbacks callbacks) {
        this.context = context;
        this.callbacks = callbacks;
    }

    /** The context the client was built with (the location stand-in reaches LocationManager through it). */
    public Context getContext() {
        return context;
    }

    /** Connects: onConnected(null) follows on the main looper. */
    public void connect() {
        handler.post(() -> {
            if (callbacks != null) {
                callbacks.onConnected(null);
            }
        });
    }

    /** Disconnects: an onConnected not yet delivered is dropped. */
    public void disconnect() {
        handler.removeCallbacksAndMessages(null);
    }
}
