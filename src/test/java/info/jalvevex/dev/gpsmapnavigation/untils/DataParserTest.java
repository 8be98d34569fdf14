/*
 * Checks that DataParser.parse turns a directions JSON into one list of lat/lng string maps per
 * route. The first route has two legs; its expected list is the first leg's three decoded points
 * followed by the second leg's single point. The second route is kept separate, with one point.
 * The point() helper builds the maps compared by equality.
 */
package info.jalvevex.dev.gpsmapnavigation.untils;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DataParserTest {

    /** Encoded step polylines are decoded in order, joined within a route and kept apart per route. */
    @Test
    public void parseDecodesPolylinesPerRoute() throws Exception {
        JSONObject json = new JSONObject("{\"routes\":["
                + "{\"legs\":[{\"steps\":[{\"polyline\":{\"points\":\"_p~iF~ps|U_ulLnnqC_mqNvxq`@\"}}]},"
                + "{\"steps\":[{\"polyline\":{\"points\":\"_p~iF~ps|U\"}}]}]},"
                + "{\"legs\":[{\"steps\":[{\"polyline\":{\"points\":\"_p~iF~ps|U\"}}]}]}]}");
        List<List<HashMap<String, String>>> routes = new DataParser().parse(json);
        assertEquals(Arrays.asList(
                Arrays.asList(point("38.5", "-120.2"), point("40.7", "-120.95"), point("43.252", "-126.453"),
                        point("38.5", "-120.2")),
                Arrays.asList(point("38.5", "-120.2"))), routes);
    }

    /**
     * Builds a point as parse returns it, with "lat" and "lng" held as decimal strings, so the
     * comparison is by exact string value.
     */
    private static HashMap<String, String> point(String lat, String lng) {
        HashMap<String, String> point = new HashMap<>();
        point.put("lat", lat);
        point.put("lng", lng);
        return point;
    }
}
