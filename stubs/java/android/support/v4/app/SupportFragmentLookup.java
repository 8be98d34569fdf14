// Stand-in for the support library's fragment manager, as returned by
// FragmentActivity.getSupportFragmentManager(): finds a fragment by id in the framework manager.
package android.support.v4.app;

import android.app.Activity;
import android.app.Fragment;

public class SupportFragmentLookup {

    private final Activity activity;

    SupportFragmentLookup(Activity activity) {
        this.activity = activity;
    }

    /** The fragment with this id (e.g. from a <fragment> tag), or null. */
    public Fragment a(int id) {
        return activity.getFragmentManager().findFragmentById(id);
    }
}
