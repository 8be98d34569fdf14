// Stand-in for the Google Maps SDK's GoogleMap: plain state (markers,
// lines, camera, open info window, listeners) that MapView draws and turns taps into clicks on.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;

public final class GoogleMap {
    public interface OnInfoWindowClickListener {
        void onInfoWindowClick(com.google.android.gms.maps.model.Marker marker);
    }

    public interface OnMapClickListener {
        void onMapClick(LatLng latLng);
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(com.google.android.gms.maps.model.Marker marker);
    }

    public final List<com.google.android.gms.maps.model.Marker> markers = new ArrayList<com.google.android.gms.maps.model.Marker>();
    public final List<com.google.android.gms.maps.model.Polyline> polylines = new ArrayList<com.google.android.gms.maps.model.Polyline>();
    /** The marker whose info window is open, or null. */
    public com.google.android.gms.maps.model.Marker infoWindow;
    /** Camera target, at the view's centre, and zoom (world size 256 * 2^zoom pixels). */
    public LatLng target = new LatLng(0, 0);
    public float zoom = 2.0f;
    public static final int MAP_TYPE_NONE = 0;
    public static final int MAP_TYPE_NORMAL = 1;
    public static final int MAP_TYPE_SATELLITE = 2;
    public static final int MAP_TYPE_TERRAIN = 3;
    public static final int MAP_TYPE_HYBRID = 4;
    public int mapType = MAP_TYPE_NORMAL;
    public boolean myLocationEnabled;
    public final UiSettings uiSettings = new UiSettings();
    public OnInfoWindowClickListener infoWindowClickListener;
    public OnMapClickListener mapClickListener;
    public OnMarkerClickListener markerClickListener;
    MapView view;

    public com.google.android.gms.maps.model.Marker addMarker(MarkerOptions options) {
        com.google.android.gms.maps.model.Marker marker = new com.google.android.gms.maps.model.Marker(this, options);
        markers.add(marker);
        redraw();
        return marker;
    }

    public com.google.android.gms.maps.model.Polyline addPolyline(PolylineOptions options) {
        com.google.android.gms.maps.model.Polyline line = new com.google.android.gms.maps.model.Polyline(this, options);
        polylines.add(line);
        redraw();
        return line;
    }

    /** Moves the camera. */
    public void moveCamera(CameraUpdate update) {
        if (update.target != null) {
            target = update.target;
        }
        if (!Float.isNaN(update.zoom)) {
            zoom = update.zoom;
        }
        redraw();
    }

    /** Animates the camera: here the same as a move. */
    public void animateCamera(CameraUpdate update) {
        moveCamera(update);
    }

    public void setMapType(int type) {
        mapType = type;
        redraw();
    }

    /** The my-location layer switch. */
    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
    }

    /** Removes every marker and line. */
    public void clear() {
        markers.clear();
        polylines.clear();
        infoWindow = null;
        redraw();
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public void setOnInfoWindowClickListener(OnInfoWindowClickListener listener) {
        infoWindowClickListener = listener;
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        mapClickListener = listener;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerClickListener = listener;
    }

    /** Asks the view, if any, to draw again. */
    public void redraw() {
        if (view != null) {
            view.invalidate();
        }
    }
}
