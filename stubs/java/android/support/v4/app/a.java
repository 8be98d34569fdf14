// Stand-in for the support library's ActivityCompat (obfuscated name kept): the rationale check and
// the permission request, handed on to the real ActivityCompat from the support-compat AAR.
package android.support.v4.app;

import android.app.Activity;
import android.support.v4.content.a_2;

public class a extends a_2 {

    /** Whether to show a rationale before asking for this permission. */
    public static boolean a(Activity activity, String permission) {
        return ActivityCompat.shouldShowRequestPermissionRationale(activity, permission);
    }

    /** Asks for the permissions; the answer arrives in the activity's onRequestPermissionsResult. */
    public static void a(Activity activity, String[] permissions, int requestCode) {
        ActivityCompat.requestPermissions(activity, permissions, requestCode);
    }
}
