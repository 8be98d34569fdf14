package info.jalvevex.dev.gpsmapnavigation;

import static org.junit.Assert.assertEquals;

import com.google.android.gms.maps.model.LatLng;
import com.google.maps.android.b.b;
import com.google.maps.android.c.SphericalMercator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SphericalMercatorTest {

    /** 0,0 is the world's centre, longitude ±180 its edges, and toLatLng undoes toPoint. */
    @Test
    public void projectsAndRoundTrips() {
        SphericalMercator mercator = new SphericalMercator(256);
        b centre = mercator.toPoint(new LatLng(0, 0));
        assertEquals(128, centre.a, 1e-9);
        assertEquals(128, centre.b, 1e-9);
        assertEquals(0, mercator.toPoint(new LatLng(10, -180)).a, 1e-9);
        assertEquals(256, mercator.toPoint(new LatLng(10, 180)).a, 1e-9);
        LatLng back = mercator.toLatLng(mercator.toPoint(new LatLng(45.52, -122.68)));
        assertEquals(45.52, back.a, 1e-9);
        assertEquals(-122.68, back.b_3, 1e-9);
        LatLng south = mercator.toLatLng(mercator.toPoint(new LatLng(-60.25, 33.5)));
        assertEquals(-60.25, south.a, 1e-9);
        assertEquals(33.5, south.b_3, 1e-9);
    }
}
