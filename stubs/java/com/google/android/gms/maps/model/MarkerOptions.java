// Stand-in for the Google Maps SDK's MarkerOptions (obfuscated method names kept): what a marker
// is made from. Fields are plain so the map and tests can read them.
package com.google.android.gms.maps.model;

public final class MarkerOptions {
    public LatLng position;
    public String title;
    public String snippet;

    public MarkerOptions a(LatLng position) {
        this.position = position;
        return this;
    }

    public MarkerOptions a(String title) {
        this.title = title;
        return this;
    }

    public MarkerOptions b(String snippet) {
        this.snippet = snippet;
        return this;
    }

    /** The icon; not drawn. */
    public MarkerOptions a(BitmapDescriptor icon) {
        return this;
    }

    /** A display value; not drawn. */
    public MarkerOptions a(float value) {
        return this;
    }

    /** A display value; not drawn. */
    public MarkerOptions b(float value) {
        return this;
    }
}
