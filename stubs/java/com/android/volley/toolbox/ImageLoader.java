// Stand-in for Volley's ImageLoader: the app only builds one with its bitmap cache and never loads
// through it, so it keeps nothing.
package com.android.volley.toolbox;

import android.graphics.Bitmap;

import com.android.volley.RequestQueue;

public class ImageLoader {

    /** A bitmap cache keyed by URL. */
    public interface ImageCache {
        Bitmap getBitmap(String url);

        void putBitmap(String url, Bitmap bitmap);
    }

    public ImageLoader(RequestQueue queue, ImageCache cache) {
    }
}
