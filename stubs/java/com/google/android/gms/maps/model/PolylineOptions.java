// Stand-in for the Google Maps SDK's PolylineOptions: the points,
// width and colour of a line. Fields are plain so the map and tests can read them.
package com.google.android.gms.maps.model;

import java.util.ArrayList;
import java.util.List;

public final class PolylineOptions {
    public final List<LatLng> points = new ArrayList<LatLng>();
    public float width = 10.0f;
    public int color = 0xff000000;

    /** Adds the points to the line. */
    public PolylineOptions addAll(List<LatLng> points) {
        this.points.addAll(points);
        return this;
    }

    public PolylineOptions width(float width) {
        this.width = width;
        return this;
    }

    public PolylineOptions color(int color) {
        this.color = color;
        return this;
    }
}
