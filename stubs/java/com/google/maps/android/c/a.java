// Stand-in for the Google Maps utility library's projection point (obfuscated name kept): the
// world point SphericalMercator returns.
package com.google.maps.android.c;

public class a extends com.google.maps.android.b.b {
    public a(double x, double y) {
        super(x, y);
    }
}
