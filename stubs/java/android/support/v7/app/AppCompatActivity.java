// Stand-in for the support library's AppCompatActivity: a FragmentActivity whose
// getSupportActionBar() works over the framework action bar (the theme must have one).
package android.support.v7.app;

import android.support.v4.app.FragmentActivity;

public class AppCompatActivity extends FragmentActivity {

    public ActionBar getSupportActionBar() {
        return new ActionBar(getActionBar());
    }
}
