// Stand-in for the Google Maps SDK's MarkerOptions (obfuscated method names kept): what a marker
// is made from. Fields are plain so the map and tests can read them.
package com.google.android.gms.maps.model;

public final class MarkerOptions {
    public LatLng position;
    public String title;
    public String snippet;
    public BitmapDescriptor icon;
    /** The two display values the code sets through a(float) and b(float); kept, not drawn. */
    public float valueA;
    public float valueB;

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

    public MarkerOptions a(BitmapDescriptor icon) {
        this.icon = icon;
        return this;
    }

    public MarkerOptions a(float value) {
        this.valueA = value;
        return this;
    }

    public MarkerOptions b(float value) {
        this.valueB = value;
        return this;
    }
}
