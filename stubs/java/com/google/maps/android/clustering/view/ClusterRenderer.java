// Stand-in for the Google Maps utility library's ClusterRenderer: what the
// cluster manager needs to put its clusters on the map.
package com.google.maps.android.clustering.view;

import com.google.maps.android.clustering.Cluster;
import com.google.maps.android.clustering.ClusterItem;

import java.util.Collection;
import java.util.Map;

public interface ClusterRenderer<T extends ClusterItem> {
    /**
     * Adds markers for the clusters to the map, recording each marker in clusterMarkers (with the
     * cluster it shows) or in itemMarkers (with the single item it shows).
     */
    void onClustersChanged(Collection<? extends Cluster<T>> clusters,
           Map<com.google.android.gms.maps.model.Marker, Cluster<T>> clusterMarkers,
           Map<com.google.android.gms.maps.model.Marker, T> itemMarkers);
}
