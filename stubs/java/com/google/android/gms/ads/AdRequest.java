// Stand-in for the ads SDK's AdRequest: an empty request, made by AdRequest.Builder.
package com.google.android.gms.ads;

public class AdRequest {

    /** The request builder. */
    public static class Builder {

        /** Builds the request. */
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
