// Stand-in for the Google Maps utility library's ClusterRenderer (obfuscated name kept): what the
// cluster manager needs to put its clusters on the map.
package com.google.maps.android.a.b;

import com.google.maps.android.a.a_2;
import com.google.maps.android.a.b_2;

import java.util.Collection;
import java.util.Map;

public interface a<T extends b_2> {
    /**
     * Adds markers for the clusters to the map, recording each marker in clusterMarkers (with the
     * cluster it shows) or in itemMarkers (with the single item it shows).
     */
    void a(Collection<? extends a_2<T>> clusters,
           Map<com.google.android.gms.maps.model.c, a_2<T>> clusterMarkers,
           Map<com.google.android.gms.maps.model.c, T> itemMarkers);
}
