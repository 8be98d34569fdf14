// Stand-in for the ads SDK's InterstitialAd (obfuscated name kept): never loads, so it is never
// loaded and showing does nothing.
package com.google.android.gms.ads;

import android.content.Context;

public class g {

    public g(Context context) {
    }

    /** Ad unit id. */
    public void a(String adUnitId) {
    }

    /** Load: nothing is loaded. */
    public void a(d request) {
    }

    /** Listener; it is never called. */
    public void a(b_2 listener) {
    }

    /** Loaded: always false. */
    public boolean a() {
        return false;
    }

    /** Loading: always false. */
    public boolean b() {
        return false;
    }

    /** Show: nothing to show. */
    public void c() {
    }
}
