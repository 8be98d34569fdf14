/*
 * Drives the friends feature under Robolectric: stored friends shown and clustered on the friends
 * map, routing to a tapped friend, and viewing and deleting one. It also adds one with a cropped
 * avatar and a place chosen on a second map. A screen started for a result is built by hand from
 * the captured intent, and its result is fed back with shadowOf(...).receiveResult, so each hop of
 * a flow is explicit. Maps are inspected through their public markers, polylines and infoWindow
 * fields, and rows seeded or checked through DBAdapter are the ones the screens show and delete.
 * Harness.setUp must run first, for permissions, GPS, the maps.api.url web service and a first
 * fix.
 */
package info.jalvevex.dev.gpsmapnavigation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.maps.model.LatLng;
import com.google.maps.android.clustering.Cluster;
import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageActivity;

import info.jalvevex.dev.gpsmapnavigation.databases.DBAdapter;
import info.jalvevex.dev.gpsmapnavigation.model.People;
import info.jalvevex.dev.gpsmapnavigation.model.PersonFriendsCluster;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.TreeSet;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FriendsTest {
    /**
     * Seeds friends before a screen opens and checks rows after a screen saves or deletes.
     */
    private DBAdapter db;

    @Before
    public void setUp() throws Exception {
        // Starts the local maps web service only once per JVM, but re-applies the URL property,
        // permissions, GPS state and fix for every test.
        Harness.setUp();
        db = new DBAdapter(RuntimeEnvironment.getApplication());
    }

    /** Stored friends appear as markers and a cluster, before the first fix too; a tap routes, the info window opens the friend, Delete reloads without them. */
    @Test
    public void friendsOnTheMap() {
        // Only this id is kept, because it is the one the view screen must receive. The last two
        // friends lie 0.0005 degrees apart in both axes and are expected to merge into one cluster
        // marker; the first two stay separate markers.
        int anna = addFriend("Anna", "555-1001", "45.535,-122.665", "1 North Road");
        addFriend("Ben", "555-1002", "45.505,-122.695", "2 South Road");
        addFriend("Cara", "555-1003", "45.53,-122.70", "3 East Road");
        addFriend("Dan", "555-1004", "45.5305,-122.7005", "4 East Road");
        // The friend markers must already be present before the first fix; openFriendsMap then
        // adds the fix and waits for the current-location marker.
        MyFriendsActivity friends = openFriendsMap(Arrays.asList("Anna", "Ben", "cluster:[Cara, Dan]"));
        com.google.android.gms.maps.GoogleMap map = Harness.map(friends);
        // The first marker is the device's own, titled with the fix as lat,lng; its snippet is the
        // address the web service returns for that point.
        assertEquals(Arrays.asList("45.52,-122.68", "Anna", "Ben", "cluster:[Cara, Dan]"), describe(map));
        assertEquals("5 Kettle Square, Larkhaven", map.markers.get(0).snippet);

        LatLng annaAt = new LatLng(45.535, -122.665);
        // A tap with no offset lands on the friend's marker, which starts a route request from the
        // device fix to the friend.
        Harness.tapMap(friends, annaAt, 0);
        // The route arrives from a worker thread, so the main looper is run until a polyline
        // exists.
        Harness.waitFor(() -> !map.polylines.isEmpty());
        com.google.android.gms.maps.model.Polyline line = map.polylines.get(0);
        assertEquals(Color.RED, line.color);
        // The route must start at the fix and end exactly at the friend's stored position, within
        // 1e-9 degrees.
        Harness.assertLatLng(Harness.LAT, Harness.LNG, line.points.get(0));
        Harness.assertLatLng(45.535, -122.665, line.points.get(line.points.size() - 1));
        // The marker tap also opens that friend's info window.
        assertEquals("Anna", map.infoWindow.title);

        // A dy of -30 taps 30 pixels above the marker point, where the info window is expected;
        // that tap opens the friend's screen for a result.
        Harness.tapMap(friends, annaAt, -30);
        IntentForResult open = shadowOf(friends).getNextStartedActivityForResult();
        assertEquals(ViewPersonFriendsActivity.class.getName(), open.intent.getComponent().getClassName());
        // The row id travels as a String extra, not an int.
        assertEquals(String.valueOf(anna), open.intent.getStringExtra("EXTRA_PERSON_ID"));

        ViewPersonFriendsActivity view = Robolectric.buildActivity(ViewPersonFriendsActivity.class, open.intent).setup().get();
        assertEquals(Arrays.asList("Anna", "555-1001", "1 North Road", "45.535,-122.665", "Delete"),
                Harness.texts(view.findViewById(android.R.id.content)));
        // Delete must remove the row, set RESULT_OK and finish; three of the four seeded rows
        // remain.
        view.findViewById(R.id.btn_delete).performClick();
        assertTrue(view.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(view).getResultCode());
        assertNull(db.getObjManually(anna));
        assertEquals(3, db.getManullies().size());

        // Handing RESULT_OK back makes the map reload from the database: the deleted friend's
        // marker and the route to them are both gone.
        shadowOf(friends).receiveResult(open.intent, Activity.RESULT_OK, null);
        assertEquals(Arrays.asList("45.52,-122.68", "Ben", "cluster:[Cara, Dan]"), describe(map));
        assertEquals("5 Kettle Square, Larkhaven", map.markers.get(0).snippet);
        assertTrue(map.polylines.isEmpty());
    }

    /** From the friends map: name, phone, a cropped avatar and a place picked on a map are saved and the new friend is on the map. */
    @Test
    public void addFriend() throws Exception {
        // A fresh database gives no friend markers before the fix.
        MyFriendsActivity friends = openFriendsMap(Arrays.asList());
        friends.findViewById(R.id.btn_add_location).performClick();
        IntentForResult toAdd = shadowOf(friends).getNextStartedActivityForResult();
        assertEquals(AddLocationActivity.class.getName(), toAdd.intent.getComponent().getClassName());
        AddLocationActivity add = Robolectric.buildActivity(AddLocationActivity.class, toAdd.intent).setup().get();
        ((EditText) add.findViewById(R.id.et_name)).setText("Eve");
        ((EditText) add.findViewById(R.id.et_phone)).setText("555-0199");

        // The avatar button first asks for any content through ACTION_GET_CONTENT.
        add.findViewById(R.id.btn_select_avatar).performClick();
        IntentForResult pick = shadowOf(add).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        // A real 120 by 80 PNG in the cache directory is returned as a file Uri, so the crop step
        // has a decodable image.
        File image = new File(add.getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(image)) {
            Bitmap.createBitmap(120, 80, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Receiving the picked image makes the screen start the cropper with CropImage's request
        // code.
        shadowOf(add).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(image)));
        IntentForResult crop = shadowOf(add).getNextStartedActivityForResult();
        assertEquals(CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE, crop.requestCode);
        // Only create() is run; the cropper is expected to set RESULT_OK right away, and its
        // result intent is passed back unchanged.
        CropImageActivity cropper = Robolectric.buildActivity(CropImageActivity.class, crop.intent).create().get();
        assertEquals(Activity.RESULT_OK, shadowOf(cropper).getResultCode());
        shadowOf(add).receiveResult(crop.intent, Activity.RESULT_OK, shadowOf(cropper).getResultIntent());
        ImageView avatar = add.findViewById(R.id.img_avatar);
        // The avatar is loaded off the main thread. The 120 by 80 pick must end up as a 60 by 60
        // bitmap, so width 60 is the signal that loading finished.
        Harness.waitFor(() -> ((BitmapDrawable) avatar.getDrawable()).getBitmap().getWidth() == 60);
        Bitmap loaded = ((BitmapDrawable) avatar.getDrawable()).getBitmap();
        assertEquals(60, loaded.getHeight());

        add.findViewById(R.id.btn_select_map).performClick();
        IntentForResult toMap = shadowOf(add).getNextStartedActivityForResult();
        assertEquals(SelectFriendsMap.class.getName(), toMap.intent.getComponent().getClassName());
        SelectFriendsMap select = Robolectric.buildActivity(SelectFriendsMap.class, toMap.intent).setup().get();
        // A condition that is always true runs exactly one 20 ms round of the main looper, letting
        // the screen finish its setup before the fix arrives.
        Harness.waitFor(() -> true);
        Harness.fix(Harness.LAT, Harness.LNG);
        com.google.android.gms.maps.GoogleMap selectMap = Harness.map(select);
        // Tapping a point on the picker map puts one marker there; its snippet comes from a
        // reverse-geocoding answer of the web service, hence the wait.
        Harness.tapMap(select, new LatLng(45.51750, -122.68420), 0);
        Harness.waitFor(() -> selectMap.markers.size() == 1
                && "48 Orchard Lane, Larkhaven".equals(selectMap.markers.get(0).snippet));
        LatLng picked = selectMap.markers.get(0).position;
        assertEquals(45.5175, picked.latitude, 1e-4);
        assertEquals(-122.6842, picked.longitude, 1e-4);
        // Built by plain double concatenation, the same form the screen is expected to use for the
        // marker title and the saved location.
        String location = picked.latitude + "," + picked.longitude;
        assertEquals(location, selectMap.markers.get(0).title);
        select.findViewById(R.id.btn_agree).performClick();
        Intent place = shadowOf(select).getResultIntent();
        // Latitude and longitude come back as two String extras, under the key spellings the
        // screen uses.
        assertEquals(location, place.getStringExtra("EXTRA_LATITUDE") + "," + place.getStringExtra("EXTRA_LONGTITUDE"));
        assertEquals("48 Orchard Lane, Larkhaven", place.getStringExtra("EXTRA_ADDRESS"));
        // The picker's own result code and intent are forwarded, and the add screen must copy the
        // coordinates into tv_location and the address into et_address.
        shadowOf(add).receiveResult(toMap.intent, shadowOf(select).getResultCode(), place);
        assertEquals(location, ((TextView) add.findViewById(R.id.tv_location)).getText().toString());
        assertEquals("48 Orchard Lane, Larkhaven", ((EditText) add.findViewById(R.id.et_address)).getText().toString());

        add.findViewById(R.id.btn_finish).performClick();
        assertTrue(add.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(add).getResultCode());
        // The saved friend comes back as a serializable People whose id leads to the stored row.
        People saved = (People) shadowOf(add).getResultIntent().getSerializableExtra("EXTRA_MANUALLY");
        People row = db.getObjManually(saved.getId());
        // The stored avatar must equal the shown 60 by 60 bitmap re-encoded as JPEG at quality
        // 100, not the picked PNG file.
        assertEquals(Arrays.asList("Eve", "555-0199", location, "48 Orchard Lane, Larkhaven",
                AddLocationActivity.encodeToBase64(loaded, Bitmap.CompressFormat.JPEG, 100)),
                Arrays.asList(row.getName(), row.getPhone(), row.getLocation(), row.getAddress(), row.getAvatar()));

        // Forwarding the add screen's result makes the friends map show the new friend after the
        // device marker, together with a toast.
        shadowOf(friends).receiveResult(toAdd.intent, Activity.RESULT_OK, shadowOf(add).getResultIntent());
        com.google.android.gms.maps.GoogleMap map = Harness.map(friends);
        assertEquals(Arrays.asList("45.52,-122.68", "Eve"), describe(map));
        Harness.assertLatLng(picked.latitude, picked.longitude, map.markers.get(1).position);
        assertEquals("Friend added", ShadowToast.getTextOfLatestToast());
    }

    /** A place searched before the first fix, the first of several matches, is the one picked when the fix arrives. */
    @Test
    public void searchedPlaceOutlastsTheFirstFix() {
        // Built with no intent, as the picker needs none.
        SelectFriendsMap select = Robolectric.buildActivity(SelectFriendsMap.class).setup().get();
        Harness.waitFor(() -> true);
        // Tapping the search field opens the address completion screen for a result and must pass
        // it an API key.
        select.findViewById(R.id.etSearchAddress).performClick();
        IntentForResult search = shadowOf(select).getNextStartedActivityForResult();
        assertEquals(CompleteAddressActivity.class.getName(), search.intent.getComponent().getClassName());
        assertNotNull(search.intent.getStringExtra("EXTRA_API_KEY"));
        // Only a street name is returned; the screen is expected to geocode it and mark the first
        // of the matches.
        shadowOf(select).receiveResult(search.intent, Activity.RESULT_OK, new Intent().putExtra("EXTRA_ADDRESS", "Lantern Street"));
        com.google.android.gms.maps.GoogleMap map = Harness.map(select);
        Harness.waitFor(() -> map.markers.size() == 1 && "12 Lantern Street, Larkhaven".equals(map.markers.get(0).snippet));
        // The fix comes after the searched place is marked and must not replace it as the picked
        // place.
        Harness.fix(Harness.LAT, Harness.LNG);
        select.findViewById(R.id.btn_agree).performClick();
        Intent place = shadowOf(select).getResultIntent();
        // The picked coordinates are those of the searched match, not the device fix.
        assertEquals("45.5212,-122.6785", place.getStringExtra("EXTRA_LATITUDE") + "," + place.getStringExtra("EXTRA_LONGTITUDE"));
        assertEquals("12 Lantern Street, Larkhaven", place.getStringExtra("EXTRA_ADDRESS"));
    }

    /** Leaving the friends map or the place picker before the first fix stops their location updates. */
    @Test
    public void leavingBeforeAFixStopsLocationUpdates() {
        // Neither screen needs an intent, so null is passed.
        Harness.assertLeavingStopsUpdates(MyFriendsActivity.class, null);
        Harness.assertLeavingStopsUpdates(SelectFriendsMap.class, null);
    }

    /** Finish refuses, in order, a blank name, an empty phone and no picked place, saving nothing. */
    @Test
    public void addFriendChecks() {
        // Built without the friends map; validation does not depend on the caller.
        AddLocationActivity add = Robolectric.buildActivity(AddLocationActivity.class).setup().get();
        ((EditText) add.findViewById(R.id.et_name)).setText("   ");
        // A name of only spaces counts as blank, so the first check fires even though the field is
        // not empty.
        add.findViewById(R.id.btn_finish).performClick();
        assertEquals(add.getString(R.string.pls_enter_name), ShadowToast.getTextOfLatestToast());
        ((EditText) add.findViewById(R.id.et_name)).setText("Eve");
        add.findViewById(R.id.btn_finish).performClick();
        assertEquals(add.getString(R.string.err_add_phone), ShadowToast.getTextOfLatestToast());
        ((EditText) add.findViewById(R.id.et_phone)).setText("555-0199");
        add.findViewById(R.id.btn_finish).performClick();
        assertEquals(add.getString(R.string.pls_select_map), ShadowToast.getTextOfLatestToast());
        // All three refusals leave the screen open and the database empty.
        assertFalse(add.isFinishing());
        assertTrue(db.getManullies().isEmpty());
    }

    /**
     * Inserts a row with an 8 by 8 PNG avatar and returns its id narrowed from long to int, the
     * form the view screen's extra is compared against.
     */
    private int addFriend(String name, String phone, String location, String address) {
        String avatar = AddLocationActivity.encodeToBase64(Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888),
                Bitmap.CompressFormat.PNG, 100);
        return (int) db.insertManually(name, phone, 1, avatar, location, address);
    }

    /** Opens the friends map, checks what it shows before the first fix, then gives the fix. */
    private static MyFriendsActivity openFriendsMap(List<String> beforeFix) {
        MyFriendsActivity friends = Robolectric.buildActivity(MyFriendsActivity.class).setup().get();
        // One looper round lets the map load and draw the stored friends before they are compared.
        Harness.waitFor(() -> true);
        com.google.android.gms.maps.GoogleMap map = Harness.map(friends);
        assertEquals(beforeFix, describe(map));
        Harness.fix(Harness.LAT, Harness.LNG);
        // The current-location marker, titled with the fix, must be first in the marker list once
        // the fix is handled.
        Harness.waitFor(() -> !map.markers.isEmpty() && "45.52,-122.68".equals(map.markers.get(0).title));
        return friends;
    }

    /**
     * Lists each marker's title, or, for a marker that stands for a cluster, "cluster:" followed
     * by the member names. A cluster is found through the ClusterManager the screen installs as
     * the map's marker click listener, looked up in its clusterMarkers map. A TreeSet sorts the
     * names, so the order of the cluster's items does not matter, and its toString gives the
     * bracketed, comma-separated form. With no listener set, every marker is reported by its
     * title.
     */
    @SuppressWarnings("unchecked")
    private static List<String> describe(com.google.android.gms.maps.GoogleMap map) {
        com.google.maps.android.clustering.ClusterManager<PersonFriendsCluster> manager = (com.google.maps.android.clustering.ClusterManager<PersonFriendsCluster>) map.markerClickListener;
        List<String> titles = new ArrayList<>();
        for (com.google.android.gms.maps.model.Marker marker : map.markers) {
            Cluster<PersonFriendsCluster> cluster = manager == null ? null : manager.clusterMarkers.get(marker);
            if (cluster == null) {
                titles.add(marker.title);
            } else {
                TreeSet<String> names = new TreeSet<>();
                for (PersonFriendsCluster p : cluster.getItems()) {
                    names.add(p.name);
                }
                titles.add("cluster:" + names);
            }
        }
        return titles;
    }
}
