// Stand-in for the ads SDK's MobileAds: initialising does nothing, since
// the stand-in never loads or shows an ad.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {

    public static void initialize(Context context, String appId) {
    }
}
