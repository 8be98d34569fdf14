// Stand-in for the Google Maps utility library's DefaultClusterRenderer: one
// marker per cluster, or one per item when a cluster is not to be shown as one; subclasses dress
// the markers' options in the onBefore... hooks.
package com.google.maps.android.clustering.view;

import android.content.Context;

import com.google.android.gms.maps.model.MarkerOptions;
import com.google.maps.android.clustering.Cluster;
import com.google.maps.android.clustering.ClusterItem;

import java.util.Collection;
import java.util.Map;

public class DefaultClusterRenderer<T extends ClusterItem> implements ClusterRenderer<T> {
    private final com.google.android.gms.maps.GoogleMap map;

    /** The manager is not used here (it may still be null when a renderer is made). */
    public DefaultClusterRenderer(Context context, com.google.android.gms.maps.GoogleMap map, com.google.maps.android.clustering.ClusterManager<T> manager) {
        this.map = map;
    }

    protected void onBeforeClusterItemRendered(T item, MarkerOptions markerOptions) {
    }

    protected void onBeforeClusterRendered(Cluster<T> cluster, MarkerOptions markerOptions) {
    }

    protected boolean shouldRenderAsCluster(Cluster<T> cluster) {
        return cluster.getSize() > 1;
    }

    @Override
    public void onClustersChanged(Collection<? extends Cluster<T>> clusters,
                  Map<com.google.android.gms.maps.model.Marker, Cluster<T>> clusterMarkers,
                  Map<com.google.android.gms.maps.model.Marker, T> itemMarkers) {
        for (Cluster<T> cluster : clusters) {
            if (shouldRenderAsCluster(cluster)) {
                MarkerOptions options = new MarkerOptions().position(cluster.getPosition());
                onBeforeClusterRendered(cluster, options);
                clusterMarkers.put(map.addMarker(options), cluster);
            } else {
                for (T item : cluster.getItems()) {
                    MarkerOptions options = new MarkerOptions().position(item.getPosition());
                    onBeforeClusterItemRendered(item, options);
                    itemMarkers.put(map.addMarker(options), item);
                }
            }
        }
    }
}
