/*
 * Covers the nearby-places feature under Robolectric, end to end. A type picked from the list
 * opens a map search that marks places found within a radius around the fix, and a marker tap
 * routes to one. The list of results shows distances and times, and the details screen shows a
 * place with its reviews. Input checks, sharing and leaving screens early are tested as well. Data
 * comes from the local maps web service started by Harness.setUp, and each screen is opened with a
 * hand-built intent of the same shape the caller screen sends.
 */
package info.jalvevex.dev.gpsmapnavigation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;

import info.jalvevex.dev.gpsmapnavigation.model.Place;
import info.jalvevex.dev.gpsmapnavigation.model.TypeMap;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The tall screen lets a RecyclerView lay out every type row and both review rows as children,
 * since only laid-out rows can be read through getChildAt.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp")
public class PlacesTest {

    @Before
    public void setUp() throws Exception {
        Harness.setUp();
    }

    /** The type list opens the restaurant search; after a fix and a search the map marks the restaurants and a marker tap draws the route. */
    @Test
    public void restaurantsNearbyOnTheMapWithRoute() {
        // The type list needs no intent.
        ListTypeActivity types = Robolectric.buildActivity(ListTypeActivity.class).setup().get();
        RecyclerView rows = types.findViewById(R.id.recycler_view);
        List<String> names = new ArrayList<>();
        View restaurant = null;
        for (int i = 0; i < rows.getChildCount(); i++) {
            View row = rows.getChildAt(i);
            names.add(((TextView) row.findViewById(R.id.tv_title_place)).getText().toString());
            if (names.get(i).equals("Restaurant")) {
                restaurant = row;
            }
        }
        // The rows must show every configured type, sorted by String's natural order, so the shown
        // order is alphabetical.
        String[] sorted = types.getResources().getStringArray(R.array.types_name);
        Arrays.sort(sorted);
        assertEquals(Arrays.asList(sorted), names);
        // Row coordinates are relative to the RecyclerView, so the tap is dispatched to the list
        // at the row's centre.
        Harness.tap(rows, restaurant.getLeft() + restaurant.getWidth() / 2f, restaurant.getTop() + restaurant.getHeight() / 2f);
        Intent intent = shadowOf(types).getNextStartedActivity();
        assertEquals(FindPlacesActivity.class.getName(), intent.getComponent().getClassName());
        // The chosen type rides as a serializable TypeMap inside a bundle; its sign is the
        // lowercase key used for the search.
        TypeMap typeMap = (TypeMap) intent.getBundleExtra("EXTRA_TYPE_MAP").getSerializable("TypeMap");
        assertEquals("restaurant", typeMap.getSign());

        FindPlacesActivity find = openWithFix(intent);
        GoogleMap map = Harness.map(find);
        // Before any search there are two markers: one titled with the fix and one titled Current
        // Location, whose snippet is the address of the fix.
        assertEquals(Arrays.asList("45.52,-122.68", "Current Location"), titles(map));
        assertEquals("5 Kettle Square, Larkhaven", marker(map, "Current Location").snippet);

        // A 1500 radius must yield exactly two restaurants; titles are sorted, so the order the
        // markers were added in does not matter.
        search(find, "1500");
        assertEquals(Arrays.asList("45.52,-122.68", "Current Location", "Golden Lantern Bistro", "Maple Spoon Kitchen"), titles(map));

        // Tapping a restaurant's marker draws a red route whose first point is the fix and whose
        // last point is that marker's position.
        Harness.tapMap(find, marker(map, "Maple Spoon Kitchen").position, 0);
        Harness.waitFor(() -> !map.polylines.isEmpty());
        List<LatLng> points = map.polylines.get(0).points;
        assertEquals(Color.RED, map.polylines.get(0).color);
        Harness.assertLatLng(45.52, -122.68, points.get(0));
        Harness.assertLatLng(45.5175, -122.6842, points.get(points.size() - 1));
    }

