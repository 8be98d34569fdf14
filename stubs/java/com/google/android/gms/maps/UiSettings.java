// Stand-in for the Google Maps SDK's UiSettings: the four on/off switches the code sets (zoom
// controls, compass, my-location button, zoom gestures); nothing is drawn for them.
package com.google.android.gms.maps;

public final class UiSettings {

    public void setZoomControlsEnabled(boolean on) {
    }

    public void setCompassEnabled(boolean on) {
    }

    public void setMyLocationButtonEnabled(boolean on) {
    }

    public void setZoomGesturesEnabled(boolean on) {
    }
}
