// Stand-in for the Google Maps utility library's Cluster (obfuscated names kept): items shown as one.
package com.google.maps.android.a;

import com.google.android.gms.maps.model.LatLng;

import java.util.Collection;

public interface a_2<T extends b_2> {
    /** The cluster's position. */
    LatLng a();

    /** The items. */
    Collection<T> b();

    /** How many items. */
    int c();
}
