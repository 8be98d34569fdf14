package info.jalvevex.dev.gpsmapnavigation;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The run command (`mvn -q test -Dtest=Launch`): starts the app's launcher screen against the maps
 * web-service stand-in, with a GPS fix, and prints the texts on it.
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {
    @Test
    public void launch() throws Exception {
        Harness.setUp();
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        System.out.println(activity.getTitle());
        for (String text : Harness.texts(activity.findViewById(R.id.recycler_view))) {
            System.out.println(text);
        }
    }
}
