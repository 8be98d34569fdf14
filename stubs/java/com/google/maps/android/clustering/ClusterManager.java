// Stand-in for the Google Maps utility library's ClusterManager: groups
// items lying close together at the map's current zoom, has its renderer put them on the map,
// and routes clicks on its markers to the cluster and item listeners.
package com.google.maps.android.clustering;

import android.content.Context;

import com.google.android.gms.maps.model.LatLng;
import com.google.maps.android.projection.SphericalMercator;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ClusterManager<T extends ClusterItem> implements com.google.android.gms.maps.GoogleMap.OnMarkerClickListener, com.google.android.gms.maps.GoogleMap.OnInfoWindowClickListener {
    public interface OnClusterClickListener<T extends ClusterItem> {
        boolean onClusterClick(Cluster<T> cluster);
    }

    public interface OnClusterInfoWindowClickListener<T extends ClusterItem> {
        void onClusterInfoWindowClick(Cluster<T> cluster);
    }

    public interface OnClusterItemClickListener<T extends ClusterItem> {
        boolean onClusterItemClick(T item);
    }

    public interface OnClusterItemInfoWindowClickListener<T extends ClusterItem> {
        void onClusterItemInfoWindowClick(T item);
    }

    /** Items within this many world pixels of a cluster's first item join that cluster. */
    private static final double DISTANCE = 100;

    private final com.google.android.gms.maps.GoogleMap map;
    public final List<T> items = new ArrayList<T>();
    /** The markers of the last cluster(), with the cluster or the item each one shows. */
    public final Map<com.google.android.gms.maps.model.Marker, Cluster<T>> clusterMarkers = new HashMap<com.google.android.gms.maps.model.Marker, Cluster<T>>();
    public final Map<com.google.android.gms.maps.model.Marker, T> itemMarkers = new HashMap<com.google.android.gms.maps.model.Marker, T>();
    private com.google.maps.android.clustering.view.ClusterRenderer<T> renderer;
    private OnClusterClickListener<T> clusterClickListener;
    private OnClusterInfoWindowClickListener<T> clusterInfoWindowClickListener;
    private OnClusterItemClickListener<T> itemClickListener;
    private OnClusterItemInfoWindowClickListener<T> itemInfoWindowClickListener;

    public ClusterManager(Context context, com.google.android.gms.maps.GoogleMap map) {
        this.map = map;
        this.renderer = new com.google.maps.android.clustering.view.DefaultClusterRenderer<T>(context, map, this);
    }

    public void addItem(T item) {
        items.add(item);
    }

    /** Removes all items. */
    public void clearItems() {
        items.clear();
    }

    /** Clusters the items now: removes the markers put before and renders anew. */
    public void cluster() {
        // Every call removes and replaces all markers, so a Marker from an earlier call no longer
        // maps to a cluster or item; the library's renderer can keep markers across calls.
        for (com.google.android.gms.maps.model.Marker marker : clusterMarkers.keySet()) {
            marker.remove();
        }
        for (com.google.android.gms.maps.model.Marker marker : itemMarkers.keySet()) {
            marker.remove();
        }
        clusterMarkers.clear();
        itemMarkers.clear();

        // Groups and renders at once on the calling thread, unlike the library, which clusters in
        // a background task and renders afterwards.
        SphericalMercator mercator = new SphericalMercator(256 * Math.pow(2, map.zoom));
        List<Group<T>> groups = new ArrayList<Group<T>>();
        for (T item : items) {
            com.google.maps.android.geometry.Point point = mercator.toPoint(item.getPosition());
            Group<T> found = null;
            for (Group<T> group : groups) {
                if (Math.hypot(group.point.x - point.x, group.point.y - point.y) <= DISTANCE) {
                    found = group;
                    break;
                }
            }
            if (found == null) {
                found = new Group<T>(item.getPosition(), point);
                groups.add(found);
            }
            found.items.add(item);
        }
        renderer.onClustersChanged(groups, clusterMarkers, itemMarkers);
    }

    public void setRenderer(com.google.maps.android.clustering.view.ClusterRenderer<T> renderer) {
        // Only swaps the renderer; the library's setRenderer also removes the old renderer's
        // markers and clusters again.
        this.renderer = renderer;
    }

    public void setOnClusterClickListener(OnClusterClickListener<T> listener) {
        clusterClickListener = listener;
    }

    public void setOnClusterInfoWindowClickListener(OnClusterInfoWindowClickListener<T> listener) {
        clusterInfoWindowClickListener = listener;
    }

    public void setOnClusterItemClickListener(OnClusterItemClickListener<T> listener) {
        itemClickListener = listener;
    }

    public void setOnClusterItemInfoWindowClickListener(OnClusterItemInfoWindowClickListener<T> listener) {
        itemInfoWindowClickListener = listener;
    }

    @Override
    public boolean onMarkerClick(com.google.android.gms.maps.model.Marker marker) {
        Cluster<T> cluster = clusterMarkers.get(marker);
        if (cluster != null) {
            return clusterClickListener != null && clusterClickListener.onClusterClick(cluster);
        }
        T item = itemMarkers.get(marker);
        if (item != null) {
            return itemClickListener != null && itemClickListener.onClusterItemClick(item);
        }
        return false;
    }

    @Override
    public void onInfoWindowClick(com.google.android.gms.maps.model.Marker marker) {
        Cluster<T> cluster = clusterMarkers.get(marker);
        if (cluster != null && clusterInfoWindowClickListener != null) {
            clusterInfoWindowClickListener.onClusterInfoWindowClick(cluster);
        }
        T item = itemMarkers.get(marker);
        if (item != null && itemInfoWindowClickListener != null) {
            itemInfoWindowClickListener.onClusterItemInfoWindowClick(item);
        }
    }

    /** A cluster around its first item, at that item's position. */
    private static final class Group<T extends ClusterItem> implements Cluster<T> {
        final LatLng position;
        final com.google.maps.android.geometry.Point point;
        final List<T> items = new ArrayList<T>();

        Group(LatLng position, com.google.maps.android.geometry.Point point) {
            this.position = position;
            this.point = point;
        }

        @Override
        public LatLng getPosition() {
            return position;
        }

        @Override
        public Collection<T> getItems() {
            return items;
        }

        @Override
        public int getSize() {
            return items.size();
        }
    }
}
