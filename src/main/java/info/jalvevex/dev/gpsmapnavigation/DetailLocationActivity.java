/*
 * Shows one route's details from a JSON string passed in the launching intent's extras under
 * "KEY_OBJECT". onCreate parses it synchronously, walking routes, then legs, then steps. It writes
 * each leg's summary into the header text views and gathers every step into one list. After
 * parsing, successful or not, it binds that list to a RecyclerView through StepsAdapter. The home
 * (up) action closes the screen.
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

public class DetailLocationActivity extends AppCompatActivity {


    private RecyclerView recyclerView;
    /**
     * Overwritten for each leg, so after parsing it holds only the last leg read.
     */
    private Leg leg;
    /**
     * Collects the steps of every leg of every route in reading order, so multi-leg routes show as
     * one continuous list.
     */
    private ArrayList<Step> steps;
    private TextView tvStartAddress;
    private TextView tvEndAddress;
    private TextView tvDistance;
    private TextView tvDuration;
    private TextView tvTravelMode;
    /**
     * Travel mode of the most recently parsed step; it resets to "" when a step has no
     * "travel_mode".
     */
    private String travelMode = "";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.detail_current_location_activity);
        tvStartAddress = (TextView) findViewById(R.id.tv_start_address);
        tvEndAddress = (TextView) findViewById(R.id.tv_end_address);
        tvDistance = (TextView) findViewById(R.id.tv_distance);
        tvDuration = (TextView) findViewById(R.id.tv_duration);
        tvTravelMode = (TextView) findViewById(R.id.tv_travel_mode);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);


        //Enabled back button Action bar
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        Bundle bundle = getIntent().getExtras();
        steps = new ArrayList<>();
        // Stays null when there are no extras or the string fails to parse; the second try block
        // then does nothing and an empty list is shown.
        JSONObject jsonObject = null;
        if (bundle != null) {
            String result = bundle.getString("KEY_OBJECT");
            try {
                jsonObject = new JSONObject(result);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        try {
            if (jsonObject != null) {
                if (jsonObject.has("routes")) {
                    JSONArray legsJsonArray = jsonObject.getJSONArray("routes");
                    for (int i = 0; i < legsJsonArray.length(); i++) {
                        JSONObject routeJsonObject = legsJsonArray.getJSONObject(i);
                        if (routeJsonObject.has("legs")) {
                            JSONArray legJsonArray = routeJsonObject.getJSONArray("legs");
                            for (int l = 0; l < legJsonArray.length(); l++) {
                                JSONObject legJsonObject = legJsonArray.getJSONObject(l);
                                // Each leg writes over the same header views, so with two legs the
                                // second leg's addresses, distance and duration are what remain on
                                // screen.
                                leg = new Leg();
                                if (legJsonObject.has("start_address")) {
                                    leg.setStart_address(legJsonObject.getString("start_address"));
                                    tvStartAddress.setText(leg.getStart_address());
                                }
                                if (legJsonObject.has("end_address")) {
                                    leg.setEnd_address(legJsonObject.getString("end_address"));
                                    tvEndAddress.setText(leg.getEnd_address());
                                }
                                if (legJsonObject.has("distance")) {
                                    JSONObject distanceJsonObject = legJsonObject.getJSONObject("distance");
                                    // Only the human-readable "text" is kept. A leg whose distance
                                    // has no "text" throws, ending all further parsing, but steps
                                    // already collected are still shown.
                                    leg.setDistance(distanceJsonObject.getString("text"));
                                    tvDistance.setText(leg.getDistance());

                                }
                                if (legJsonObject.has("duration")) {
                                    JSONObject durationJsonObject = legJsonObject.getJSONObject("duration");
                                    leg.setDuration(durationJsonObject.getString("text"));
                                    tvDuration.setText(leg.getDuration());


                                }
                                if (legJsonObject.has("steps")) {
                                    JSONArray stepsJsonArray = legJsonObject.getJSONArray("steps");
                                    for (int j = 0; j < stepsJsonArray.length(); j++) {
                                        Step step = new Step();
                                        JSONObject stepsJsonObject = stepsJsonArray.getJSONObject(j);
                                        // Absent optional step fields become "" rather than null,
                                        // so the adapter always gets strings.
                                        step.setHtml_instructions(stepsJsonObject.has("html_instructions") ? stepsJsonObject.getString("html_instructions") : "");
                                        if (stepsJsonObject.has("travel_mode")) {
                                            step.setTravel_mode(stepsJsonObject.getString("travel_mode"));
                                            // Read per step, so by the end of the leg it reflects
                                            // only that leg's last step.
                                            travelMode = stepsJsonObject.getString("travel_mode");
                                        } else {
                                            travelMode = "";
                                        }
                                        step.setDuration(stepsJsonObject.has("duration") ? stepsJsonObject.getJSONObject("duration").getString("text") : "");
                                        step.setDistance(stepsJsonObject.has("distance") ? stepsJsonObject.getJSONObject("distance").getString("text") : "");
                                        step.setManeuver(stepsJsonObject.has("maneuver") ? stepsJsonObject.getString("maneuver") : "");
                                        steps.add(step);
                                    }
                                }
                                // The label is set only for a non-empty mode. If the last step
                                // lacks a mode, the previous label stays. A leg with no steps
                                // reuses the mode left by the previous leg.
                                if (!travelMode.equals("")) {
                                    tvTravelMode.setText(travelMode);
                                }


                            }
                        }
                    }
                }


            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Runs after the catch, so the list is bound even when parsing stopped partway, showing
        // whatever steps were gathered.
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.addItemDecoration(new DividerItemDecoration(this));
        recyclerView.setAdapter(new StepsAdapter(this, steps));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The action bar's up arrow arrives as android.R.id.home and just finishes the activity;
        // any other item goes to the superclass.
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
