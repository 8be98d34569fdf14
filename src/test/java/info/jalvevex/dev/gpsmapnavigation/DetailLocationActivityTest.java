/*
 * Checks how the route detail screens render a directions response handed to them as JSON text in
 * the KEY_OBJECT extra. Each test compares the visible, non-empty TextView texts that
 * Harness.texts collects in layout order. No Harness.setUp runs, so the screens must draw
 * everything from the extra alone.
 */
package info.jalvevex.dev.gpsmapnavigation;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DetailLocationActivityTest {

    /** With several legs the header shows the last leg, all steps are listed, and a step without travel_mode keeps the label. */
    @Test
    public void severalLegs() {
        // Written with single quotes so nothing needs escaping; they become double quotes when put
        // in the extra. The expected list shows only the second leg in the header and strips the
        // bold tags from instructions. The maneuver appears only for the step that has one,
        // WALKING appears once and DRIVING never.
        String json = "{'status':'OK','routes':[{'legs':["
                + "{'start_address':'1 Ash Road','end_address':'2 Birch Road','distance':{'text':'1.0 km'},"
                + "'duration':{'text':'3 mins'},'steps':[{'html_instructions':'Head <b>north</b>','travel_mode':'WALKING',"
                + "'distance':{'text':'1.0 km'},'duration':{'text':'3 mins'}}]},"
                + "{'start_address':'2 Birch Road','end_address':'3 Cedar Road','distance':{'text':'2.0 km'},"
                + "'duration':{'text':'4 mins'},'steps':[{'html_instructions':'Turn <b>left</b>','maneuver':'turn-left',"
                + "'travel_mode':'DRIVING','distance':{'text':'1.5 km'},'duration':{'text':'3 mins'}},"
                + "{'html_instructions':'Arrive','distance':{'text':'500 m'},'duration':{'text':'1 min'}}]}]}]}";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DetailLocationActivity.class)
                .putExtra("KEY_OBJECT", json.replace('\'', '"'));
        // setup() runs create, start and resume, so the views are filled before they are read.
        Activity detail = Robolectric.buildActivity(DetailLocationActivity.class, intent).setup().get();
        assertEquals(Arrays.asList("2 Birch Road", "3 Cedar Road", "2.0 km", "4 mins", "WALKING", "Head north", "1.0 km",
                "3 mins", "Turn left", "turn-left", "1.5 km", "3 mins", "Arrive", "500 m", "1 min"),
                Harness.texts(detail.findViewById(android.R.id.content)));
    }

    /** A leg without steps shows its header on both detail screens, the history one without an END_ADDRESS extra. */
    @Test
    public void legWithoutSteps() {
        // The only leg has no steps key at all, so the step list must cope with a missing array.
        String json = "{'status':'OK','routes':[{'legs':[{'start_address':'1 Ash Road','end_address':'2 Birch Road',"
                + "'distance':{'text':'1.0 km'},'duration':{'text':'3 mins'}}]}]}";
        // Both screens get the same JSON and no other extra.
        for (Class<? extends Activity> screen : Arrays.asList(DetailLocationActivity.class, DetailLocation2Activity.class)) {
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("KEY_OBJECT", json.replace('\'', '"'));
            Activity detail = Robolectric.buildActivity(screen, intent).setup().get();
            // Only the leg header remains: start address, end address, distance and duration, in
            // that order.
            assertEquals(Arrays.asList("1 Ash Road", "2 Birch Road", "1.0 km", "3 mins"),
                    Harness.texts(detail.findViewById(android.R.id.content)));
        }
    }
}
