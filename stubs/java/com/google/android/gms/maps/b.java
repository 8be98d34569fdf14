// Stand-in for the Google Maps SDK's CameraUpdateFactory (obfuscated name kept).
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;

public final class b {
    private b() {
    }

    public static CameraUpdate a(LatLng target, float zoom) {
        return new CameraUpdate(target, zoom);
    }

    public static CameraUpdate a(LatLng target) {
        return new CameraUpdate(target, Float.NaN);
    }

    public static CameraUpdate a(float zoom) {
        return new CameraUpdate(null, zoom);
    }
}
