// Stand-in for the Google Maps SDK's GoogleMap (obfuscated names kept): plain state (markers,
// lines, camera, open info window, listeners) that MapView draws and turns taps into clicks on.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;

public final class c {
    public interface a {
        void onInfoWindowClick(com.google.android.gms.maps.model.c marker);
    }

    public interface b {
        void onMapClick(LatLng latLng);
    }

    public interface c_2 {
        boolean onMarkerClick(com.google.android.gms.maps.model.c marker);
    }

    public final List<com.google.android.gms.maps.model.c> markers = new ArrayList<com.google.android.gms.maps.model.c>();
    public final List<com.google.android.gms.maps.model.d> polylines = new ArrayList<com.google.android.gms.maps.model.d>();
    /** The marker whose info window is open, or null. */
    public com.google.android.gms.maps.model.c infoWindow;
    /** Camera target, at the view's centre, and zoom (world size 256 * 2^zoom pixels). */
    public LatLng target = new LatLng(0, 0);
    public float zoom = 2.0f;
    /** 0 none, 1 normal, 2 satellite, 3 terrain, 4 hybrid. */
    public int mapType = 1;
    public boolean myLocationEnabled;
    public final UiSettings uiSettings = new UiSettings();
    public a infoWindowClickListener;
    public b mapClickListener;
    public c_2 markerClickListener;
    MapView view;

    public com.google.android.gms.maps.model.c a(MarkerOptions options) {
        com.google.android.gms.maps.model.c marker = new com.google.android.gms.maps.model.c(this, options);
        markers.add(marker);
        redraw();
        return marker;
    }

    public com.google.android.gms.maps.model.d a(PolylineOptions options) {
        com.google.android.gms.maps.model.d line = new com.google.android.gms.maps.model.d(this, options);
        polylines.add(line);
        redraw();
        return line;
    }

    /** Moves the camera. */
    public void a(CameraUpdate update) {
        if (update.target != null) {
            target = update.target;
        }
        if (!Float.isNaN(update.zoom)) {
            zoom = update.zoom;
        }
        redraw();
    }

    /** Animates the camera: here the same as a move. */
    public void b(CameraUpdate update) {
        a(update);
    }

    public void a(int type) {
        mapType = type;
        redraw();
    }

    /** The my-location layer switch. */
    public void a(boolean enabled) {
        myLocationEnabled = enabled;
    }

    /** Removes every marker and line. */
    public void b() {
        markers.clear();
        polylines.clear();
        infoWindow = null;
        redraw();
    }

    public UiSettings c() {
        return uiSettings;
    }

    public void a(a listener) {
        infoWindowClickListener = listener;
    }

    public void a(b listener) {
        mapClickListener = listener;
    }

    public void a(c_2 listener) {
        markerClickListener = listener;
    }

    /** Asks the view, if any, to draw again. */
    public void redraw() {
        if (view != null) {
            view.invalidate();
        }
    }
}
