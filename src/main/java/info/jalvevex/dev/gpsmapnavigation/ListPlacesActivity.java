/*
 * Shows a list of places with the travel distance and time to each, starting from a location
 * handed over by the calling screen. onCreate runs initView, which reads the place list and origin
 * from the intent and builds a request URL from them. If the device is online, getListNearPlaces
 * sends that URL through the shared Volley queue. Its response handler turns each returned element
 * into a NearPlace, appends it to the list the adapter shows, and refreshes the view. Tapping a
 * row opens DetailsPlacesActivity for that place's id.
 */
package info.jalvevex.dev.gpsmapnavigation;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.VolleyError;

import info.jalvevex.dev.gpsmapnavigation.adapter.NearPlaceAdapter;
import info.jalvevex.dev.gpsmapnavigation.model.NearPlace;
import info.jalvevex.dev.gpsmapnavigation.model.Place;
import info.jalvevex.dev.gpsmapnavigation.untils.PlaceAPI;
import info.jalvevex.dev.gpsmapnavigation.untils.VolleySingleTon;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ListPlacesActivity extends AppCompatActivity {

    private ListView lvNearPlaces;
    private NearPlaceAdapter adapter;
    /**
     * Rows shown by the list; the adapter is built on this same list, so the response handler adds
     * to it and then calls notifyDataSetChanged.
     */
    private ArrayList<NearPlace> nearPlaces;
    /**
     * Places passed in by the caller; entry i supplies the name, vicinity and id for element i of
     * the response.
     */
    private ArrayList<Place> places;
    private String origin;
    private LinearLayout llProgressBar;

    /**
     * Hides the progress bar, starts the request if there is input and a connection, then wires
     * the list, its click handler and the Up button.
     */
    private void initView(){

        llProgressBar = (LinearLayout) findViewById(R.id.ll_progress_bar);
        llProgressBar.setVisibility(View.GONE);

        nearPlaces = new ArrayList<>();
        Intent intent = getIntent();
        // Without this bundle no request is sent and the list stays empty, but the adapter and
        // click handler are still set up.
        Bundle bundle = intent.getBundleExtra("EXTRA_PLACES");
        if(bundle != null){

            places = (ArrayList<Place>) bundle.getSerializable("PLACE");
            origin = bundle.getString("LOCATION");
            PlaceAPI placeAPI = new PlaceAPI();
            // The origin and all places go into one URL, so a single request returns the figures
            // for every place.
            String url = placeAPI.makeMatrixUrl(origin, places);
            ConnectionNetwork connectionNetwork = new ConnectionNetwork(this);
            if(connectionNetwork.isConnected()){

                try{

                    // The request is queued before the adapter exists. Volley delivers responses
                    // on the main thread, which is still busy in onCreate, so the handler runs
                    // only after the adapter is attached.
                    getListNearPlaces(url);

                }catch (Exception e){

                }

            }else{

                Toast.makeText(this,getString(R.string.pls_err_connect_internet),Toast.LENGTH_LONG).show();
                llProgressBar.setVisibility(View.GONE);
                // Returning here skips creating the adapter, the list wiring and the Up button for
                // this screen.
                return;

            }


        }

        adapter = new NearPlaceAdapter(this, nearPlaces);
        lvNearPlaces = (ListView) findViewById(R.id.lvNearPlaces);
        lvNearPlaces.setAdapter(adapter);
        lvNearPlaces.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // The position is read from the adapter, so it indexes the same list the handler
                // fills.
                NearPlace nearPlace = (NearPlace) adapter.getItem(position);
                String placeId = nearPlace.getPlaceID();

                Intent intent = new Intent(ListPlacesActivity.this, DetailsPlacesActivity.class);
                intent.putExtra("PlaceID", placeId);
                startActivity(intent);

            }
        });

        // Active uses ActionBar
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

    }

    /**
     * Shows the progress bar until Volley calls back with either the response or an error.
     */
    public void getListNearPlaces(String url){

        llProgressBar.setVisibility(View.VISIBLE);

        // Method 0 is GET
        StringRequest stringRequest = new StringRequest(Request.Method.GET, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        llProgressBar.setVisibility(View.GONE);
                        try{

                            // The reply holds a "rows" array; only the first row's "elements" are
                            // read, with one element per place in the order the URL listed them.
                            if(response != null){

                                JSONObject json = new JSONObject(response);
                                String elements = json.getString("rows");
                                JSONArray jarElements = new JSONArray(elements);
                                if(jarElements.length() > 0){

                                    String elementsChild = jarElements.getJSONObject(0).getString("elements");
                                    JSONArray jarElementsChild = new JSONArray(elementsChild);
                                    int jarElementChildLength = jarElementsChild.length();

                                    if(jarElementChildLength > 0){

                                        // Three places give three elements, so three NearPlace
                                        // items are added, each paired with places.get(i) at the
                                        // same index.
                                        for(int i = 0; i < jarElementChildLength; i++){

                                            JSONObject obj = jarElementsChild.getJSONObject(i);
                                            NearPlace nearPlace = new NearPlace();
                                            // An unreachable destination has no distance or
                                            // duration; its item shows them empty.
                                            nearPlace.setDistance(obj.has("distance") ? new JSONObject(obj.getString("distance")).getString("text") : "");
                                            nearPlace.setTime(obj.has("duration") ? new JSONObject(obj.getString("duration")).getString("text") : "");
                                            nearPlace.setVicinity(places.get(i).getVicinity());
                                            nearPlace.setName(places.get(i).getName());
                                            nearPlace.setPlaceID(places.get(i).getPlaceID());
                                            nearPlaces.add(nearPlace);

                                        }

                                        // Refreshes the list once, after the whole batch has been
                                        // added.
                                        adapter.notifyDataSetChanged();

                                    }
                                }
                            }

                        }catch (JSONException je){

                            // A malformed reply is only logged; any items added before the failure
                            // stay in the list but the view is not refreshed.
                            je.printStackTrace();

                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On a network or server error the list stays as it was and only the spinner is
                // hidden.
                llProgressBar.setVisibility(View.GONE);
            }
        });

        // Add the request to the RequestQueue.
        VolleySingleTon.getInstance().getRequestQueue().add(stringRequest);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.list_near_places_activity);
        initView();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // The Up arrow closes this screen and returns to the one below it on the back stack.
        if (id == android.R.id.home) {

            finish();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }
}
