// Stand-in for the Google Maps SDK's LatLng: a latitude/longitude pair.
package com.google.android.gms.maps.model;

public final class LatLng {
    /** Latitude in degrees. */
    public final double latitude;
    /** Longitude in degrees. */
    public final double longitude;

    public LatLng(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }
}
