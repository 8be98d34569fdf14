// Stand-in for the ads SDK's AdRequest (obfuscated name kept): an empty request, made by d.a.
package com.google.android.gms.ads;

public class d {

    /** The request builder. */
    public static class a {

        /** Builds the request. */
        public d a() {
            return new d();
        }
    }
}
