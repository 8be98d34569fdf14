/*
 * Exercises DBAdapter against the Robolectric application context, with a fresh adapter created
 * before each test. One test covers friend rows: insert, duplicate-phone refusal, update, double
 * delete and lookup of a missing id. The other checks that route history is capped and ordered
 * newest first.
 */
package info.jalvevex.dev.gpsmapnavigation.databases;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import info.jalvevex.dev.gpsmapnavigation.model.MyLocation;
import info.jalvevex.dev.gpsmapnavigation.model.People;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DBAdapterTest {
    private DBAdapter db;

    @Before
    public void setUp() {
        db = new DBAdapter(RuntimeEnvironment.getApplication());
    }

    /** A duplicate phone is refused; update changes a row, delete removes it; an unknown id reads as null. */
    @Test
    public void friends() {
        long id = db.insertManually("Anna", "555-1001", 0, "QQ==", "45.5,-122.6", "1 North Road");
        // Reusing the phone "555-1001" returns -1 and shows a toast, leaving a single row.
        assertEquals(-1, db.insertManually("Other", "555-1001", 1, "QQ==", "1.0,2.0", "x"));
        assertEquals("phone already exists", ShadowToast.getTextOfLatestToast());
        assertEquals(1, db.getManullies().size());

        // updateManually takes avatar before type and address before location, an order different
        // from insertManually; it returns 1 changed row.
        assertEquals(1, db.updateManually((int) id, "Anne", "555-2002", "Qg==", 1, "9 West Road", "45.6,-122.7"));
        People p = db.getObjManually((int) id);
        assertEquals(Arrays.asList("Anne", "555-2002", "Qg==", "9 West Road", "45.6,-122.7"),
                Arrays.asList(p.getName(), p.getPhone(), p.getAvatar(), p.getAddress(), p.getLocation()));

        assertEquals(1, db.deleteManually((int) id));
        // A second delete of the same id finds no row and returns 0.
        assertEquals(0, db.deleteManually((int) id));
        assertEquals(0, db.getManullies().size());
        assertNull(db.getObjManually((int) id));
    }

    /** History keeps the last 5 routes, dropping the oldest, and lists them newest first. */
    @Test
    public void history() {
        // Six routes go into a five-route history. Coordinates are built as strings, so for i=6
        // they are "45.6", "-122.6", "46.6" and "-123.6".
        for (int i = 1; i <= 6; i++) {
            db.insertHistory("from" + i, "to" + i, "45." + i, "-122." + i, "46." + i, "-123." + i);
        }
        // Only five rows remain: the oldest, from1>to1, was dropped.
        assertEquals(5, db.countItemLocation());
        List<String> routes = new ArrayList<>();
        for (MyLocation l : db.getHistory()) {
            routes.add(l.getStartName() + ">" + l.getEndname());
        }
        assertEquals(Arrays.asList("from6>to6", "from5>to5", "from4>to4", "from3>to3", "from2>to2"), routes);
        MyLocation newest = db.getHistory().get(0);
        // The newest row's string coordinates must read back as the doubles 45.6, -122.6, 46.6 and
        // -123.6.
        assertEquals(Arrays.asList(45.6, -122.6, 46.6, -123.6), Arrays.asList(newest.getStartLatitude(),
                newest.getStartLongtitude(), newest.getEndLatitude(), newest.getEndLongtitude()));
    }
}
