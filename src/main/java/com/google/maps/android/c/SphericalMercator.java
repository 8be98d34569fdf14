package com.google.maps.android.c;

import com.google.android.gms.maps.model.LatLng;

public class SphericalMercator {
    final double tileSize;

    public SphericalMercator(double tileSize) {
        this.tileSize = tileSize;
    }

    public LatLng toLatLng(com.google.maps.android.b.b project) {
        // A point at half tileSize gives y 0, exp(0) = 1, atan 45°, so latitude is 90 - 90 = 0.
        double y = 0.5 - (project.b / this.tileSize);
        return new LatLng(90.0d - Math.toDegrees(Math.atan(Math.exp((-y) * 2.0d * 3.1415926535897931d)) * 2.0d), (project.a / this.tileSize - 0.5d) * 360.0d);
    }

    public a toPoint(LatLng latLng) {
        // At ±90° latitude the log argument is 0 or infinite, so y becomes infinite.
        return new a((0.5d + (latLng.b_3 / 360.0d)) * this.tileSize, (0.5d + ((Math.log((1.0d + Math.sin(Math.toRadians(latLng.a))) / (1.0d - Math.sin(Math.toRadians(latLng.a)))) * 0.5d) / -6.2831853071795862d)) * this.tileSize);
    }
}
