/*
 * Shows the details of one place identified by the "PlaceID" intent extra, plus its reviews and a
 * banner ad. onCreate binds the views, checks connectivity, and starts DetailsAsyncTask with a URL
 * built by PlaceAPI. The task downloads and parses the JSON off the main thread. It hands the
 * place summary back through publishProgress, where rows are filled or hidden, and it fills the
 * shared reviews list. onPostExecute then binds that list to the RecyclerView, and tapping a
 * review opens a dialog with its full contents. A modal progress dialog spans the request. The ad
 * view follows the activity's pause, resume and destroy.
 */
package info.jalvevex.dev.gpsmapnavigation;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.squareup.picasso.Picasso;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;

import info.jalvevex.dev.gpsmapnavigation.adapter.ReviewAdapter;
import info.jalvevex.dev.gpsmapnavigation.model.DetailPlace;
import info.jalvevex.dev.gpsmapnavigation.model.Review;
import info.jalvevex.dev.gpsmapnavigation.untils.PlaceAPI;
import info.jalvevex.dev.gpsmapnavigation.untils.RecyclerItemClickListener;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DetailsPlacesActivity extends AppCompatActivity {

    private TextView tvName, tvVicinity, tvWebsite, tvPhoneNumber, tvMap, tvRating, tvOpenHours, tvWeekDay;
    private LinearLayout linearPhoneNumber, linearWebsite, linearMap, linnear_details, linearStatus;
    private ProgressDialog pDialog;
    private ReviewAdapter adapter;
    private RecyclerView recyclerView;
    /**
     * Filled by the task on its background thread and only read on the main thread from
     * onPostExecute onward, which runs after doInBackground has returned.
     */
    private ArrayList<Review> reviews;
    private AdView mAdBottomView;
    /**
     * Kept so onDestroy can cancel a request still running; stays null when no request was
     * started.
     */
    private DetailsAsyncTask detailsTask;


    /**
     * Must run after setContentView because it looks up views; it also starts each screen with an
     * empty review list and loads the bottom banner ad.
     */
    public void initView() {
        reviews = new ArrayList<>();
        tvMap = (TextView) findViewById(R.id.tvMap);
        tvVicinity = (TextView) findViewById(R.id.tvAddress);
        tvPhoneNumber = (TextView) findViewById(R.id.tvPhoneNumber);
        tvName = (TextView) findViewById(R.id.tvName);
        tvWebsite = (TextView) findViewById(R.id.tvWebsite);
        linearPhoneNumber = (LinearLayout) findViewById(R.id.linear_numberphone);
        linnear_details = (LinearLayout) findViewById(R.id.linnear_details);
        linearWebsite = (LinearLayout) findViewById(R.id.linear_website);
        linearMap = (LinearLayout) findViewById(R.id.linear_map);
        linearStatus = (LinearLayout) findViewById(R.id.linner_status);
        tvOpenHours = (TextView) findViewById(R.id.tvStatusOpen);
        tvRating = (TextView) findViewById(R.id.tvRating);
        tvWeekDay = (TextView) findViewById(R.id.tvWeekDay);
        //Enabled back button Action bar
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);


        //Ads
        String app_id = getResources().getString(R.string.banner_ad_unit_id);
        MobileAds.initialize(getApplicationContext(), app_id);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdBottomView = (AdView) findViewById(R.id.adBottomView);
        mAdBottomView.loadAd(adRequest);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.details_places_activity);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        initView();
        //get placeId Click to maker
        String placeId = getIntent().getStringExtra("PlaceID");
        // Without a place id no request runs and no progress dialog appears; the layout keeps its
        // default contents.
        if (placeId != null) {
            //Call class to Make a url
            PlaceAPI placeAPI = new PlaceAPI();
            String url = placeAPI.makeDetailPlaceUrl(placeId);
            ConnectionNetwork connectionNetwork = new ConnectionNetwork(this);
            // Offline, a toast is shown and the task is never started, leaving detailsTask null.
            if (!connectionNetwork.isConnected()) {
                Toast.makeText(getApplicationContext(), "Network occured during connect to internet", Toast.LENGTH_LONG).show();
                return;
            }
            // execute returns the task itself, so the cast keeps a handle for cancellation.
            detailsTask = (DetailsAsyncTask) new DetailsAsyncTask().execute(url);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A request still loading stops with the screen, and its dialog goes with it.
        if (detailsTask != null) {
            // After cancel, onPostExecute is not called (AsyncTask calls onCancelled instead), so
            // the dialog below would otherwise never be dismissed.
            detailsTask.cancel(true);
        }
        if (pDialog != null && pDialog.isShowing()) {
            pDialog.dismiss();
        }
        // Releases the ad view with the screen, as onPause and onResume pause and resume it.
        if (mAdBottomView != null) {
            mAdBottomView.destroy();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mAdBottomView != null) {
            mAdBottomView.pause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mAdBottomView != null) {
            mAdBottomView.resume();
        }
    }

    /**
     * Takes the request URL, reports the parsed place as its progress value, and returns nothing.
     * The progress channel is how the place summary reaches the main thread.
     */
    class DetailsAsyncTask extends AsyncTask<String, DetailPlace, Void> {


        @Override
        protected Void doInBackground(String... params) {
            String url = params[0];
            PlaceAPI placeAPI = new PlaceAPI();
            // Fetches the raw response body for the details URL through PlaceAPI.
            String json = placeAPI.getDirectionsFromUrl(url);
            try {
                // Any JSONException below is caught. publishProgress then never runs and the rows
                // keep their layout text, but onPostExecute still binds whatever reviews were
                // added.
                JSONObject jsonObject = new JSONObject(json);
                DetailPlace detailPlace = new DetailPlace();
                // The "result", "opening_hours" and "reviews" values are taken as strings and
                // parsed again into JSON.
                JSONObject resultObject = new JSONObject(jsonObject.getString("result"));
                if (resultObject.has("formatted_address")) {
                    detailPlace.setVicinity(resultObject.getString("formatted_address"));
                }
                if (resultObject.has("name")) {
                    detailPlace.setName(resultObject.getString("name"));
                }
                if (resultObject.has("website")) {
                    detailPlace.setWebSite(resultObject.getString("website"));
                }
                if (resultObject.has("url")) {
                    detailPlace.setMap(resultObject.getString("url"));
                }
                if (resultObject.has("international_phone_number")) {
                    detailPlace.setPhoneNumber(resultObject.getString("international_phone_number"));
                }
                if (resultObject.has("rating")) {
                    // getString turns a numeric rating such as 4.5 into the string "4.5".
                    // Likewise, a boolean open_now becomes "true" or "false", which
                    // onProgressUpdate compares.
                    detailPlace.setRanting(resultObject.getString("rating"));
                }
                if (resultObject.has("opening_hours")) {
                    JSONObject openObjectJson = new JSONObject(resultObject.getString("opening_hours"));
                    if (openObjectJson.has("open_now")) {
                        detailPlace.setStatusOpen(openObjectJson.getString("open_now"));
                    }
                    if (openObjectJson.has("weekday_text")) {
                        JSONArray weekDayArray = new JSONArray(openObjectJson.getString("weekday_text"));
                        ArrayList<String> weekDay = new ArrayList<>();
                        StringBuilder builder = new StringBuilder();

                        for (int i = 0; i < weekDayArray.length(); i++) {
                            String weekStr = (String) weekDayArray.get(i);
                            // Each weekday line gets a period and a line break. For example,
                            // entries "Mon: 9–5" and "Tue: 9–5" become "Mon: 9–5.\nTue: 9–5.\n".
                            builder.append(weekStr).append(".").append("\n");
                        }
                        detailPlace.setOpenWeekDay(builder.toString());
                    }


                }
                if (resultObject.has("reviews")) {
                    JSONArray reviewJsonArray = new JSONArray(resultObject.getString("reviews"));
                    // Besides "language", every review field is read with a throwing getter. A
                    // review missing one ends the loop with earlier reviews kept, and skips
                    // publishProgress, since that call comes after this loop.
                    for (int i = 0, l = reviewJsonArray.length(); i < l; i++) {
                        JSONObject reviewJsonObject = reviewJsonArray.getJSONObject(i);
                        Review review = new Review();
                        review.setName(reviewJsonObject.getString("author_name"));
                        review.setLanguage(reviewJsonObject.has("language") ? reviewJsonObject.getString("language") : "");
                        review.setMessageText(reviewJsonObject.getString("text"));
                        review.setNumberRating(reviewJsonObject.getInt("rating"));
                        review.setTime(reviewJsonObject.getString("relative_time_description"));
                        review.setUrl(reviewJsonObject.getString("profile_photo_url"));
                        review.setTimeStamp(reviewJsonObject.getLong("time"));
                        reviews.add(review);
                    }
                }
                // Called once, after all parsing, so the summary and the reviews list are complete
                // before either reaches the screen.
                publishProgress(detailPlace);


            } catch (JSONException e) {
                e.printStackTrace();
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            // pDialog is created in onPreExecute, which always runs before doInBackground, so it
            // is set here.
            if (pDialog.isShowing()) {
                pDialog.dismiss();
            }
            recyclerView.setHasFixedSize(true);
            // The adapter is built only now, after the background thread has finished adding to
            // reviews.
            adapter = new ReviewAdapter(getApplicationContext(), reviews);
            recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
            recyclerView.setAdapter(adapter);
            recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(getApplicationContext(), new RecyclerItemClickListener.OnItemClickListener() {
                @Override
                public void onItemClick(View view, final int position) {
                    // The click position indexes reviews directly, which matches the adapter
                    // because both use the same list in the same order.
                    Review review = reviews.get(position);
                    AlertDialog.Builder alert = new AlertDialog.Builder(DetailsPlacesActivity.this);
                    LayoutInflater inflater = getLayoutInflater();
                    View dialog_view = inflater.inflate(R.layout.dialog_select_review, null);
                    alert.setView(dialog_view);
                    TextView tvName = (TextView) dialog_view.findViewById(R.id.tv_name);
                    ImageView imageView = (ImageView) dialog_view.findViewById(R.id.img_review);
                    TextView tvTime = (TextView) dialog_view.findViewById(R.id.tv_time);
                    TextView tvAtTime = (TextView) dialog_view.findViewById(R.id.tv_at_time);
                    RatingBar ratingBar = (RatingBar) dialog_view.findViewById(R.id.rating_star);
                    TextView tvMessageText = (TextView) dialog_view.findViewById(R.id.tv_message_text);
                    tvName.setText(review.getName());
                    Picasso.with(getApplicationContext()).load(review.getUrl())
                            .placeholder(R.mipmap.ic_launcher)
                            .into(imageView);
                    ratingBar.setRating(review.getNumberRating());
                    // The API's time is in seconds, while Date expects milliseconds, so 1,000
                    // seconds becomes 1,000,000 ms. The formatter uses the device's default time
                    // zone and locale.
                    Date date = new Date((long) review.getTimeStamp() * 1000);
                    DateFormat formatter = new SimpleDateFormat("MM/dd/yyyy' 'HH:mm:ss");
                    String dateFormatted = formatter.format(date);
                    tvAtTime.setText(dateFormatted);
                    tvTime.setText(review.getTime());
                    tvMessageText.setText(review.getMessageText());
                    // alertDialog is final so the close icon's listener can dismiss this
                    // particular dialog.
                    final AlertDialog alertDialog = alert.create();
                    alertDialog.show();
                    ImageView imgClose = (ImageView) dialog_view.findViewById(R.id.img_close);
                    imgClose.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            alertDialog.dismiss();
                        }
                    });
                }
            }));

        }

        @Override
        protected void onPreExecute() {
            // Not cancelable by back press or outside touch, so it closes only in onPostExecute or
            // onDestroy.
            pDialog = new ProgressDialog(DetailsPlacesActivity.this);
            pDialog.setMessage("Loading data...");
            pDialog.setCancelable(false);
            pDialog.setCanceledOnTouchOutside(false);
            pDialog.show();
        }

        @Override
        protected void onProgressUpdate(DetailPlace... values) {
            // Only one place is ever published, so the first value is the whole update.
            DetailPlace detailPlace = values[0];
            tvName.setText(detailPlace.getName());
            // Each optional field the details response lacks is treated as null here and its row
            // is hidden. Name and address are set without a check.
            if (detailPlace.getWebSite() != null) {
                tvWebsite.setText(detailPlace.getWebSite());
            } else {
                linearWebsite.setVisibility(View.GONE);
            }
            if (detailPlace.getPhoneNumber() != null) {
                tvPhoneNumber.setText(detailPlace.getPhoneNumber());
            } else {
                linearPhoneNumber.setVisibility(View.GONE);
            }
            tvVicinity.setText(detailPlace.getVicinity());
            if (detailPlace.getMap() != null) {
                tvMap.setText(detailPlace.getMap());
            } else {
                linearMap.setVisibility(View.GONE);
            }
            if (detailPlace.getRating() != null) {
                tvRating.setText("Rating: " + detailPlace.getRating());
            } else {
                tvRating.setVisibility(View.GONE);
            }
            if (detailPlace.getOpenWeekDay() != null) {
                tvWeekDay.setText(detailPlace.getOpenWeekDay());
            } else {
                tvWeekDay.setVisibility(View.GONE);
            }
            if (detailPlace.getStatusOpen() != null) {
                // Exactly "true", in any case, shows Open in the open colour; any other value
                // shows Close in the close colour.
                if (detailPlace.getStatusOpen().equalsIgnoreCase("true")) {
                    tvOpenHours.setText("Open");
                    tvOpenHours.setTextColor(getResources().getColor(R.color.open));
                } else {
                    tvOpenHours.setText("Close");
                    tvOpenHours.setTextColor(getResources().getColor(R.color.close));
                }
            } else {
                linearStatus.setVisibility(View.GONE);
            }
            // When rating, open status and weekday hours are all absent, the details block's
            // background is removed too.
            if (detailPlace.getRating() == null && detailPlace.getStatusOpen() == null && detailPlace.getOpenWeekDay() == null) {
                linnear_details.setBackground(null);
            }
        }

    }

}
