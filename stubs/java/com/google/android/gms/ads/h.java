// Stand-in for the ads SDK's MobileAds (obfuscated name kept): initialising does nothing, since
// the stand-in never loads or shows an ad.
package com.google.android.gms.ads;

import android.content.Context;

public class h {

    public static void a(Context context, String appId) {
    }
}
