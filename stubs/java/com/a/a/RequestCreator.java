// Stand-in for Picasso's request builder: placeholder, resize, centre-crop, then load into an
// ImageView. http(s) is read with HttpURLConnection, other schemes through the ContentResolver.
package com.a.a;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.widget.ImageView;

import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class RequestCreator {

    private final t picasso;
    private final Uri uri;
    private int placeholder;
    private int width;
    private int height;
    private boolean centerCrop;

    RequestCreator(t picasso, Uri uri) {
        this.picasso = picasso;
        this.uri = uri;
    }

    /** Placeholder drawable resource, shown while loading and kept on failure. */
    public RequestCreator a(int placeholderResId) {
        placeholder = placeholderResId;
        return this;
    }

    /** Resizes the image to this size in pixels. */
    public RequestCreator a(int width, int height) {
        this.width = width;
        this.height = height;
        return this;
    }

    /** With a resize: scales to fill the size and crops the overflow evenly. */
    public RequestCreator b() {
        centerCrop = true;
        return this;
    }

    public void a(ImageView view) {
        a(view, null);
    }

    public void a(ImageView view, e callback) {
        picasso.targets.put(view, this);
        if (placeholder != 0) {
            view.setImageResource(placeholder);
        } else {
            view.setImageDrawable(null);
        }
        picasso.executor.execute(() -> {
            Bitmap loaded;
            try {
                loaded = load();
            } catch (Exception ex) {
                loaded = null;
            }
            Bitmap bitmap = loaded;
            picasso.mainHandler.post(() -> {
                if (picasso.targets.get(view) != this) {
                    return; // the view was given another request since
                }
                picasso.targets.remove(view);
                if (bitmap == null) {
                    if (callback != null) {
                        callback.onError();
                    }
                    return;
                }
                view.setImageBitmap(bitmap);
                if (callback != null) {
                    callback.onSuccess();
                }
            });
        });
    }

    private Bitmap load() throws IOException {
        if (uri == null) {
            throw new FileNotFoundException("no image url");
        }
        String scheme = uri.getScheme();
        HttpURLConnection connection = null;
        InputStream in;
        if ("http".equals(scheme) || "https".equals(scheme)) {
            connection = (HttpURLConnection) new URL(uri.toString()).openConnection();
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            int code = connection.getResponseCode();
            if (code < 200 || code > 299) {
                connection.disconnect();
                throw new IOException("HTTP " + code + " for " + uri);
            }
            in = connection.getInputStream();
        } else {
            in = picasso.context.getContentResolver().openInputStream(uri);
            if (in == null) {
                throw new FileNotFoundException(uri.toString());
            }
        }
        byte[] data;
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            data = out.toByteArray();
        } finally {
            in.close();
            if (connection != null) {
                connection.disconnect();
            }
        }
        Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
        if (bitmap == null) {
            throw new IOException("cannot decode " + uri);
        }
        return transform(bitmap);
    }

    private Bitmap transform(Bitmap bitmap) {
        if (width <= 0 || height <= 0) {
            return bitmap;
        }
        if (centerCrop) {
            int sourceWidth = bitmap.getWidth();
            int sourceHeight = bitmap.getHeight();
            float scale = Math.max((float) width / sourceWidth, (float) height / sourceHeight);
            int cropWidth = Math.max(1, Math.min(sourceWidth, Math.round(width / scale)));
            int cropHeight = Math.max(1, Math.min(sourceHeight, Math.round(height / scale)));
            bitmap = Bitmap.createBitmap(bitmap, (sourceWidth - cropWidth) / 2,
                    (sourceHeight - cropHeight) / 2, cropWidth, cropHeight);
        }
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }
}
