/*
 * Wraps one private preferences file that holds a single boolean, shared by every instance.
 */
package info.jalvevex.dev.gpsmapnavigation.untils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Remembers in SharedPreferences whether the search hint has been seen. False until set.
 */
public class PrefSession {

    private static final String PREF_NAME = "gps_map_navigation_session";
    private static final String KEY_TEXT_SESSION = "text_session";

    private SharedPreferences preferences;

    public PrefSession(Context context) {
        preferences = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public boolean getTextSession() {
        return preferences.getBoolean(KEY_TEXT_SESSION, false);
    }

    public void setTextSession(boolean textSession) {
        // apply writes to disk in the background, but the new value can be read from memory at
        // once.
        preferences.edit().putBoolean(KEY_TEXT_SESSION, textSession).apply();
    }
}
