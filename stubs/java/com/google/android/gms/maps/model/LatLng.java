// Stand-in for the Google Maps SDK's LatLng (obfuscated field names kept): a latitude/longitude pair.
package com.google.android.gms.maps.model;

public final class LatLng {
    /** Latitude in degrees. */
    public final double a;
    /** Longitude in degrees. */
    public final double b_3;

    public LatLng(double latitude, double longitude) {
        this.a = latitude;
        this.b_3 = longitude;
    }
}
