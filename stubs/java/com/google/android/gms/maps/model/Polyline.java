// Stand-in for the Google Maps SDK's Polyline: a line on the stand-in map.
package com.google.android.gms.maps.model;

import java.util.ArrayList;
import java.util.List;

public final class Polyline {
    public final com.google.android.gms.maps.GoogleMap map;
    /** The points when the line was added. */
    public final List<LatLng> points;
    public final float width;
    public final int color;

    public Polyline(com.google.android.gms.maps.GoogleMap map, PolylineOptions options) {
        this.map = map;
        this.points = new ArrayList<LatLng>(options.points);
        this.width = options.width;
        this.color = options.color;
    }

    /** Removes the line from the map. */
    public void remove() {
        map.polylines.remove(this);
        map.redraw();
    }
}
