// Stand-in for the Google Maps SDK's MarkerOptions: what a marker
// is made from. Fields are plain so the map and tests can read them.
package com.google.android.gms.maps.model;

public final class MarkerOptions {
    public LatLng position;
    public String title;
    public String snippet;

    public MarkerOptions position(LatLng position) {
        this.position = position;
        return this;
    }

    public MarkerOptions title(String title) {
        this.title = title;
        return this;
    }

    public MarkerOptions snippet(String snippet) {
        this.snippet = snippet;
        return this;
    }

    /** The icon; not drawn. */
    public MarkerOptions icon(BitmapDescriptor icon) {
        return this;
    }

    /** The z-index; not drawn. */
    public MarkerOptions zIndex(float value) {
        return this;
    }

    /** The opacity; not drawn. */
    public MarkerOptions alpha(float value) {
        return this;
    }
}
