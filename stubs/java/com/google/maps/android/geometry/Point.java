// Stand-in for the Google Maps utility library's geometry Point: x and y, in pixels of the
// Mercator world.
package com.google.maps.android.geometry;

public class Point {
    public final double x;
    public final double y;

    public Point(double x, double y) {
        this.x = x;
        this.y = y;
    }
}
