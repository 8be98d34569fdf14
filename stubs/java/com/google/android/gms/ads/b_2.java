// Stand-in for the ads SDK's AdListener (obfuscated name kept): empty callbacks to override.
package com.google.android.gms.ads;

public class b_2 {

    public void onAdOpened() {
    }

    public void onAdClosed() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }
}
