// Stand-in for the Google Maps SDK's BitmapDescriptorFactory (obfuscated name kept).
package com.google.android.gms.maps.model;

import android.graphics.Bitmap;

public final class b {
    private b() {
    }

    /** A default marker of the given hue (0..360). */
    public static BitmapDescriptor a(float hue) {
        return new BitmapDescriptor();
    }

    /** An icon from a drawable resource. */
    public static BitmapDescriptor a(int drawableRes) {
        return new BitmapDescriptor();
    }

    /** An icon from a bitmap. */
    public static BitmapDescriptor a(Bitmap bitmap) {
        return new BitmapDescriptor();
    }
}
