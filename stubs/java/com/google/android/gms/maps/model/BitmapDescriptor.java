// Stand-in for the Google Maps SDK's bitmap descriptor: what a marker's icon is made from
// (a default marker hue, a drawable resource or a bitmap). The stand-in does not draw it.
package com.google.android.gms.maps.model;

public final class BitmapDescriptor {

    BitmapDescriptor() {
    }
}
