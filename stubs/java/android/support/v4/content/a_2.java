// Stand-in for the support library's ContextCompat (obfuscated name kept): the permission check and
// the colour lookup, handed on to the real ContextCompat from the support-compat AAR.
package android.support.v4.content;

import android.content.Context;

public class a_2 {

    /** PackageManager.PERMISSION_GRANTED or PERMISSION_DENIED for this permission. */
    public static int b(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission);
    }

    /** The colour of a colour resource. */
    public static int c(Context context, int id) {
        return ContextCompat.getColor(context, id);
    }
}
