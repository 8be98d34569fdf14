// Stand-in for the Google Maps utility library's world point (obfuscated names kept): x in field a,
// y in field b, in pixels of the Mercator world.
package com.google.maps.android.b;

public class b {
    public final double a;
    public final double b;

    public b(double x, double y) {
        this.a = x;
        this.b = y;
    }
}
