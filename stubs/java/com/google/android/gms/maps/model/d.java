// Stand-in for the Google Maps SDK's Polyline (obfuscated name kept): a line on the stand-in map.
package com.google.android.gms.maps.model;

import java.util.ArrayList;
import java.util.List;

public final class d {
    public final com.google.android.gms.maps.c map;
    /** The points when the line was added. */
    public final List<LatLng> points;
    public final float width;
    public final int color;

    public d(com.google.android.gms.maps.c map, PolylineOptions options) {
        this.map = map;
        this.points = new ArrayList<LatLng>(options.points);
        this.width = options.width;
        this.color = options.color;
    }

    /** Removes the line from the map. */
    public void a() {
        map.polylines.remove(this);
        map.redraw();
    }
}
