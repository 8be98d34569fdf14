// Stand-in for Picasso's Callback (obfuscated name kept): told on the main thread whether the
// image was set.
package com.a.a;

public interface e {
    void onSuccess();

    void onError();
}
