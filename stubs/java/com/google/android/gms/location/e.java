// Stand-in for Play services' LocationServices (obfuscated name kept): a, the API token; b, the
// fused provider, which hands on to LocationManager's GPS provider, so a fix set on the device
// reaches the listener on the main looper.
package com.google.android.gms.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Looper;

import com.google.android.gms.common.api.f;

import java.util.HashMap;
import java.util.Map;

public class e {

    public static final com.google.android.gms.common.api.a a = new com.google.android.gms.common.api.a();
    public static final FusedLocationApi b = new FusedLocationApi();

    /** The fused location provider. */
    public static class FusedLocationApi {

        private final Map<d, LocationListener> listeners = new HashMap<>();

        FusedLocationApi() {
        }

        /** Requests GPS updates for the listener (the caller holds the location permission). */
        public void a(f client, LocationRequest request, d listener) {
            LocationManager manager = locationManager(client);
            LocationListener wrapper = listeners.remove(listener);
            if (wrapper != null) {
                manager.removeUpdates(wrapper);
            }
            wrapper = new LocationListener() {
                @Override
                public void onLocationChanged(Location location) {
                    listener.onLocationChanged(location);
                }
            };
            listeners.put(listener, wrapper);
            manager.requestLocationUpdates(LocationManager.GPS_PROVIDER, request.getInterval(), 0f,
                    wrapper, Looper.getMainLooper());
        }

        /** Removes the listener's updates. */
        public void a(f client, d listener) {
            LocationListener wrapper = listeners.remove(listener);
            if (wrapper != null) {
                locationManager(client).removeUpdates(wrapper);
            }
        }

        private static LocationManager locationManager(f client) {
            return (LocationManager) client.getContext().getSystemService(Context.LOCATION_SERVICE);
        }
    }
}
