// Stand-in for the Google Maps SDK's Marker (obfuscated name kept): a marker on the stand-in map.
// Its values are copied from the options it was made from.
package com.google.android.gms.maps.model;

public final class c {
    public final com.google.android.gms.maps.c map;
    public final LatLng position;
    public final String title;
    public final String snippet;

    public c(com.google.android.gms.maps.c map, MarkerOptions options) {
        this.map = map;
        this.position = options.position;
        this.title = options.title;
        this.snippet = options.snippet;
    }

    /** Removes the marker from the map. */
    public void a() {
        map.markers.remove(this);
        if (map.infoWindow == this) {
            map.infoWindow = null;
        }
        map.redraw();
    }

    public LatLng b() {
        return position;
    }

    public String c() {
        return title;
    }

    public String f() {
        return snippet;
    }

    /** Opens this marker's info window (closing any other); a marker without title or snippet has none. */
    public void d() {
        if (map.markers.contains(this) && (title != null || snippet != null)) {
            map.infoWindow = this;
            map.redraw();
        }
    }

    /** Closes this marker's info window. */
    public void e() {
        if (map.infoWindow == this) {
            map.infoWindow = null;
            map.redraw();
        }
    }
}
