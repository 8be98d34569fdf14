// Stand-in for the support library's fragment manager, as returned by
// FragmentActivity.getSupportFragmentManager(): finds a fragment by id in the framework manager.
package android.support.v4.app;

import android.app.Activity;
import android.app.Fragment;

public class FragmentManager {

    private final Activity activity;

    FragmentManager(Activity activity) {
        this.activity = activity;
    }

    /** The fragment with this id (e.g. from a <fragment> tag), or null. */
    public Fragment findFragmentById(int id) {
        return activity.getFragmentManager().findFragmentById(id);
    }
}
