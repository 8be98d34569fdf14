// Stand-in for the ads SDK's InterstitialAd: never loads, so it is never
// loaded and showing does nothing.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {

    public InterstitialAd(Context context) {
    }

    /** Ad unit id. */
    public void setAdUnitId(String adUnitId) {
    }

    /** Load: nothing is loaded. */
    public void loadAd(AdRequest request) {
    }

    /** Listener; it is never called. */
    public void setAdListener(AdListener listener) {
    }

    /** Loaded: always false. */
    public boolean isLoaded() {
        return false;
    }

    /** Loading: always false. */
    public boolean isLoading() {
        return false;
    }

    /** Show: nothing to show. */
    public void show() {
    }
}
