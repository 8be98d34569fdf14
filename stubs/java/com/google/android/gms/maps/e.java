// Stand-in for the Google Maps SDK's OnMapReadyCallback (obfuscated name kept).
package com.google.android.gms.maps;

public interface e {
    void onMapReady(c map);
}
