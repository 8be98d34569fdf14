// Stand-in for Play services' LocationServices: API, the API token; FusedLocationApi, the fused
// provider (a FusedLocationProviderApi, here a nested class rather than an interface), which hands
// on to LocationManager's GPS provider, so a fix set on the device reaches the listener on the main
// looper.
package com.google.android.gms.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;

import java.util.HashMap;
import java.util.Map;

public class LocationServices {

    public static final Api API = new Api();
    public static final FusedLocationProviderApi FusedLocationApi = new FusedLocationProviderApi();

    /** The fused location provider. */
    public static class FusedLocationProviderApi {

        private final Map<LocationListener, android.location.LocationListener> listeners = new HashMap<>();

        FusedLocationProviderApi() {
        }

        /** Requests GPS updates for the listener (the caller holds the location permission). */
        public void requestLocationUpdates(GoogleApiClient client, LocationRequest request,
                LocationListener listener) {
            LocationManager manager = locationManager(client);
            android.location.LocationListener wrapper = listeners.remove(listener);
            if (wrapper != null) {
                manager.removeUpdates(wrapper);
            }
            wrapper = new android.location.LocationListener() {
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
        public void removeLocationUpdates(GoogleApiClient client, LocationListener listener) {
            android.location.LocationListener wrapper = listeners.remove(listener);
            if (wrapper != null) {
                locationManager(client).removeUpdates(wrapper);
            }
        }

        private static LocationManager locationManager(GoogleApiClient client) {
            return (LocationManager) client.getContext().getSystemService(Context.LOCATION_SERVICE);
        }
    }
}
