// Stand-in for the support library's FragmentActivity: a plain framework Activity whose
// getSupportFragmentManager() finds the framework fragments declared in its layout.
package android.support.v4.app;

import android.app.Activity;

public class FragmentActivity extends Activity {

    public FragmentManager getSupportFragmentManager() {
        return new FragmentManager(this);
    }
}
