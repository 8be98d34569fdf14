/*
 * Holds one shared Volley request queue, built from the application context, and an image loader
 * that keeps fetched bitmaps in an in-memory LRU cache. Callers reach both through the object
 * returned by getInstance.
 */
package info.jalvevex.dev.gpsmapnavigation.untils;

import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;

public class VolleySingleTon {

    private RequestQueue mRequestQueue;
    private ImageLoader imageLoader;

    private static VolleySingleTon instance;

    /**
     * Creates the object on the first call and returns that same object on later calls.
     */
    public static VolleySingleTon getInstance() {
        if (instance == null) {
            instance = new VolleySingleTon();
        }
        return instance;
    }

    public VolleySingleTon() {
        this.mRequestQueue = Volley.newRequestQueue(MyApplication.getAppContext());
        this.imageLoader = new ImageLoader(this.mRequestQueue, new ImageLoader.ImageCache() {
            // Bitmap cache sized to an eighth of the maximum heap, in kilobytes
            private LruCache<String, Bitmap> cache = new LruCache<String, Bitmap>((int) (Runtime.getRuntime().maxMemory() / 1024L) / 8) {
                @Override
                protected int sizeOf(String key, Bitmap bitmap) {
                    // Sizes entries in kilobytes to match the cache limit's unit, so a 1024x1024
                    // ARGB_8888 bitmap of 4,194,304 bytes counts as 4096.
                    return bitmap.getByteCount() / 1024;
                }
            };

            @Override
            public Bitmap getBitmap(String key) {
                return this.cache.get(key);
            }

            @Override
            public void putBitmap(String key, Bitmap bitmap) {
                this.cache.put(key, bitmap);
            }

        });
    }

    public ImageLoader getImageLoader() {
        return imageLoader;
    }

    public RequestQueue getRequestQueue() {
        return mRequestQueue;
    }
}
