// Stand-in for the Google Maps utility library's ClusterManager (obfuscated names kept): groups
// items lying close together at the map's current zoom, has its renderer put them on the map,
// and routes clicks on its markers to the cluster and item listeners.
package com.google.maps.android.a;

import android.content.Context;

import com.google.android.gms.maps.model.LatLng;
import com.google.maps.android.c.SphericalMercator;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class c<T extends b_2> implements com.google.android.gms.maps.c.c_2, com.google.android.gms.maps.c.a {
    public interface b<T extends b_2> {
        boolean onClusterClick(a_2<T> cluster);
    }

    public interface c_2<T extends b_2> {
        void onClusterInfoWindowClick(a_2<T> cluster);
    }

    public interface d<T extends b_2> {
        boolean onClusterItemClick(T item);
    }

    public interface e<T extends b_2> {
        void onClusterItemInfoWindowClick(T item);
    }

    /** Items within this many world pixels of a cluster's first item join that cluster. */
    private static final double DISTANCE = 100;

    private final com.google.android.gms.maps.c map;
    public final List<T> items = new ArrayList<T>();
    /** The markers of the last e(), with the cluster or the item each one shows. */
    public final Map<com.google.android.gms.maps.model.c, a_2<T>> clusterMarkers = new HashMap<com.google.android.gms.maps.model.c, a_2<T>>();
    public final Map<com.google.android.gms.maps.model.c, T> itemMarkers = new HashMap<com.google.android.gms.maps.model.c, T>();
    private com.google.maps.android.a.b.a<T> renderer;
    private b<T> clusterClickListener;
    private c_2<T> clusterInfoWindowClickListener;
    private d<T> itemClickListener;
    private e<T> itemInfoWindowClickListener;

    public c(Context context, com.google.android.gms.maps.c map) {
        this.map = map;
        this.renderer = new com.google.maps.android.a.b.b<T>(context, map, this);
    }

    public void a(T item) {
        items.add(item);
    }

    /** Removes all items. */
    public void d() {
        items.clear();
    }

    /** Clusters the items now: removes the markers put before and renders anew. */
    public void e() {
        for (com.google.android.gms.maps.model.c marker : clusterMarkers.keySet()) {
            marker.a();
        }
        for (com.google.android.gms.maps.model.c marker : itemMarkers.keySet()) {
            marker.a();
        }
        clusterMarkers.clear();
        itemMarkers.clear();

        SphericalMercator mercator = new SphericalMercator(256 * Math.pow(2, map.zoom));
        List<Group<T>> groups = new ArrayList<Group<T>>();
        for (T item : items) {
            com.google.maps.android.b.b point = mercator.toPoint(item.getPosition());
            Group<T> found = null;
            for (Group<T> group : groups) {
                if (Math.hypot(group.point.a - point.a, group.point.b - point.b) <= DISTANCE) {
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
        renderer.a(groups, clusterMarkers, itemMarkers);
    }

    public void a(com.google.maps.android.a.b.a<T> renderer) {
        this.renderer = renderer;
    }

    public void a(b<T> listener) {
        clusterClickListener = listener;
    }

    public void a(c_2<T> listener) {
        clusterInfoWindowClickListener = listener;
    }

    public void a(d<T> listener) {
        itemClickListener = listener;
    }

    public void a(e<T> listener) {
        itemInfoWindowClickListener = listener;
    }

    @Override
    public boolean onMarkerClick(com.google.android.gms.maps.model.c marker) {
        a_2<T> cluster = clusterMarkers.get(marker);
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
    public void onInfoWindowClick(com.google.android.gms.maps.model.c marker) {
        a_2<T> cluster = clusterMarkers.get(marker);
        if (cluster != null && clusterInfoWindowClickListener != null) {
            clusterInfoWindowClickListener.onClusterInfoWindowClick(cluster);
        }
        T item = itemMarkers.get(marker);
        if (item != null && itemInfoWindowClickListener != null) {
            itemInfoWindowClickListener.onClusterItemInfoWindowClick(item);
        }
    }

    /** A cluster around its first item, at that item's position. */
    private static final class Group<T extends b_2> implements a_2<T> {
        final LatLng position;
        final com.google.maps.android.b.b point;
        final List<T> items = new ArrayList<T>();

        Group(LatLng position, com.google.maps.android.b.b point) {
            this.position = position;
            this.point = point;
        }

        @Override
        public LatLng a() {
            return position;
        }

        @Override
        public Collection<T> b() {
            return items;
        }

        @Override
        public int c() {
            return items.size();
        }
    }
}
