/*
 * Builds a route detail screen from a JSON string passed as KEY_OBJECT, walking routes, then legs,
 * then steps. Each leg's start address, end address, distance text and duration text are written
 * into the summary labels. Every step of every leg of every route is appended to one list shown by
 * StepsAdapter. Because the labels are overwritten per leg, the last leg parsed decides what the
 * summary shows, and a non-empty END_ADDRESS extra replaces the leg's own end address.
 */
package info.jalvevex.dev.gpsmapnavigation;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.widget.TextView;

import info.jalvevex.dev.gpsmapnavigation.adapter.StepsAdapter;
import info.jalvevex.dev.gpsmapnavigation.model.Leg;
import info.jalvevex.dev.gpsmapnavigation.model.Step;
import info.jalvevex.dev.gpsmapnavigation.untils.DividerItemDecoration;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DetailLocation2Activity extends AppCompatActivity {
    private Leg leg;
    private TextView tvStartAddress;
    private TextView tvEndAddress;
    private TextView tvDistance;
    private TextView tvDuration;
    private RecyclerView recyclerView;
    private TextView tvTravelMode;
    private ArrayList<Step> steps;
    private String travelMode;
    /**
     * An empty value means no override; onCreate replaces it with END_ADDRESS when that extra is
     * present.
     */
    private String endAdress = "";

    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.detail_current_location_activity);
        tvStartAddress = (TextView) findViewById(R.id.tv_start_address);
        tvEndAddress = (TextView) findViewById(R.id.tv_end_address);
        tvDistance = (TextView) findViewById(R.id.tv_distance);
        tvDuration = (TextView) findViewById(R.id.tv_duration);
        tvTravelMode = (TextView) findViewById(R.id.tv_travel_mode);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        Bundle extras = getIntent().getExtras();
        JSONObject response = null;
        steps = new ArrayList<>();
        if (extras != null) {
            String object = extras.getString("KEY_OBJECT");
            try {
                // The default "" keeps the leg's own end address when END_ADDRESS is absent. If
                // KEY_OBJECT is not valid JSON, the error is only logged and response stays null,
                // which gives an empty screen.
                endAdress = extras.getString("END_ADDRESS", "");
                response = new JSONObject(object);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        travelMode = "";
        try {
            if (response != null && response.has("routes")) {
                JSONArray arrayRoutes = response.getJSONArray("routes");
                for (int i = 0; i < arrayRoutes.length(); i++) {
                    JSONObject objectRoutes = arrayRoutes.getJSONObject(i);
                    if (objectRoutes.has("legs")) {
                        JSONArray arrayLegs = objectRoutes.getJSONArray("legs");
                        for (int j = 0; j < arrayLegs.length(); j++) {
                            JSONObject objectLegs = arrayLegs.getJSONObject(j);
                            // A fresh Leg per leg only relays values into the labels; the field
                            // ends up holding the last leg parsed.
                            leg = new Leg();
                            if (objectLegs.has("start_address")) {
                                leg.setStart_address(objectLegs.getString("start_address"));
                                tvStartAddress.setText(leg.getStart_address());
                            }

                            if (objectLegs.has("end_address")) {
                                // With an override, the leg's end_address is not copied into the
                                // Leg object at all; only the override text is shown.
                                if (!endAdress.equals(""))
                                    tvEndAddress.setText(endAdress);
                                else {
                                    leg.setEnd_address(objectLegs.getString("end_address"));
                                    tvEndAddress.setText(leg.getEnd_address());
                                }

                            }

                            if (objectLegs.has("distance")) {
                                JSONObject distance = objectLegs.getJSONObject("distance");
                                // Only the human-readable "text" member is used. A distance or
                                // duration object without it throws JSONException, which ends all
                                // parsing at that point but keeps the steps and labels filled so
                                // far.
                                leg.setDistance(distance.getString("text"));
                                tvDistance.setText(leg.getDistance());
                            }

                            if (objectLegs.has("duration")) {
                                JSONObject duration = objectLegs.getJSONObject("duration");
                                leg.setDuration(duration.getString("text"));
                                tvDuration.setText(leg.getDuration());
                            }

                            if (objectLegs.has("steps")) {
                                JSONArray arraySteps = objectLegs.getJSONArray("steps");
                                for (int k = 0; k < arraySteps.length(); k++) {
                                    Step step = new Step();
                                    JSONObject objectSteps = arraySteps.getJSONObject(k);
                                    // Missing step fields become "", so StepsAdapter receives
                                    // non-null strings for instructions, duration, distance and
                                    // maneuver.
                                    step.setHtml_instructions(objectSteps.has("html_instructions") == true ? objectSteps.getString("html_instructions") : "");
                                    // travelMode follows the most recent step and resets to ""
                                    // when a step lacks travel_mode. For example, a WALKING step
                                    // followed by a step without the key leaves "", so that leg
                                    // does not update the label.
                                    if (objectSteps.has("travel_mode") == true) {
                                        step.setTravel_mode(objectSteps.getString("travel_mode"));
                                        travelMode = objectSteps.getString("travel_mode");
                                    } else {
                                        travelMode = "";
                                    }
                                    step.setDuration(objectSteps.has("duration") == true ? objectSteps.getJSONObject("duration").getString("text") : "");
                                    step.setDistance(objectSteps.has("distance") == true ? objectSteps.getJSONObject("distance").getString("text") : "");
                                    step.setManeuver(objectSteps.has("maneuver") == true ? objectSteps.getString("maneuver") : "");
                                    steps.add(step);
                                }
                            }
                            if (!travelMode.equals(""))
                                tvTravelMode.setText(travelMode);
                        }
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The list is set up after the try block, so the adapter is attached even when parsing
        // stops early or never starts.
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.addItemDecoration(new DividerItemDecoration(this));
        recyclerView.setAdapter(new StepsAdapter(this, steps));
    }

    /**
     * The up arrow closes the screen and reports the item as handled; other items go to the
     * superclass.
     */
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        switch (menuItem.getItemId()) {
            case android.R.id.home:
                finish();
                break;
            default:
                return super.onOptionsItemSelected(menuItem);

        }
        return true;
    }
}
