// Stand-in for the Google Maps SDK's UiSettings: four on/off switches the code sets through
// a/b/c/d(boolean); nothing is drawn for them.
package com.google.android.gms.maps;

public final class UiSettings {

    public void a(boolean on) {
    }

    public void b(boolean on) {
    }

    public void c(boolean on) {
    }

    public void d(boolean on) {
    }
}
