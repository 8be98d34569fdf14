// Stand-in for the Google Maps SDK's CameraUpdate: a new camera target and/or zoom.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;

public final class CameraUpdate {
    /** New target, null to keep the current one. */
    public final LatLng target;
    /** New zoom, NaN to keep the current one. */
    public final float zoom;

    CameraUpdate(LatLng target, float zoom) {
        this.target = target;
        this.zoom = zoom;
    }
}
