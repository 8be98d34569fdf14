// Stand-in for the Google Maps utility library's ClusterItem (obfuscated name kept).
package com.google.maps.android.a;

import com.google.android.gms.maps.model.LatLng;

public interface b_2 {
    LatLng getPosition();
}
