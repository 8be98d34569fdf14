// Stand-in for the Google Maps SDK's UiSettings: four on/off switches the code sets through
// a/b/c/d(boolean); kept, nothing is drawn for them.
package com.google.android.gms.maps;

public final class UiSettings {
    public boolean a;
    public boolean b;
    public boolean c;
    public boolean d;

    public void a(boolean on) {
        a = on;
    }

    public void b(boolean on) {
        b = on;
    }

    public void c(boolean on) {
        c = on;
    }

    public void d(boolean on) {
        d = on;
    }
}
