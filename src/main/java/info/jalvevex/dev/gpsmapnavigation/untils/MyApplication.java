package info.jalvevex.dev.gpsmapnavigation.untils;

import android.app.Application;
import android.content.Context;

/**
 * Named in the manifest, so it is created before any activity. Keeps the application context for
 * code that has no Context of its own, such as VolleySingleTon.
 */
public class MyApplication extends Application {

    private static Context context;

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
    }

    public static Context getAppContext() {
        return context;
    }
}
