// Stand-in for the Google Maps utility library's Cluster: items shown as one.
package com.google.maps.android.clustering;

import com.google.android.gms.maps.model.LatLng;

import java.util.Collection;

public interface Cluster<T extends ClusterItem> {
    /** The cluster's position. */
    LatLng getPosition();

    /** The items. */
    Collection<T> getItems();

    /** How many items. */
    int getSize();
}
