// Stand-in for Play services' LocationListener (obfuscated name kept).
package com.google.android.gms.location;

import android.location.Location;

public interface d {
    void onLocationChanged(Location location);
}
