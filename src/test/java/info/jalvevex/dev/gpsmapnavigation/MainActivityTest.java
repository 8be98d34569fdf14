/*
 * Checks that the home screen's list shows four titled rows with their descriptions and that
 * tapping each row starts its own screen, in list order.
 */
package info.jalvevex.dev.gpsmapnavigation;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Before
    public void setUp() throws Exception {
        // Needed for the permissions and GPS state the screens expect.
        Harness.setUp();
    }

    /** The home list shows its four rows and a tap on each opens its screen. */
    @Test
    public void homeListOpensEachScreen() {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView list = (RecyclerView) home.findViewById(R.id.recycler_view);
        // Each row contributes its title and then its description.
        assertEquals(Arrays.asList("Route finder", "Find the route between two addresses", "Places nearby",
                "Find places of a type around you", "My friends", "See your friends on the map", "Route history",
                "Your last searched routes"), Harness.texts(list));
        // The screens expected for rows 0 to 3.
        Class<?>[] screens = {SearchTextLocationActivity.class, ListTypeActivity.class, MyFriendsActivity.class,
                HistoryActivity.class};
        for (int i = 0; i < screens.length; i++) {
            // Taps at the row's centre, so the row's click handling runs as for a real touch.
            Harness.tapRow(list, i);
            // Each tap must start exactly one activity; getNextStartedActivity removes it, so the
            // next iteration sees only its own row's start.
            assertEquals(screens[i].getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        }
    }
}
