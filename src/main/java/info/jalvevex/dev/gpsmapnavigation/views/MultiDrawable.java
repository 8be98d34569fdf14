package info.jalvevex.dev.gpsmapnavigation.views;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import java.util.List;

/**
 * Draws up to four drawables in one square of its bounds: one fills it; two share it as left
 * and right halves; three as a left half and two right quarters; four as quarters. Each part is
 * clipped, so a drawable wider than its part is cut at the edges, centred.
 */
public class MultiDrawable extends Drawable {

    private final List<Drawable> mDrawables;

    public MultiDrawable(List<Drawable> drawables) {
        mDrawables = drawables;
    }

    @Override
    public void draw(Canvas canvas) {
        int count = Math.min(4, mDrawables.size());
        if (count == 0) {
            return;
        }
        Rect bounds = getBounds();
        int size = Math.min(bounds.width(), bounds.height());
        int left = bounds.left;
        int top = bounds.top;
        int half = size / 2;
        if (count == 1) {
            drawPart(canvas, mDrawables.get(0), new Rect(left, top, left + size, top + size), size);
        } else if (count == 2) {
            drawPart(canvas, mDrawables.get(0), new Rect(left, top, left + half, top + size), size);
            drawPart(canvas, mDrawables.get(1), new Rect(left + half, top, left + size, top + size), size);
        } else if (count == 3) {
            drawPart(canvas, mDrawables.get(0), new Rect(left, top, left + half, top + size), size);
            drawPart(canvas, mDrawables.get(1), new Rect(left + half, top, left + size, top + half), half);
            drawPart(canvas, mDrawables.get(2), new Rect(left + half, top + half, left + size, top + size), half);
        } else {
            drawPart(canvas, mDrawables.get(0), new Rect(left, top, left + half, top + half), half);
            drawPart(canvas, mDrawables.get(1), new Rect(left + half, top, left + size, top + half), half);
            drawPart(canvas, mDrawables.get(2), new Rect(left, top + half, left + half, top + size), half);
            drawPart(canvas, mDrawables.get(3), new Rect(left + half, top + half, left + size, top + size), half);
        }
    }

    // Draws the drawable as a square of side drawSize centred on the part, clipped to the part.
    private void drawPart(Canvas canvas, Drawable drawable, Rect part, int drawSize) {
        canvas.save();
        canvas.clipRect(part);
        int dLeft = part.centerX() - drawSize / 2;
        int dTop = part.centerY() - drawSize / 2;
        drawable.setBounds(dLeft, dTop, dLeft + drawSize, dTop + drawSize);
        drawable.draw(canvas);
        canvas.restore();
    }

    @Override
    public void setAlpha(int alpha) {
        for (Drawable drawable : mDrawables) {
            drawable.setAlpha(alpha);
        }
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        for (Drawable drawable : mDrawables) {
            drawable.setColorFilter(colorFilter);
        }
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
