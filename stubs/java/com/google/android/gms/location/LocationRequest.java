// Stand-in for Play services' LocationRequest: keeps the update interval, the only setting the
// LocationManager hand-on uses; the fastest interval and the priority are taken and not used.
package com.google.android.gms.location;

public class LocationRequest {

    public static final int PRIORITY_BALANCED_POWER_ACCURACY = 102;

    private long interval;

    /** Update interval in ms. */
    public LocationRequest setInterval(long millis) {
        interval = millis;
        return this;
    }

    /** Fastest interval in ms. */
    public LocationRequest setFastestInterval(long millis) {
        return this;
    }

    /** Priority, e.g. PRIORITY_BALANCED_POWER_ACCURACY. */
    public LocationRequest setPriority(int priority) {
        return this;
    }

    long getInterval() {
        return interval;
    }
}