    /** The list button sends the found places and the centre; the list shows name, address, distance and time and opens a place's details. */
    @Test
    public void nearbyListShowsDistancesAndOpensDetails() {
        FindPlacesActivity find = openWithFix(restaurantIntent());
        search(find, "1500");
        // The list button sends the found places in a bundle together with the search centre as a
        // lat,lng string.
        find.findViewById(R.id.btnNearPlace).performClick();
        Intent intent = shadowOf(find).getNextStartedActivity();
        assertEquals(ListPlacesActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("45.52,-122.68", intent.getBundleExtra("EXTRA_PLACES").getString("LOCATION"));

        ListPlacesActivity list = Robolectric.buildActivity(ListPlacesActivity.class, intent).setup().get();
        ListView rows = list.findViewById(R.id.lvNearPlaces);
        // Distances and times arrive from the web service after the screen opens, so the test
        // waits for both rows.
        Harness.waitFor(() -> rows.getChildCount() == 2);
        assertEquals(Arrays.asList("Golden Lantern Bistro", "12 Lantern Street, Larkhaven", "177 m", "1 min"),
                Harness.texts(rows.getChildAt(0)));
        assertEquals(Arrays.asList("Maple Spoon Kitchen", "48 Orchard Lane, Larkhaven", "429 m", "1 min"),
                Harness.texts(rows.getChildAt(1)));

        // Clicking position 1 must open the details of the second place, identified by its place
        // id string.
        rows.performItemClick(rows.getChildAt(1), 1, 1);
        Intent details = shadowOf(list).getNextStartedActivity();
        assertEquals(DetailsPlacesActivity.class.getName(), details.getComponent().getClassName());
        assertEquals("p02", details.getStringExtra("PlaceID"));
    }

    /** The details screen shows the place's name, address, phone, website, rating, open state, hours and its reviews; a review's pop-up has the row's date. */
    @Test
    public void detailsShowPlaceAndReviews() throws Exception {
        // openDetails already waits for the name; the reviews load separately, so they get their
        // own wait.
        DetailsPlacesActivity details = openDetails("p01");
        RecyclerView reviews = details.findViewById(R.id.recycler_view);
        Harness.waitFor(() -> reviews.getChildCount() == 2);
        assertEquals("Golden Lantern Bistro", text(details, R.id.tvName));
        assertEquals("12 Lantern Street, Larkhaven", text(details, R.id.tvAddress));
        assertEquals("+1 555-0101", text(details, R.id.tvPhoneNumber));
        assertEquals("http://goldenlantern.example", text(details, R.id.tvWebsite));
        assertEquals("Rating: 4.5", text(details, R.id.tvRating));
        assertEquals("Open", text(details, R.id.tvStatusOpen));
        // Each day's hours end with a full stop and a line break, the last day included.
        assertEquals("Monday: 11:00 AM - 10:00 PM.\nTuesday: 11:00 AM - 10:00 PM.\nWednesday: 11:00 AM - 10:00 PM.\n"
                + "Thursday: 11:00 AM - 10:00 PM.\nFriday: 11:00 AM - 11:00 PM.\nSaturday: 11:00 AM - 11:00 PM.\nSunday: Closed.\n",
                text(details, R.id.tvWeekDay));
        assertEquals("Mara Quill", ((TextView) reviews.getChildAt(0).findViewById(R.id.tv_author_name)).getText().toString());
        assertEquals("Zoë Lindqvist", ((TextView) reviews.getChildAt(1).findViewById(R.id.tv_author_name)).getText().toString());

        // The row shows the review time as "MMM dd ,yyyy HH:mm:ss" and the pop-up as "MM/dd/yyyy
        // HH:mm:ss". The expected pop-up text is derived by parsing the row text, so the check
        // holds in any time zone.
        String rowTime = ((TextView) reviews.getChildAt(0).findViewById(R.id.tv_at_time)).getText().toString();
        Harness.tapRow(reviews, 0);
        Dialog review = ShadowDialog.getLatestDialog();
        assertEquals(new SimpleDateFormat("MM/dd/yyyy' 'HH:mm:ss").format(new SimpleDateFormat("MMM dd ,yyyy' 'HH:mm:ss").parse(rowTime)),
                ((TextView) review.findViewById(R.id.tv_at_time)).getText().toString());
    }

    /** An empty radius stops both search paths with the dialog, a cleared field shows the error, and the list needs a search first. */
    @Test
    public void radiusIsCheckedAndListNeedsASearch() {
        FindPlacesActivity find = openWithFix(restaurantIntent());
        GoogleMap map = Harness.map(find);
        EditText radius = find.findViewById(R.id.etRadius);
        // An empty radius must stop the button path with the radius dialog.
        find.findViewById(R.id.btnSearch).performClick();
        assertDialog(find);
        // Clearing the recorded dialog makes the next check see only a dialog shown by the
        // keyboard's search action.
        ShadowDialog.reset();
        radius.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertDialog(find);
        // Neither path may add markers.
        assertEquals(Arrays.asList("45.52,-122.68", "Current Location"), titles(map));

        // Text going from non-empty to empty sets the field's error; Harness.texts skips the empty
        // EditText, so only the error message is listed.
        radius.setText("15");
        radius.setText("");
        assertEquals(Arrays.asList(find.getString(R.string.pls_enter_radius)), Harness.texts(find.findViewById(R.id.input_layout_radius)));

        // Without a search the list button only shows a toast and starts nothing.
        find.findViewById(R.id.btnNearPlace).performClick();
        assertEquals(find.getString(R.string.search_place), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(find).getNextStartedActivity());
    }

    /** Share sends a chooser whose text links to the search centre. */
    @Test
    public void shareSendsTheSearchCentre() {
        FindPlacesActivity find = openWithFix(restaurantIntent());
        find.findViewById(R.id.img_share).performClick();
        // The send intent is wrapped in a chooser; its text is a maps link whose query is the fix
        // as lat,lng.
        Intent chooser = shadowOf(find).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("http://maps.google.com/maps?q=45.52,-122.68&iwloc=A", send.getStringExtra(Intent.EXTRA_TEXT));
    }

    /** A closed place without reviews shows "Close" and an empty review list. */
    @Test
    public void closedPlaceWithoutReviews() {
        DetailsPlacesActivity details = openDetails("p04");
        // A closed place with no reviews may never add a row, so the wait is for the adapter being
        // set instead.
        Harness.waitFor(() -> ((RecyclerView) details.findViewById(R.id.recycler_view)).getAdapter() != null);
        assertEquals("Morning Drift Coffee", text(details, R.id.tvName));
        assertEquals("Close", text(details, R.id.tvStatusOpen));
        assertEquals(0, ((RecyclerView) details.findViewById(R.id.recycler_view)).getAdapter().getItemCount());
    }

    /** Before the map is ready a search does nothing; leaving before the first fix stops the location updates. */
    @Test
    public void searchWaitsForTheMapAndLeavingStopsUpdates() {
        Application app = RuntimeEnvironment.getApplication();
        // With location permission denied the map never becomes ready, so the search below must
        // add no markers.
        shadowOf(app).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        FindPlacesActivity find = Robolectric.buildActivity(FindPlacesActivity.class, restaurantIntent()).setup().get();
        ((EditText) find.findViewById(R.id.etRadius)).setText("1500");
        find.findViewById(R.id.btnSearch).performClick();
        assertTrue(Harness.map(find).markers.isEmpty());

        // Permission is granted back before the leaving check, which needs the location client to
        // start its GPS updates.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Harness.assertLeavingStopsUpdates(FindPlacesActivity.class, restaurantIntent());
    }

    /** A place no road reaches is still listed, without distance or time. */
    @Test
    public void unreachablePlaceIsListed() {
        // The list screen is fed directly with the bundle keys the search screen uses; the second
        // place is far from any road.
        ArrayList<Place> places = new ArrayList<>();
        places.add(place("p01", "Golden Lantern Bistro", "12 Lantern Street, Larkhaven", 45.5212, -122.6785));
        places.add(place("x01", "Far Away Hut", "1 Distant Road", 10, 10));
        android.os.Bundle bundle = new android.os.Bundle();
        bundle.putSerializable("PLACE", places);
        bundle.putString("LOCATION", "45.52,-122.68");
        ListPlacesActivity list = Robolectric.buildActivity(ListPlacesActivity.class,
                new Intent().putExtra("EXTRA_PLACES", bundle)).setup().get();
        ListView rows = list.findViewById(R.id.lvNearPlaces);
        Harness.waitFor(() -> rows.getChildCount() == 2);
        assertEquals(Arrays.asList("Golden Lantern Bistro", "12 Lantern Street, Larkhaven", "177 m", "1 min"),
                Harness.texts(rows.getChildAt(0)));
        // The unreachable place keeps its row, but its empty distance and time are skipped by
        // Harness.texts.
        assertEquals(Arrays.asList("Far Away Hut", "1 Distant Road"), Harness.texts(rows.getChildAt(1)));
    }

    /** Leaving the details screen while it loads closes its progress dialog. */
    @Test
    public void leavingDetailsWhileLoading() {
        // Only create() runs, so the place request is still pending and its progress dialog is
        // showing.
        ActivityController<DetailsPlacesActivity> details = Robolectric.buildActivity(DetailsPlacesActivity.class,
                new Intent().putExtra("PlaceID", "p01")).create();
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        // Destroying the screen mid-load must dismiss the dialog.
        details.destroy();
        assertFalse(loading.isShowing());
    }

    /**
     * Builds a Place with just the fields the list rows and the distance requests read.
     */
    private static Place place(String id, String name, String vicinity, double lat, double lng) {
        Place place = new Place();
        place.setPlaceID(id);
        place.setName(name);
        place.setVicinity(vicinity);
        place.setLatitude(lat);
        place.setLongtitude(lng);
        return place;
    }

    /**
     * Builds the intent the type list sends for restaurants, with the same bundle and keys.
     */
    private static Intent restaurantIntent() {
        TypeMap typeMap = new TypeMap();
        typeMap.setName("Restaurant");
        typeMap.setSign("restaurant");
        android.os.Bundle bundle = new android.os.Bundle();
        bundle.putSerializable("TypeMap", typeMap);
        return new Intent().putExtra("EXTRA_TYPE_MAP", bundle);
    }

    private static FindPlacesActivity openWithFix(Intent intent) {
        FindPlacesActivity find = Robolectric.buildActivity(FindPlacesActivity.class, intent).setup().get();
        // Running the looper lets the screen start its location updates before the fix, so the fix
        // reaches its listener.
        shadowOf(Looper.getMainLooper()).idle();
        Harness.fix(Harness.LAT, Harness.LNG);
        GoogleMap map = Harness.map(find);
        // The Current Location marker shows that the fix was handled.
        Harness.waitFor(() -> titles(map).contains("Current Location"));
        return find;
    }

    private static void search(FindPlacesActivity find, String radius) {
        ((EditText) find.findViewById(R.id.etRadius)).setText(radius);
        find.findViewById(R.id.btnSearch).performClick();
        GoogleMap map = Harness.map(find);
        // Four markers: the two from the fix plus the two restaurants within 1500 of it.
        Harness.waitFor(() -> map.markers.size() == 4);
    }

    private static DetailsPlacesActivity openDetails(String id) {
        Intent intent = new Intent().putExtra("PlaceID", id);
        DetailsPlacesActivity details = Robolectric.buildActivity(DetailsPlacesActivity.class, intent).setup().get();
        // The name is filled only when the details answer arrives.
        Harness.waitFor(() -> text(details, R.id.tvName).length() > 0);
        return details;
    }

    private static void assertDialog(FindPlacesActivity find) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Both searches paths must show the same dialog title and message.
        assertEquals(find.getString(R.string.enter_radius), ((TextView) dialog.findViewById(R.id.alertTitle)).getText().toString());
        assertEquals(find.getString(R.string.pls_enter_radius), ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
    }

    private static List<String> titles(GoogleMap map) {
        List<String> titles = new ArrayList<>();
        for (com.google.android.gms.maps.model.Marker marker : map.markers) {
            titles.add(marker.title);
        }
        // Sorted in natural order, so tests compare titles without depending on the order markers
        // were added in.
        titles.sort(null);
        return titles;
    }

    /**
     * Returns the first marker with the title and fails the test, naming the title, if none has
     * it.
     */
    private static com.google.android.gms.maps.model.Marker marker(GoogleMap map, String title) {
        for (com.google.android.gms.maps.model.Marker marker : map.markers) {
            if (title.equals(marker.title)) {
                return marker;
            }
        }
        throw new AssertionError(title);
    }

    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
