// Stand-in for the Google Maps utility library's DefaultClusterRenderer (obfuscated name kept): one
// marker per cluster, or one per item when a cluster is not to be shown as one; subclasses dress
// the markers' options in the onBefore... hooks.
package com.google.maps.android.a.b;

import android.content.Context;

import com.google.android.gms.maps.model.MarkerOptions;
import com.google.maps.android.a.a_2;
import com.google.maps.android.a.b_2;

import java.util.Collection;
import java.util.Map;

public class b<T extends b_2> implements a<T> {
    private final com.google.android.gms.maps.c map;

    /** The manager is not used here (it may still be null when a renderer is made). */
    public b(Context context, com.google.android.gms.maps.c map, com.google.maps.android.a.c<T> manager) {
        this.map = map;
    }

    protected void onBeforeClusterItemRendered(T item, MarkerOptions markerOptions) {
    }

    protected void onBeforeClusterRendered(a_2<T> cluster, MarkerOptions markerOptions) {
    }

    protected boolean shouldRenderAsCluster(a_2<T> cluster) {
        return cluster.c() > 1;
    }

    @Override
    public void a(Collection<? extends a_2<T>> clusters,
                  Map<com.google.android.gms.maps.model.c, a_2<T>> clusterMarkers,
                  Map<com.google.android.gms.maps.model.c, T> itemMarkers) {
        for (a_2<T> cluster : clusters) {
            if (shouldRenderAsCluster(cluster)) {
                MarkerOptions options = new MarkerOptions().a(cluster.a());
                onBeforeClusterRendered(cluster, options);
                clusterMarkers.put(map.a(options), cluster);
            } else {
                for (T item : cluster.b()) {
                    MarkerOptions options = new MarkerOptions().a(item.getPosition());
                    onBeforeClusterItemRendered(item, options);
                    itemMarkers.put(map.a(options), item);
                }
            }
        }
    }
}
