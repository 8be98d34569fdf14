// Stand-in for the Google Maps SDK's map view: draws the map's markers as dots, its lines as lines
// and the open info window's title and snippet, and turns taps into map, marker and info-window
// clicks. Screen and LatLng convert through SphericalMercator (world size 256 * 2^zoom), the
// camera target at the view's centre.
package com.google.android.gms.maps;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;

import com.google.android.gms.maps.model.LatLng;
import com.google.maps.android.projection.SphericalMercator;

import java.util.List;

public class MapView extends View {
    private static final int TAP_RADIUS = 24;
    private static final int LINE_HEIGHT = 20;
    private static final int PADDING = 8;

    public final GoogleMap map;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean down;

    public MapView(Context context, GoogleMap map) {
        super(context);
        this.map = map;
        paint.setTextSize(14);
    }

    /** Where the point is on this view at the map's current camera. */
    public Point toScreen(LatLng latLng) {
        SphericalMercator mercator = new SphericalMercator(256 * Math.pow(2, map.zoom));
        com.google.maps.android.geometry.Point centre = mercator.toPoint(map.target);
        com.google.maps.android.geometry.Point point = mercator.toPoint(latLng);
        return new Point((int) Math.round(point.x - centre.x + getWidth() / 2.0),
                (int) Math.round(point.y - centre.y + getHeight() / 2.0));
    }

    private LatLng toLatLng(float x, float y) {
        SphericalMercator mercator = new SphericalMercator(256 * Math.pow(2, map.zoom));
        com.google.maps.android.geometry.Point centre = mercator.toPoint(map.target);
        return mercator.toLatLng(new com.google.maps.android.projection.Point(centre.x + x - getWidth() / 2.0,
                centre.y + y - getHeight() / 2.0));
    }

    /** The open info window's box, above its marker, or null. */
    private Rect infoWindowBox() {
        com.google.android.gms.maps.model.Marker marker = map.infoWindow;
        if (marker == null) {
            return null;
        }
        float width = 0;
        int lines = 0;
        for (String text : new String[]{marker.title, marker.snippet}) {
            if (text != null) {
                width = Math.max(width, paint.measureText(text));
                lines++;
            }
        }
        int w = Math.max(120, (int) width + 2 * PADDING);
        int h = lines * LINE_HEIGHT + 2 * PADDING;
        Point p = toScreen(marker.position);
        return new Rect(p.x - w / 2, p.y - 12 - h, p.x + w / 2, p.y - 12);
    }

    /**
     * Only taps are handled here, with no dragging or pinch zoom, unlike the SDK's view, which
     * pans and zooms on gestures.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            down = true;
        } else if (event.getAction() == MotionEvent.ACTION_CANCEL) {
            down = false;
        } else if (event.getAction() == MotionEvent.ACTION_UP && down) {
            down = false;
            tap(event.getX(), event.getY());
        }
        return true;
    }

    private void tap(float x, float y) {
        Rect box = infoWindowBox();
        if (box != null && box.contains((int) x, (int) y)) {
            if (map.infoWindowClickListener != null) {
                map.infoWindowClickListener.onInfoWindowClick(map.infoWindow);
            }
            return;
        }
        com.google.android.gms.maps.model.Marker nearest = null;
        // Takes the nearest marker within 24 pixels of the tap, the later one on a tie, rather
        // than hit-testing the drawn icon as the SDK does.
        double best = TAP_RADIUS * TAP_RADIUS;
        for (com.google.android.gms.maps.model.Marker marker : map.markers) {
            Point p = toScreen(marker.position);
            double d = (p.x - x) * (p.x - x) + (p.y - y) * (p.y - y);
            if (d <= best) {
                best = d;
                nearest = marker;
            }
        }
        if (nearest != null) {
            // An unhandled marker click only opens the info window here; the SDK also moves the
            // camera to centre the marker.
            if (map.markerClickListener == null || !map.markerClickListener.onMarkerClick(nearest)) {
                nearest.showInfoWindow();
            }
            return;
        }
        if (map.infoWindow != null) {
            map.infoWindow.hideInfoWindow();
        }
        if (map.mapClickListener != null) {
            map.mapClickListener.onMapClick(toLatLng(x, y));
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        paint.setStyle(Paint.Style.STROKE);
        for (com.google.android.gms.maps.model.Polyline line : map.polylines) {
            paint.setColor(line.color);
            paint.setStrokeWidth(line.width);
            List<LatLng> points = line.points;
            for (int i = 1; i < points.size(); i++) {
                Point from = toScreen(points.get(i - 1));
                Point to = toScreen(points.get(i));
                canvas.drawLine(from.x, from.y, to.x, to.y, paint);
            }
        }
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.RED);
        for (com.google.android.gms.maps.model.Marker marker : map.markers) {
            Point p = toScreen(marker.position);
            // Every marker is drawn as a red dot whatever its icon, unlike the SDK.
            canvas.drawCircle(p.x, p.y, 8, paint);
        }
        Rect box = infoWindowBox();
        if (box != null) {
            paint.setColor(Color.WHITE);
            canvas.drawRect(box, paint);
            paint.setColor(Color.BLACK);
            int y = box.top + PADDING + LINE_HEIGHT - 5;
            for (String text : new String[]{map.infoWindow.title, map.infoWindow.snippet}) {
                if (text != null) {
                    canvas.drawText(text, box.left + PADDING, y, paint);
                    y += LINE_HEIGHT;
                }
            }
        }
    }
}
