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

    @Override
    public boolean equals(Object o) {
        return o instanceof LatLng && ((LatLng) o).a == a && ((LatLng) o).b_3 == b_3;
    }

    @Override
    public int hashCode() {
        return Double.hashCode(a) * 31 + Double.hashCode(b_3);
    }

    @Override
    public String toString() {
        return "lat/lng: (" + a + "," + b_3 + ")";
    }
}
