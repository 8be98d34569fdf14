// Stand-in for Volley's VolleyError (obfuscated name kept): a failed request (I/O error or an
// answer that is not 2xx).
package com.android.volley;

public class u extends Exception {

    public u(String message) {
        super(message);
    }

    public u(Throwable cause) {
        super(cause);
    }
}
