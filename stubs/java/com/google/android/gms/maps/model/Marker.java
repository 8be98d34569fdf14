// Stand-in for the Google Maps SDK's Marker: a marker on the stand-in map.
// Its values are copied from the options it was made from.
package com.google.android.gms.maps.model;

public final class Marker {
    public final com.google.android.gms.maps.GoogleMap map;
    public final LatLng position;
    public final String title;
    public final String snippet;

    public Marker(com.google.android.gms.maps.GoogleMap map, MarkerOptions options) {
        this.map = map;
        this.position = options.position;
        this.title = options.title;
        this.snippet = options.snippet;
    }

    /** Removes the marker from the map. */
    public void remove() {
        map.markers.remove(this);
        if (map.infoWindow == this) {
            map.infoWindow = null;
        }
        map.redraw();
    }

    public LatLng getPosition() {
        return position;
    }

    public String getTitle() {
        return title;
    }

    public String getSnippet() {
        return snippet;
    }

    /** Opens this marker's info window (closing any other); a marker without title or snippet has none. */
    public void showInfoWindow() {
        if (map.markers.contains(this) && (title != null || snippet != null)) {
            map.infoWindow = this;
            map.redraw();
        }
    }

    /** Closes this marker's info window. */
    public void hideInfoWindow() {
        if (map.infoWindow == this) {
            map.infoWindow = null;
            map.redraw();
        }
    }
}
