/*
 * Drives the route-search screen end to end under Robolectric, covering the first-run hint,
 * geocoded markers, the route line, the details screen, the map type dialog, autocomplete, error
 * toasts and route history. Every test goes through open(), which waits until the map reports
 * my-location enabled. search() types into a field and fires the IME search action. route() chains
 * two searches and waits for a marker before searching the destination, since the destination step
 * needs the origin. Asynchronous results are awaited with Harness.waitFor on a condition.
 */
package info.jalvevex.dev.gpsmapnavigation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.sun.net.httpserver.HttpServer;

import info.jalvevex.dev.gpsmapnavigation.untils.PrefSession;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RouteTest {
    /**
     * Full addresses that the short queries typed in the tests ("Lantern Street", "Golden
     * Lantern", "Maple Spoon") must resolve to; they appear as marker snippets, detail texts and
     * history rows.
     */
    private static final String LANTERN = "12 Lantern Street, Larkhaven", MAPLE = "48 Orchard Lane, Larkhaven";

    @Before
    public void setUp() throws Exception {
        Harness.setUp();
    }

    /** Hint once, both ends geocoded with markers (the origin the first of several matches), red route line, details screen, map type dialog. */
    @Test
    public void routeBetweenTwoAddresses() throws Exception {
        SearchTextLocationActivity screen = open();
        android.support.v7.app.AlertDialog hint = (android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Info Support", ((TextView) hint.findViewById(R.id.alertTitle)).getText().toString());
        // Confirming the hint must both set the PrefSession flag and close the dialog, so waitFor
        // polls both conditions together.
        hint.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Harness.waitFor(() -> new PrefSession(screen).getTextSession() && !hint.isShowing());
        // A second open must show no new hint: the latest dialog is still the one just dismissed,
        // because the stored flag suppresses it.
        open();
        assertSame(hint, ShadowDialog.getLatestDialog());

        GoogleMap map = route(screen, "Lantern Street", "Maple Spoon");
        assertEquals(Arrays.asList(LANTERN, MAPLE), Arrays.asList(map.markers.get(0).snippet, map.markers.get(1).snippet));
        // Marker titles hold the position as a "lat,lng" string with four decimals, while snippets
        // hold the address.
        assertEquals(Arrays.asList("45.5212,-122.6785", "45.5175,-122.6842"),
                Arrays.asList(map.markers.get(0).title, map.markers.get(1).title));
        Harness.assertLatLng(45.5212, -122.6785, map.markers.get(0).position);
        Harness.assertLatLng(45.5175, -122.6842, map.markers.get(1).position);
        // Only the first and last points of the line are checked, and they must equal the two
        // marker positions.
        List<LatLng> line = map.polylines.get(0).points;
        assertEquals(Color.RED, map.polylines.get(0).color);
        Harness.assertLatLng(45.5212, -122.6785, line.get(0));
        Harness.assertLatLng(45.5175, -122.6842, line.get(line.size() - 1));
        View details = screen.findViewById(R.id.btn_detail_step);
        // Details becomes visible only once a route is drawn; routeErrors checks that it stays
        // GONE when no route is found.
        assertEquals(View.VISIBLE, details.getVisibility());

        details.performClick();
        Intent intent = shadowOf(screen).getNextStartedActivity();
        assertEquals(DetailLocationActivity.class.getName(), intent.getComponent().getClassName());
        // Building the detail activity from the captured intent stands in for the launch the click
        // requested.
        Activity detail = Robolectric.buildActivity(DetailLocationActivity.class, intent).setup().get();
        // The expected texts run: both addresses, total distance and duration, travel mode, then
        // each step's instruction, distance and duration, with the maneuver "turn-right" on the
        // second step.
        assertEquals(Arrays.asList(LANTERN, MAPLE, "855 m", "2 mins", "DRIVING", "Head south", "411 m", "1 min",
                "Turn right to head west", "turn-right", "444 m", "1 min"),
                Harness.texts(detail.findViewById(android.R.id.content)));

        screen.onOptionsItemSelected(new RoboMenuItem(R.id.action_type_map));
        AlertDialog types = ShadowAlertDialog.getLatestAlertDialog();
        TextView satellite = (TextView) types.findViewById(R.id.tv_satelite);
        assertEquals("Satellite", satellite.getText().toString());
        satellite.performClick();
        // 2 is GoogleMap.MAP_TYPE_SATELLITE; picking it must also close the dialog.
        assertEquals(2, map.mapType);
        assertFalse(types.isShowing());
    }

    /** A tapped origin field opens autocomplete: more than five characters list suggestions, a pick is geocoded. */
    @Test
    public void addressAutocomplete() throws Exception {
        SearchTextLocationActivity screen = open();
        screen.findViewById(R.id.etOrigin).performClick();
        // The request intent is kept so the result can be delivered back to the screen later.
        Intent request = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(CompleteAddressActivity.class.getName(), request.getComponent().getClassName());
        CompleteAddressActivity complete = Robolectric.buildActivity(CompleteAddressActivity.class, request).setup().get();
        EditText field = (EditText) complete.findViewById(R.id.et_address);
        RecyclerView list = (RecyclerView) complete.findViewById(R.id.recycler_address);
        String pick = "Golden Lantern Bistro, " + LANTERN;
        // "lantern" has 7 characters, which is more than five, so two suggestions are listed.
        field.setText("lantern");
        Harness.waitFor(() -> Harness.texts(list).size() == 2);
        assertEquals(Arrays.asList(pick, "Quickcash ATM Corner, 30 Lantern Street, Larkhaven"), Harness.texts(list));
        // "lante" has exactly five characters, which is not more than five, so the list must be
        // empty at once, without waiting.
        field.setText("lante");
        assertEquals(0, list.getAdapter().getItemCount());
        field.setText("lantern");
        Harness.waitFor(() -> Harness.texts(list).size() == 2);

        // Tapping row 0 must finish the activity with RESULT_OK and return the full suggestion
        // text under EXTRA_ADDRESS.
        Harness.tapRow(list, 0);
        assertTrue(complete.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(complete).getResultCode());
        Intent result = shadowOf(complete).getResultIntent();
        assertEquals(pick, result.getStringExtra("EXTRA_ADDRESS"));
        // Feeding the result back fills the origin field; geocoding the pick then places one
        // marker whose snippet is the bare address, without the bistro name.
        shadowOf(screen).receiveResult(request, Activity.RESULT_OK, result);
        assertEquals(pick, ((EditText) screen.findViewById(R.id.etOrigin)).getText().toString());
        GoogleMap map = Harness.map(screen);
        Harness.waitFor(() -> map.markers.size() == 1);
        assertEquals(LANTERN, map.markers.get(0).snippet);
    }

    /** The autocomplete request carries the key its caller passed. */
    @Test
    public void autocompleteSendsTheGivenKey() throws Exception {
        // The handler runs on the server's thread while the test thread reads the list, hence a
        // concurrent list.
        List<String> queries = new CopyOnWriteArrayList<>();
        // Port 0 lets the system choose a free port, which is read back through
        // getAddress().getPort().
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            queries.add(exchange.getRequestURI().getRawQuery());
            // An empty ZERO_RESULTS answer is enough, since only the received query is asserted.
            byte[] body = "{\"status\":\"ZERO_RESULTS\",\"predictions\":[]}".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        try {
            // The test expects requests built from maps.api.url to reach this server; the "/"
            // context accepts any path under it.
            System.setProperty("maps.api.url", "http://127.0.0.1:" + server.getAddress().getPort() + "/maps/api/");
            Intent intent = new Intent().putExtra("EXTRA_API_KEY", "given-key");
            CompleteAddressActivity complete = Robolectric.buildActivity(CompleteAddressActivity.class, intent).setup().get();
            ((EditText) complete.findViewById(R.id.et_address)).setText("lantern");
            Harness.waitFor(() -> !queries.isEmpty());
            // The raw query must be exactly the typed input followed by the key taken from
            // EXTRA_API_KEY.
            assertEquals("input=lantern&key=given-key", queries.get(0));
        } finally {
            // The server is stopped even when an assertion fails, so its port is released.
            server.stop(0);
        }
    }

    /** An empty origin asks for one; an unknown address shows no marker; the same place at both ends gives no route and hides Details. */
    @Test
    public void routeErrors() {
        SearchTextLocationActivity screen = open();
        GoogleMap map = Harness.map(screen);
        // A single space counts as an empty origin, and the enter_origin toast is checked without
        // waiting.
        search(screen, R.id.etOrigin, " ");
        assertEquals(screen.getString(R.string.enter_origin), ShadowToast.getTextOfLatestToast());
        // An unknown address shows the cn_find_address toast only after the lookup returns, and
        // leaves no marker.
        search(screen, R.id.etOrigin, "Nowhere Lane");
        String cantFind = screen.getString(R.string.cn_find_address);
        Harness.waitFor(() -> cantFind.equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(map.markers.isEmpty());

        search(screen, R.id.etOrigin, "Golden Lantern");
        Harness.waitFor(() -> map.markers.size() == 1);
        // The same query at both ends yields the error_find_route toast, no polyline, and a hidden
        // Details button.
        search(screen, R.id.etDestAddress, "Golden Lantern");
        String noRoute = screen.getString(R.string.error_find_route);
        Harness.waitFor(() -> noRoute.equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.GONE, screen.findViewById(R.id.btn_detail_step).getVisibility());
        assertTrue(map.polylines.isEmpty());
    }

    /** A looked-up route is listed in the history; a tap shows its directions with the saved end name. */
    @Test
    public void routeHistory() throws Exception {
        // Routing is the only setup; the history screen must list the route that this search
        // recorded.
        route(open(), "Golden Lantern", "Maple Spoon");
        HistoryActivity history = Robolectric.buildActivity(HistoryActivity.class).setup().get();
        RecyclerView list = (RecyclerView) history.findViewById(R.id.recycler_view);
        assertEquals(Arrays.asList(LANTERN, MAPLE), Harness.texts(list));

        Harness.tapRow(list, 0);
        // The launch follows the tap asynchronously, so peek (which does not consume the intent)
        // is polled before get.
        Harness.waitFor(() -> shadowOf(history).peekNextStartedActivity() != null);
        Intent intent = shadowOf(history).getNextStartedActivity();
        assertEquals(DetailLocation2Activity.class.getName(), intent.getComponent().getClassName());
        assertEquals(MAPLE, intent.getStringExtra("END_ADDRESS"));
        // KEY_OBJECT carries a directions JSON whose first leg starts at the origin address.
        assertEquals(LANTERN, new JSONObject(intent.getStringExtra("KEY_OBJECT")).getJSONArray("routes")
                .getJSONObject(0).getJSONArray("legs").getJSONObject(0).getString("start_address"));
        Activity detail = Robolectric.buildActivity(DetailLocation2Activity.class, intent).setup().get();
        assertEquals(MAPLE, ((TextView) detail.findViewById(R.id.tv_end_address)).getText().toString());
    }

    /**
     * Returns only after the map has my-location enabled, so the tests never act on a half-ready
     * screen.
     */
    private static SearchTextLocationActivity open() {
        SearchTextLocationActivity screen = Robolectric.buildActivity(SearchTextLocationActivity.class).setup().get();
        Harness.waitFor(() -> Harness.map(screen).myLocationEnabled);
        return screen;
    }

    private static void search(Activity screen, int field, String text) {
        EditText edit = (EditText) screen.findViewById(field);
        edit.setText(text);
        edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    /**
     * Waits for the origin marker before searching the destination, then waits for the single
     * route line.
     */
    private static GoogleMap route(SearchTextLocationActivity screen, String from, String to) {
        GoogleMap map = Harness.map(screen);
        search(screen, R.id.etOrigin, from);
        Harness.waitFor(() -> map.markers.size() == 1);
        search(screen, R.id.etDestAddress, to);
        Harness.waitFor(() -> map.polylines.size() == 1);
        return map;
    }
}
