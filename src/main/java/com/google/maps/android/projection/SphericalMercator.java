/*
 * Converts between latitude/longitude and Mercator x/y scaled to a square of side tileSize.
 * toPoint and toLatLng are inverse formulas, and latitude 0, longitude 0 maps to (tileSize/2,
 * tileSize/2). The literal in toPoint is -2π.
 */
package com.google.maps.android.projection;

import com.google.android.gms.maps.model.LatLng;

public class SphericalMercator {
    final double tileSize;

    public SphericalMercator(double tileSize) {
        this.tileSize = tileSize;
    }

    public LatLng toLatLng(com.google.maps.android.geometry.Point project) {
        double y = 0.5 - (project.y / this.tileSize);
        return new LatLng(90.0d - Math.toDegrees(Math.atan(Math.exp((-y) * 2.0d * Math.PI)) * 2.0d), (project.x / this.tileSize - 0.5d) * 360.0d);
    }

    public Point toPoint(LatLng latLng) {
        return new Point((0.5d + (latLng.longitude / 360.0d)) * this.tileSize, (0.5d + ((Math.log((1.0d + Math.sin(Math.toRadians(latLng.latitude))) / (1.0d - Math.sin(Math.toRadians(latLng.latitude)))) * 0.5d) / -6.2831853071795862d)) * this.tileSize);
    }
}
