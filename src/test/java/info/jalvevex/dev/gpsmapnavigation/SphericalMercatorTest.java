/*
 * Checks the spherical Mercator projection on a 256-unit world. The centre maps to (128,128) and
 * longitudes ±180 map to the x edges, for example x = (−180/360 + 0.5) × 256 = 0. Round trips
 * through toPoint and toLatLng return the input within 1e-9, in both the northern and southern
 * hemispheres.
 */
package info.jalvevex.dev.gpsmapnavigation;

import static org.junit.Assert.assertEquals;

import com.google.android.gms.maps.model.LatLng;
import com.google.maps.android.geometry.Point;
import com.google.maps.android.projection.SphericalMercator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SphericalMercatorTest {

    /** 0,0 is the world's centre, longitude ±180 its edges, and toLatLng undoes toPoint. */
    @Test
    public void projectsAndRoundTrips() {
        SphericalMercator mercator = new SphericalMercator(256);
        Point centre = mercator.toPoint(new LatLng(0, 0));
        assertEquals(128, centre.x, 1e-9);
        assertEquals(128, centre.y, 1e-9);
        assertEquals(0, mercator.toPoint(new LatLng(10, -180)).x, 1e-9);
        assertEquals(256, mercator.toPoint(new LatLng(10, 180)).x, 1e-9);
        LatLng back = mercator.toLatLng(mercator.toPoint(new LatLng(45.52, -122.68)));
        assertEquals(45.52, back.latitude, 1e-9);
        assertEquals(-122.68, back.longitude, 1e-9);
        LatLng south = mercator.toLatLng(mercator.toPoint(new LatLng(-60.25, 33.5)));
        assertEquals(-60.25, south.latitude, 1e-9);
        assertEquals(33.5, south.longitude, 1e-9);
    }
}
