// Stand-in for the Google Maps SDK's bitmap descriptor: what a marker's icon is made from
// (a default marker hue, a drawable resource or a bitmap). The stand-in keeps it, it does not draw it.
package com.google.android.gms.maps.model;

import android.graphics.Bitmap;

public final class BitmapDescriptor {
    /** Hue of a default marker, NaN when the icon is not one. */
    public final float hue;
    /** Drawable resource id, 0 when the icon is not one. */
    public final int resource;
    /** The bitmap, null when the icon is not one. */
    public final Bitmap bitmap;

    BitmapDescriptor(float hue, int resource, Bitmap bitmap) {
        this.hue = hue;
        this.resource = resource;
        this.bitmap = bitmap;
    }
}
