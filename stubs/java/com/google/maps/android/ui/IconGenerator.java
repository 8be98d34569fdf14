// Stand-in for the Google Maps utility library's IconGenerator: renders a
// content view, or a text, into a bitmap for a marker icon.
package com.google.maps.android.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;

public class IconGenerator {
    private static final int MIN_SIZE = 48;

    private final Context context;
    private View content;

    public IconGenerator(Context context) {
        this.context = context;
    }

    /** Sets the view the icons are made of. */
    public void setContentView(View content) {
        this.content = content;
    }

    /** The content view as a bitmap (an empty one without content). */
    public Bitmap makeIcon() {
        if (content == null) {
            return Bitmap.createBitmap(MIN_SIZE, MIN_SIZE, Bitmap.Config.ARGB_8888);
        }
        ViewGroup.LayoutParams params = content.getLayoutParams();
        content.measure(spec(params == null ? 0 : params.width), spec(params == null ? 0 : params.height));
        int width = Math.max(MIN_SIZE, content.getMeasuredWidth());
        int height = Math.max(MIN_SIZE, content.getMeasuredHeight());
        content.layout(0, 0, width, height);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        content.draw(new Canvas(bitmap));
        return bitmap;
    }

    /** The content view (if any) as a bitmap with the text drawn centred on it. */
    public Bitmap makeIcon(String text) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setTextSize(14 * context.getResources().getDisplayMetrics().density);
        paint.setColor(Color.BLACK);
        paint.setTextAlign(Paint.Align.CENTER);
        Bitmap bitmap;
        if (content != null) {
            bitmap = makeIcon();
        } else {
            int width = Math.max(MIN_SIZE, (int) paint.measureText(text) + 16);
            bitmap = Bitmap.createBitmap(width, MIN_SIZE, Bitmap.Config.ARGB_8888);
        }
        Canvas canvas = new Canvas(bitmap);
        canvas.drawText(text, bitmap.getWidth() / 2f,
                bitmap.getHeight() / 2f - (paint.ascent() + paint.descent()) / 2f, paint);
        return bitmap;
    }

    private static int spec(int size) {
        return size > 0 ? View.MeasureSpec.makeMeasureSpec(size, View.MeasureSpec.EXACTLY)
                : View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
    }
}
