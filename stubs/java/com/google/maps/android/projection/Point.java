// Stand-in for the Google Maps utility library's projection point: the
// world point SphericalMercator returns.
package com.google.maps.android.projection;

public class Point extends com.google.maps.android.geometry.Point {
    public Point(double x, double y) {
        super(x, y);
    }
}
