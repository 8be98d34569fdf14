// Stand-in for Volley's Response (obfuscated name kept): only its two listener interfaces.
package com.android.volley;

public class p {

    /** Receives the answer on the main thread. */
    public interface b<T> {
        void onResponse(T response);
    }

    /** Receives the error on the main thread. */
    public interface a {
        void onErrorResponse(u error);
    }
}
