/*
 * Lists saved routes and, on a tap, requests that route's directions again through the shared
 * Volley queue before opening the detail screen. onCreate loads the rows once from DBAdapter and
 * hands the same list to HistoryAdapter and to the tap listener, so a tapped position indexes that
 * list. showRoute builds a Directions URL from the saved start and end points; the raw response
 * text and the stored end name travel in the intent as KEY_OBJECT and END_ADDRESS.
 */
package info.jalvevex.dev.gpsmapnavigation;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.VolleyError;
import com.google.android.gms.maps.model.LatLng;

import info.jalvevex.dev.gpsmapnavigation.adapter.HistoryAdapter;
import info.jalvevex.dev.gpsmapnavigation.databases.DBAdapter;
import info.jalvevex.dev.gpsmapnavigation.model.MyLocation;
import info.jalvevex.dev.gpsmapnavigation.untils.PlaceAPI;
import info.jalvevex.dev.gpsmapnavigation.untils.RecyclerItemClickListener;
import info.jalvevex.dev.gpsmapnavigation.untils.VolleySingleTon;

import java.util.ArrayList;

/**
 * The routes saved by SearchTextLocationActivity, newest first. A tap asks for that route's
 * directions again and shows them with the saved end name.
 */
public class HistoryActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.history_activity);
        // Read once, so routes saved after this screen opens appear only when the activity is
        // created again.
        final ArrayList<MyLocation> myLocations = new DBAdapter(this).getHistory();
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(new HistoryAdapter(this, myLocations));
        recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(this, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                showRoute(myLocations.get(position));
            }
        }));
    }

    private void showRoute(final MyLocation myLocation) {
        String url = new PlaceAPI().getUrlDrawRoute(new LatLng(myLocation.getStartLatitude(), myLocation.getStartLongtitude()),
                new LatLng(myLocation.getEndLatitude(), myLocation.getEndLongtitude()), "YOUR_API_KEY");
        // Method 0 is GET
        StringRequest stringRequest = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // The detail screen starts only once a response arrives; a failed request opens
                // nothing.
                Intent intent = new Intent(HistoryActivity.this, DetailLocation2Activity.class);
                intent.putExtra("KEY_OBJECT", response);
                intent.putExtra("END_ADDRESS", myLocation.getEndname());
                startActivity(intent);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        });
        // The request runs in the background, and Volley delivers the listener calls on the main
        // thread, where starting an activity is allowed.
        VolleySingleTon.getInstance().getRequestQueue().add(stringRequest);
    }
}
