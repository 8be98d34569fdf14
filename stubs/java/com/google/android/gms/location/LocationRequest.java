// Stand-in for Play services' LocationRequest: the update interval (the only setting the
// LocationManager hand-on uses), the fastest interval and the priority.
package com.google.android.gms.location;

public class LocationRequest {

    private long interval;
    private long fastestInterval;
    private int priority;

    /** Update interval in ms. */
    public LocationRequest a(long millis) {
        interval = millis;
        return this;
    }

    /** Fastest interval in ms. */
    public LocationRequest b(long millis) {
        fastestInterval = millis;
        return this;
    }

    /** Priority (e.g. 100 high accuracy, 102 balanced). */
    public LocationRequest a(int priority) {
        this.priority = priority;
        return this;
    }

    long getInterval() {
        return interval;
    }
}
