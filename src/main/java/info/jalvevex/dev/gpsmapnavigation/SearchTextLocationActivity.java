/*
 * Lets the user type or pick an origin and a destination address, turns each into coordinates with
 * a text-search request, marks them on a Google Map, and once both are known requests a route as
 * JSON, parses it off the UI thread and draws it as a red polyline. Input comes from the keyboard
 * search action or from CompleteAddressActivity results; either path runs searchTextVolley or
 * searchTextDestVolley, then getCurrentLocation, searchTextRoute, getFetchUrlVolley and finally
 * ParserTask. The fields origin, destination, originAddress, destAddress, status, jObject and line
 * are shared across these steps, and one progress dialog serves every request. The map must arrive
 * through onMapReady before any of the handlers that draw can run.
 */
package info.jalvevex.dev.gpsmapnavigation;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.VolleyError;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;
import com.google.android.gms.maps.model.Polyline;

import info.jalvevex.dev.gpsmapnavigation.databases.DBAdapter;
import info.jalvevex.dev.gpsmapnavigation.model.Leg;
import info.jalvevex.dev.gpsmapnavigation.untils.DataParser;
import info.jalvevex.dev.gpsmapnavigation.untils.PlaceAPI;
import info.jalvevex.dev.gpsmapnavigation.untils.PrefSession;
import info.jalvevex.dev.gpsmapnavigation.untils.VolleySingleTon;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity passes itself to getMapAsync in setUpMapIfNeeded, so the map object reaches
 * onMapReady below.
 */
public class SearchTextLocationActivity extends AppCompatActivity implements OnMapReadyCallback {

    /**
     * Stays null until onMapReady runs; getCurrentLocation and searchTextRoute dereference it
     * directly, so they depend on the map having already arrived.
     */
    private GoogleMap mMap;
    /**
     * Each is set by its own geocoding callback and kept across later searches, so a new origin
     * search reuses the previous destination. A route is requested only from a callback that finds
     * the other point non-null.
     */
    private LatLng origin, destination;
    /**
     * Holds the polyline that ParserTask drew last; searchTextRoute tests it to decide whether to
     * remove a drawn route first.
     */
    private Polyline line;
    /**
     * Request code passed to requestPermissions and matched again in onRequestPermissionsResult.
     */
    public static final int MY_PERMISSIONS_REQUEST_LOCATION = 99;
    /**
     * One dialog is shared by every request: each request shows it and its own callbacks dismiss
     * it.
     */
    private ProgressDialog progressDialog;
    private EditText etOriginAddress,etDestAddress;
    private Button btnDetailStep;
    private Leg leg;
    private GPSMove gpsTracker;
    /**
     * Written by ParserTask on its background thread and read by the detail button. It stays null
     * until the first route response parses, so the button does nothing before then.
     */
    private JSONObject jObject; //last parsed route response

    /**
     * Reset to 0 and filled from GPS in setUpMap; the geocoding listeners and tasks declare their
     * own fields with the same names, which hide these.
     */
    private double latitude = 0;
    private double longtitude = 0;
    /**
     * Formatted addresses from the last geocoding results, used as marker snippets and saved with
     * the history entry. A result without formatted_address leaves the old value in place.
     */
    String originAddress = "",destAddress = "";
    /**
     * Shared by FetchUrl and getFetchUrlVolley; it is updated only when a response parses and has
     * a status key, so otherwise the value from the previous request remains.
     */
    String status = "";//checking responses data
    /**
     * Information dialog built in onCreate and shown until the user confirms it once.
     */
    private android.support.v7.app.AlertDialog alertDialog;
    /**
     * Preference holder whose text-session flag decides whether the information dialog appears.
     */
    private PrefSession session;
    private AdView mAdBottomView;

    /**
     * Opens an HTTP connection, reads the whole body and returns it as one string. Any failure
     * during connect or read is logged and gives an empty string; only closing the stream in the
     * finally block can throw IOException to the caller.
     */
    private String downloadUrl(String strUrl) throws IOException {
        String data = "";
        InputStream iStream = null;
        HttpURLConnection urlConnection = null;
        try{
            URL url = new URL(strUrl);
            urlConnection = (HttpURLConnection) url.openConnection();
            // 10 * 1000 ms is a ten-second limit on connecting; the read timeout keeps its
            // default.
            urlConnection.setConnectTimeout(10*1000);
            // Connecting to url
            urlConnection.connect();
            // Reading data from url
            iStream = urlConnection.getInputStream();
            // InputStreamReader without a charset decodes with the platform default charset.
            BufferedReader br = new BufferedReader(new InputStreamReader(iStream));
            StringBuffer sb = new StringBuffer();
            String line = "";
            // readLine strips line terminators, so the joined text has no newlines; JSON does not
            // depend on them.
            while( ( line = br.readLine()) != null){
                sb.append(line);
            }
            // data is assigned only after the loop ends, so a failure part-way through the stream
            // still returns an empty string.
            data = sb.toString();
            Log.d("downloadUrl", data.toString());
            br.close();

        }
        catch(Exception e){
            Log.d("Exception", e.toString());
        }finally{
            // Runs on success and failure alike, so the stream is closed and the connection
            // released in every case.
            if (iStream != null) {
                iStream.close();
            }
            if (urlConnection != null) {
                urlConnection.disconnect();
            }
        }
        return data;
    }
    /**
     * Downloads route JSON in the background and records its status; on the UI thread it reports a
     * missing route or passes the text on to ParserTask.
     */
    private class FetchUrl extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(String... url) {

            // For storing data from web service
            String data = "";

            try{
                // Fetching the data from web service
                data = downloadUrl(url[0]);
                Log.d("Background Task data", data.toString());
            }catch(Exception e){
                Log.d("Background Task",e.toString());
            }

            try {
                // An empty body is skipped. A body without a status key throws JSONException,
                // which is caught below, so status keeps its earlier value.
                if (data != null && !data.equals("")) { //parse response and get status
                    JSONObject jsonObject = new JSONObject(data);
                    // Written here on the worker thread and read in onPostExecute; AsyncTask makes
                    // work done in doInBackground visible to onPostExecute.
                    status = jsonObject.getString("status");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return data;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // Three outcomes: a non-empty body whose status is ZERO_RESULTS gives a toast and
            // stops; an empty body does the same; any other status, including error statuses, goes
            // on to the parser. For example {"status":"ZERO_RESULTS","routes":[]} stops here with
            // error_find_route.
            if(result != null && !result.equals("")){
                if(status.equals("ZERO_RESULTS")){
                    Toast.makeText(getApplicationContext(),getResources().getString(R.string.error_find_route),Toast.LENGTH_LONG).show();
                    progressDialog.dismiss();
                    // Hiding the button keeps the user from opening details for a route that does
                    // not exist.
                    btnDetailStep.setVisibility(View.GONE);
                    return;}
            }else if(result.equals("")) {
                progressDialog.dismiss();
                btnDetailStep.setVisibility(View.GONE);
                Toast.makeText(getApplicationContext(), getResources().getString(R.string.error_find_route), Toast.LENGTH_LONG).show();
                return;
            }
            // Invokes the thread for parsing the JSON data
            ParserTask parserTask = new ParserTask();
            try {
                // An exception thrown while starting the task is swallowed here.
                parserTask.execute(result);
            }catch (Exception e){

            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Runs on the UI thread before doInBackground starts, so the dialog is visible while
            // the download runs.
            progressDialog.setMessage(getString(R.string.draw_route));
            progressDialog.show();
        }
    }

    // Parsing the data in non-ui thread
    private class ParserTask extends AsyncTask<String, Integer, List<List<HashMap<String, String>>>> {

        /**
         * Parses the route JSON into a list of routes, each a list of point maps that
         * onPostExecute reads through the keys lat and lng. Any exception is logged and makes the
         * method return null, which onPostExecute treats as no route.
         */
        @Override
        protected List<List<HashMap<String, String>>> doInBackground(String... jsonData) {

            List<List<HashMap<String, String>>> routes = null;
            try {
                // Stored before the parser runs, so a valid JSON body is kept for the detail
                // screen even if parsing fails later.
                jObject = new JSONObject(jsonData[0]);
                Log.d("ParserTask",jsonData[0].toString());
                DataParser parser = new DataParser();
                Log.d("ParserTask", parser.toString());
                // Starts parsing data
                routes = parser.parse(jObject);
                Log.d("ParserTask","Executing routes");
                // If the parser returns null, this toString throws, the catch below logs it, and
                // the method returns null.
                Log.d("ParserTask",routes.toString());

            } catch (Exception e) {
                Log.d("ParserTask",e.toString());
                e.printStackTrace();
            }
            return routes;
        }

        @Override
        protected void onPostExecute(List<List<HashMap<String, String>>> result) {
            // Traversing through all the routes
            PolylineOptions polylineOptions = null;
            // The null check sits in the loop condition, so a null result skips the loop. Each
            // pass builds new options, so only the last route's options are left at the end: with
            // two routes, only route index 1 is drawn.
            for (int i = 0; result != null && i < result.size(); i++) {
                ArrayList<LatLng> points = new ArrayList<LatLng>();
               polylineOptions = new PolylineOptions();

                // Fetching i-th route
                List<HashMap<String, String>> path = result.get(i);

                // Fetching all the points in i-th route
                for (int j = 0; j < path.size(); j++) {
                    HashMap<String, String> point = path.get(j);

                    // Point values are stored as strings and converted back to degrees here.
                    double lat = Double.parseDouble(point.get("lat"));
                    double lng = Double.parseDouble(point.get("lng"));
                    LatLng position = new LatLng(lat, lng); //New LatLng value is insert to List<LatLng>

                    points.add(position);
                }

                // Adding all the points in the route to LineOptions
               polylineOptions.addAll(points);
                // The line is 10 pixels wide and red.
                polylineOptions.width(10f);
                polylineOptions.color(Color.RED);

                Log.d("onPostExecute","onPostExecute lineoptions decoded");

            }

            // Drawing polyline in the Google Map for the i-th route
            if(polylineOptions!=null) { //not has a route
                line = mMap.addPolyline(polylineOptions);

            }
            else {
                Log.d("onPostExecute","without Polylines drawn");
            }
            // getFetchUrlVolley's listener has already dismissed the dialog before this task
            // starts, so the call is made only when the dialog is still showing.
            if(progressDialog.isShowing()){
                progressDialog.dismiss();
            }

        }
    }
    /**
     * Builds a Directions web-service URL from two points, formatting each as latitude,longitude
     * in double's own text form. For origin (10.5, 106.7) and destination (10.8, 106.6) the query
     * is origin=10.5,106.7&destination=10.8,106.6&sensor=false; a value such as 0.0001 appears as
     * 1.0E-4.
     */
    private String getUrl(LatLng origin, LatLng dest) {
        // Origin of route
        String str_origin = "origin="+origin.latitude+","+origin.longitude;

        // Destination of route
        String str_dest = "destination="+dest.latitude+","+dest.longitude;

        // Sensor enabled
        String sensor = "sensor=false";
        // Building the parameters to the web service
        String parameters = str_origin+"&"+str_dest+"&"+sensor;
        // Output format
        String output = "json";
        // Building the url to the web service
        String url = "https://maps.googleapis.com/maps/api/directions/"+output+"?"+parameters;
        return url;
    }
    /**
     * Volley form of FetchUrl, used by searchTextRoute. It shows the dialog, queues a GET request,
     * and the listener either reports no route or starts ParserTask on the body; the error
     * listener closes the dialog and hides the details button.
     */
    private void getFetchUrlVolley(String url){
        progressDialog.setMessage(getString(R.string.draw_route));
        progressDialog.show();
        StringRequest stringRequest = new StringRequest(Request.Method.GET, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // Dismissed before parsing starts, so ParserTask runs without the dialog
                        // on screen.
                        progressDialog.dismiss();
                        if (response != null) {
                            try {
                                if (response != null && !response.equals("")) { //parse response and get status
                                    JSONObject jsonObject = new JSONObject(response);
                                    // Writes the activity-level status that FetchUrl also uses, so
                                    // the branch below compares this response's status only when
                                    // the body parsed.
                                    status = jsonObject.getString("status");
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                        // Same three outcomes as FetchUrl: ZERO_RESULTS or an empty body end with
                        // a toast and a hidden button; anything else is handed to the parser.
                        if (response != null && !response.equals("")) {
                            if(status.equals("ZERO_RESULTS")){
                                Toast.makeText(getApplicationContext(),getResources().getString(R.string.error_find_route),Toast.LENGTH_LONG).show();
                                progressDialog.dismiss();
                                btnDetailStep.setVisibility(View.GONE);
                                return;
                            }
                        }
                        else if (response.equals("")) {
                            progressDialog.dismiss();
                            btnDetailStep.setVisibility(View.GONE);
                            Toast.makeText(getApplicationContext(), getResources().getString(R.string.error_find_route), Toast.LENGTH_LONG).show();
                            return;
                        }
                        // Invokes the thread for parsing the JSON data
                        ParserTask parserTask = new ParserTask();
                        try {
                            parserTask.execute(response);
                        }catch (Exception e){

                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // No route came, so the detail button is hidden with the dialog.
                progressDialog.dismiss();
                btnDetailStep.setVisibility(View.GONE);
            }
        });
        // Volley delivers both listeners on the main thread, which is why they can touch views and
        // the map directly.
        VolleySingleTon.getInstance().getRequestQueue().add(stringRequest);
    }
    /**
     * Geocodes the origin text. The listener reads only the first result, taking its formatted
     * address into originAddress and its coordinates into its own fields, then marks the point and
     * requests a route when a destination is already known.
     */
    private void searchTextVolley(String url) {
        progressDialog.setMessage("Searching Location...");
        progressDialog.show();
        StringRequest stringRequest = new StringRequest(Request.Method.GET, url,
                new Response.Listener<String>() {
                    // A new listener is built for each request, so these start at an empty string
                    // and 0.0 and are not carried over from earlier searches; they hide the
                    // activity fields of the same names.
                    String status = "";
                    private double latitude  = 0.0;
                    private double longtitude = 0.0;

                    @Override
                    public void onResponse(String response) {
                        // parse json
                        progressDialog.dismiss();
                        if (response != null) {
                            try {
                                JSONObject jsonObject = new JSONObject(response);
                                status = jsonObject.getString("status");
                                // Results are read only when status is OK; ZERO_RESULTS or any
                                // other status leaves the coordinates at 0.0 and ends in the
                                // cn_find_address toast.
                                if (status.equals("OK")) {
                                    JSONArray jResults = jsonObject.getJSONArray("results");
                                    // Only the first, most relevant result is read, so the address
                                    // and the position come from the same result.
                                    for (int i = 0; i < jResults.length() && i < 1; i++) {
                                        JSONObject result = jResults.getJSONObject(i);
                                        if (result.has("formatted_address"))
                                            originAddress = result.getString("formatted_address");

                                        if (result.has("geometry")) {
                                            JSONObject geometry = result.getJSONObject("geometry");
                                            if (geometry.has("location")) {
                                                JSONObject location = geometry.getJSONObject("location");
                                                // If geometry or location is missing, status is
                                                // still OK and the coordinates stay 0.0, so the
                                                // marker lands at 0,0.
                                                latitude = location.getDouble("lat");
                                                longtitude = location.getDouble("lng");
                                            }
                                        }
                                    }
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                        // After parsing: OK marks the origin and either routes or asks for a
                        // destination; any other status or a parse failure shows the not-found
                        // toast.
                        try {
                            if (status.equals("OK")) {
                                // The green marker and camera move appear at once; searchTextRoute
                                // clears the map and redraws the origin marker when a route
                                // follows.
                                getCurrentLocation(latitude, longtitude,originAddress);
                                origin = new LatLng(latitude, longtitude);
                                if (destination != null) {
                                    // Passes the activity-level addresses, so the destination's
                                    // address comes from its own last geocoding result.
                                    searchTextRoute(origin, destination,originAddress,destAddress); //get and draw route
                                } else {
                                    Toast.makeText(getApplicationContext(), getString(R.string.enter_des_address), Toast.LENGTH_LONG).show();
                                    // Moves focus to the destination field so the user can type it
                                    // next.
                                    etDestAddress.requestFocus();
                                }
                            } else {
                                Toast.makeText(getApplicationContext(), getString(R.string.cn_find_address), Toast.LENGTH_LONG).show();
                            }
                        } catch (Exception e) {

                        }

                    }
                }, new Response.ErrorListener() {
            // A network failure only closes the dialog; origin and the map stay as they were.
            @Override
            public void onErrorResponse(VolleyError error) {
                progressDialog.dismiss();
            }
        });
        VolleySingleTon.getInstance().getRequestQueue().add(stringRequest);
    }

    /**
     * AsyncTask form of origin geocoding: it downloads and parses in the background, keeps the
     * outcome in its own fields, and does the map work in onPostExecute. It always returns null,
     * and onPostExecute ignores its argument.
     */
    private class SeachTextAsyntask extends AsyncTask<String, Void, String> {
        String status = "";
        private double latitude  = 0.0;
        private double longtitude = 0.0;
        @Override
        protected String doInBackground(String... url) {
            String data = null;

            try{
                // Fetching the data from web service
                data = new PlaceAPI().downloadUrl(url[0]);
            }catch(IOException e){
                e.printStackTrace();
            }

            if(data != null) {
                // Parsing data to get latitude and longtitude of the entered address
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    status = jsonObject.getString("status");
                    if (status.equals("OK")) {
                        JSONArray jResults = jsonObject.getJSONArray("results");
                        // The condition i < 1 limits reading to the first result, as in the Volley
                        // version.
                        for (int i = 0; i < jResults.length() && i < 1; i++) {
                            JSONObject result = jResults.getJSONObject(i);
                            if (result.has("formatted_address"))
                                originAddress = result.getString("formatted_address");

                            if (result.has("geometry")) {
                                JSONObject geometry = result.getJSONObject("geometry");
                                if (geometry.has("location")) {
                                    JSONObject location = geometry.getJSONObject("location");
                                    latitude = location.getDouble("lat");
                                    longtitude = location.getDouble("lng");
                                }
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            // The results travel to onPostExecute through the task's fields, not through this
            // return value.
            return null;
        }
        @Override
        protected void onPostExecute(String response) { //compare status which parsed
            super.onPostExecute(response);
            // Dismissed first, so the dialog closes on every outcome.
            progressDialog.dismiss();
            try {
                // Same decision as in searchTextVolley: mark the origin, then route or prompt for
                // a destination.
                if (status.equals("OK")) {
                    getCurrentLocation(latitude, longtitude,originAddress);
                    origin = new LatLng(latitude, longtitude);
                    if (destination != null) {
                        searchTextRoute(origin, destination, originAddress, destAddress); //get route
                    }else {
                        Toast.makeText(getApplicationContext(),getString(R.string.enter_des_address),Toast.LENGTH_LONG).show();
                        etDestAddress.requestFocus();
                    }
                } else {
                    Toast.makeText(getApplicationContext(),getString(R.string.cn_find_address),Toast.LENGTH_LONG).show();
                }
            }catch (Exception e){

            }
        }
        @Override
        protected void onPreExecute() {
            // Shows the searching message on the UI thread before the download starts.
            progressDialog.setMessage(getString(R.string.searching_location));
            progressDialog.show();
        }

    }
    /**
     * Geocodes the destination text; it mirrors searchTextVolley but writes destAddress and
     * destination, and routes only when an origin is already known, otherwise asking for one.
     */
    private void searchTextDestVolley(String url) {
        progressDialog.setMessage(getString(R.string.searching_location));
        progressDialog.show();
        StringRequest stringRequest = new StringRequest(Request.Method.GET, url,
                new Response.Listener<String>() {
                    private double latitude  = 0.0;
                    private double longtitude = 0.0;

                    // Starts empty for each request, so a failed parse always ends in the
                    // not-found toast.
                    String status = "";
                    @Override
                    public void onResponse(String response) {
                        // parse json
                        progressDialog.dismiss();
                        if (response != null) {
                            try {
                                JSONObject jsonObject = new JSONObject(response);
                                status = jsonObject.getString("status");
                                if (status.equals("OK")) {
                                    JSONArray jResults = jsonObject.getJSONArray("results");
                                    for (int i = 0; i < jResults.length() && i < 1; i++) {
                                        JSONObject result = jResults.getJSONObject(i);
                                        if (result.has("formatted_address"))
                                            destAddress = result.getString("formatted_address");

                                        if (result.has("geometry")) {
                                            JSONObject geometry = result.getJSONObject("geometry");
                                            if (geometry.has("location")) {
                                                JSONObject location = geometry.getJSONObject("location");
                                                latitude = location.getDouble("lat");
                                                longtitude = location.getDouble("lng");
                                            }
                                        }
                                    }
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                        try {
                            if (status.equals("OK")) {
                                // The destination first gets the same green marker as an origin;
                                // searchTextRoute replaces it with the custom destination marker
                                // once a route is requested.
                                getCurrentLocation(latitude, longtitude,destAddress); //draw current position
                                destination = new LatLng(latitude, longtitude);
                                // Without an origin only the destination marker stays, and the
                                // user is asked for an origin.
                                if (origin != null) { //get route
                                    searchTextRoute(origin, destination,originAddress,destAddress);
                                } else {
                                    Toast.makeText(getApplicationContext(), getString(R.string.enter_origin), Toast.LENGTH_LONG).show();
                                }
                            } else {
                                Toast.makeText(getApplicationContext(), getString(R.string.cn_find_address), Toast.LENGTH_LONG).show();
                            }
                        } catch (Exception e) {

                        }

                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A failure only closes the dialog; destination keeps its earlier value.
                progressDialog.dismiss();
            }
        });
        VolleySingleTon.getInstance().getRequestQueue().add(stringRequest);
    }

    /**
     * AsyncTask form of destination geocoding; download and parsing share one try block, so a
     * download error skips the parsing altogether.
     */
    private class SeachTextDestAsyntask extends AsyncTask<String, Void, String> {
        String status = "";
        private double latitude  = 0.0;
        private double longtitude = 0.0;
        @Override
        protected String doInBackground(String... url) {
            String data = "";

            try{
                // Fetching the data from web service
                data = new PlaceAPI().downloadUrl(url[0]);
                // An empty body fails to parse as JSON and is caught below, leaving status empty.
                if(data != null) {
                    // Parsing data to get latitude and longtitude of the entered address
                    JSONObject jsonObject = new JSONObject(data);
                    status = jsonObject.getString("status");
                    if (status.equals("OK")) {
                        JSONArray jResults = jsonObject.getJSONArray("results");
                        for (int i = 0; i < jResults.length() && i < 1; i++) {
                            JSONObject result = jResults.getJSONObject(i);
                            if (result.has("formatted_address"))
                                destAddress = result.getString("formatted_address");

                            if (result.has("geometry")) {
                                JSONObject geometry = result.getJSONObject("geometry");
                                if (geometry.has("location")) {
                                    JSONObject location = geometry.getJSONObject("location");
                                    latitude = location.getDouble("lat");
                                    longtitude = location.getDouble("lng");
                                }
                            }
                        }
                    }
                }
            }catch(IOException e){
                e.printStackTrace();
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Always null; the parsed values reach onPostExecute through the task's fields.
            return null;
        }
        @Override
        protected void onPostExecute(String response) { //compare status which parsed
            super.onPostExecute(response);
            progressDialog.dismiss();
            try {
                // Same decision as in searchTextDestVolley: mark the destination, then route or
                // prompt for an origin.
                if (status.equals("OK")) {
                    getCurrentLocation(latitude, longtitude,destAddress); //draw current position
                    destination = new LatLng(latitude, longtitude);
                    if (origin != null) { //get route
                        searchTextRoute(origin, destination,originAddress,destAddress);
                    } else {
                        Toast.makeText(getApplicationContext(),getString(R.string.enter_origin),Toast.LENGTH_LONG).show();
                    }
                } else {
                    Toast.makeText(getApplicationContext(),getString(R.string.cn_find_address),Toast.LENGTH_LONG).show();
                }
            }catch (Exception e){

            }
        }
        @Override
        protected void onPreExecute() {
            progressDialog.setMessage(getString(R.string.searching_location));
            progressDialog.show();
        }

    }
    /**
     * Stops early when offline. Otherwise it resets the activity coordinates to 0, asks GPSMove
     * whether a location is available, and either copies the coordinates into the fields or offers
     * the system location settings.
     */
    private void setUpMap() {
        //check connection network
        if(!(new ConnectionNetwork(getApplicationContext()).isConnected())){
            Toast.makeText(getApplicationContext(),getString(R.string.pls_err_connect_internet),Toast.LENGTH_LONG).show();
            return;
        }
        //check for gps
        gpsTracker = new GPSMove(getApplicationContext());
        // Reset first, so the fields read 0 unless this call obtained a fix.
        latitude = 0.0;
        longtitude = 0.0;
        if(!gpsTracker.canGetLocation() ) {
            android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(this);
            builder.setTitle(getString(R.string.gps_settings));
            builder.setMessage(getString(R.string.to_continue_gps));
            builder.setPositiveButton(getResources().getString(R.string.action_settings), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog,int which) {
                    // Opens system location settings; nothing reruns setUpMap when the user comes
                    // back.
                    Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                    SearchTextLocationActivity.this.startActivity(intent);
                }
            });

            builder.setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog,int which) {
                    dialog.cancel();
                }
            });
            // The user can dismiss the dialog with Cancel, and then the fields stay at 0.
            builder.create().show();
        }else { //has gps to draw
            longtitude = gpsTracker.getLongitude();
            latitude = gpsTracker.getLatitude();
        }
    }

    /**
     * Returns true below API 23 or when fine location is already granted. Otherwise it starts a
     * permission request and returns false, and the answer arrives in onRequestPermissionsResult.
     * Both inner branches send the same request.
     */
    public boolean checkLocationPermission(){
        if (Build.VERSION.SDK_INT >= 23 && ContextCompat.checkSelfPermission(this,
                android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {

            // Asking user if explanation is needed
            if (android.support.v4.app.ActivityCompat.shouldShowRequestPermissionRationale(this,
                    android.Manifest.permission.ACCESS_FINE_LOCATION)) {

                //Prompt the user once explanation has been shown
                android.support.v4.app.ActivityCompat.requestPermissions(this,
                        new String[]{android.Manifest.permission.ACCESS_FINE_LOCATION},
                        MY_PERMISSIONS_REQUEST_LOCATION);


            } else {
                // No explanation needed, we can request the permission.
                android.support.v4.app.ActivityCompat.requestPermissions(this,
                        new String[]{android.Manifest.permission.ACCESS_FINE_LOCATION},
                        MY_PERMISSIONS_REQUEST_LOCATION);
            }
            // False means the permission is still pending, so callers skip their location work
            // until the callback runs.
            return false;
        } else {
            return true;
        }
    }
    /**
     * Adds a green, slightly transparent marker at the given point with title "lat,lng" and the
     * address as snippet, moves the camera there at zoom 15 and opens its info window. For (10.77,
     * 106.69, "Main St") the title is "10.77,106.69".
     */
    public void getCurrentLocation(double latitude, double longtitude,String addressString) { //draw current position
        // Just to show marker on current position
        LatLng position = new LatLng(latitude, longtitude);
        MarkerOptions  markerOptions = new MarkerOptions();
        markerOptions.position(position);
        markerOptions.title(latitude + "," + longtitude).snippet(addressString);
        markerOptions.icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_GREEN));
        markerOptions.alpha(0.8f);
        // A z-index of 20 draws the marker above markers with a lower z-index.
        markerOptions.zIndex(20f);
        Marker marker = mMap.addMarker(markerOptions);
        // moveCamera jumps without animation; zoom 15 is close to street level.
        mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(position, 15f));
        marker.showInfoWindow();
    }

    /**
     * Handles results from CompleteAddressActivity: request code 100 is the origin and 200 the
     * destination, matching startActivityForResult in the field click listeners. The returned
     * EXTRA_ADDRESS goes into the field and then through the same checks and geocoding as a
     * keyboard search.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 100 && resultCode == RESULT_OK && data != null) {
            etOriginAddress.setText(data.getStringExtra("EXTRA_ADDRESS")); //set origin address
            String address = etOriginAddress.getText().toString().trim();
            // A missing extra gives an empty field after setText, which ends here with a prompt.
            if(address.equals("")){
                Toast.makeText(getApplicationContext(),getString(R.string.enter_origin),Toast.LENGTH_LONG).show();
                etOriginAddress.requestFocus();
                return;
            }
            //check connection network
            if(!(new ConnectionNetwork(getApplicationContext()).isConnected())){
                Toast.makeText(getApplicationContext(),getString(R.string.pls_err_connect_internet),Toast.LENGTH_LONG).show();
                return;
            }
            // Clearing removes old markers and the polyline before the new search draws anything.
            if(mMap != null){
                mMap.clear(); //clear exist maker and line
                btnDetailStep.setVisibility(View.GONE);
            }
            PlaceAPI placeAPI = new PlaceAPI();
            String url = null;
            try {
                // URLEncoder encodes spaces as plus signs, so "Main Street 5" becomes
                // "Main+Street+5". UTF-8 is a required charset, so the catch does not run in
                // practice.
                url = placeAPI.makeURLFromSearchText(URLEncoder.encode(address, "utf-8"),"YOUR_API_KEY");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            try {
                searchTextVolley(url);
            }catch (Exception e){

            }
            // Clearing focus and hiding the soft keyboard leaves the map visible for the result.
            etOriginAddress.clearFocus();
            InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(etOriginAddress.getWindowToken(), 0);

        }else if (requestCode == 200 && resultCode == RESULT_OK && data != null){
            // Destination branch: same steps as the origin branch, ending in searchTextDestVolley.
            etDestAddress.setText(data.getStringExtra("EXTRA_ADDRESS"));
            String address = etDestAddress.getText().toString().trim();
            if(address.equals("")){
                Toast.makeText(getApplicationContext(), getString(R.string.enter_address), Toast.LENGTH_LONG).show();
                etDestAddress.requestFocus();
                return;
            }
            //check connection network
            if(!(new ConnectionNetwork(getApplicationContext()).isConnected())){
                Toast.makeText(getApplicationContext(),getString(R.string.pls_err_connect_internet),Toast.LENGTH_LONG).show();
                return;
            }
            if(mMap != null){
                mMap.clear(); //clear exist maker and line
                btnDetailStep.setVisibility(View.GONE);
            }
            PlaceAPI placeAPI = new PlaceAPI();
            String url = null;
            try {
                url = placeAPI.makeURLFromSearchText(URLEncoder.encode(address.trim(), "utf-8"),"YOUR_API_KEY");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            try {
                searchTextDestVolley(url);
            }catch (Exception e){

            }
            etDestAddress.clearFocus();
            InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(etDestAddress.getWindowToken(), 0);

        }
    }
    /**
     * Binds the views, sets up a progress dialog the user cannot cancel, shows the information
     * dialog until it has been confirmed once, and loads the map only if location permission is
     * already granted.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.search_text_location_activity);
        //handling button return
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        btnDetailStep = (Button)findViewById(R.id.btn_detail_step);
        etDestAddress = (EditText)findViewById(R.id.etDestAddress);
        etOriginAddress = (EditText)findViewById(R.id.etOrigin);
        //setup progress bar drawing route
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Drawing routes..");
        progressDialog.setCanceledOnTouchOutside(false);
        // Without cancellation by back or touch, only the request callbacks close the dialog.
        progressDialog.setCancelable(false);
        /**
         * Alert info search*/
        android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(this);
        builder.setTitle("Info Support");
        builder.setMessage("Please enter a address");
        builder.setPositiveButton("OK", new
                DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog,int which) {
                        // session is assigned below, before the dialog is shown, so it is set by
                        // the time OK can be pressed.
                        session.setTextSession(true);
                    }

                });

        alertDialog = builder.create();
        alertDialog.setCancelable(false);
        alertDialog.setCanceledOnTouchOutside(false);
        session = new PrefSession(this);
        // Once the user has pressed OK on an earlier run, the dialog stays hidden.
        if(session.getTextSession()){ //check session to show info
            alertDialog.dismiss();
        }
        else {
            alertDialog.show();
        }
        //set up map on targetFragment
        if (checkLocationPermission()) {
            setUpMapIfNeeded(); //set current position by gps
        }
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_type_map, menu);
        return true;
    }

    /**
     * Keeps the map, turns on the my-location layer when permitted, enables zoom and compass, runs
     * the GPS check and wires every field and button listener. Because the listeners are attached
     * here, the address fields do nothing until the map is ready.
     */
    @Override
    public void onMapReady(GoogleMap googleMap) {
        mMap = googleMap;
        // If permission is missing, this call requests it again.
        if (checkLocationPermission()) {
            mMap.setMyLocationEnabled(true);
        }
        mMap.getUiSettings().setZoomControlsEnabled(true);
        mMap.getUiSettings().setZoomGesturesEnabled(true);
        mMap.getUiSettings().setCompassEnabled(true);
        setUpMap();//set current position by gps
        // Hidden until searchTextRoute shows it for a route.
        btnDetailStep.setVisibility(View.GONE);
        btnDetailStep.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Null until a route response has been parsed, so taps before that do nothing.
                if(jObject != null) {
                    Intent intent = new Intent(SearchTextLocationActivity.this,DetailLocationActivity.class);
                    // Intent extras cannot carry a JSONObject, so its text form is sent and the
                    // detail screen receives a string.
                    intent.putExtra("KEY_OBJECT", jObject.toString());
                    startActivity(intent);
                }
            }
        });
        etDestAddress.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action is handled; returning false for others lets the system
                // handle them.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    String address = etDestAddress.getText().toString().trim();
                    if(address.equals("")){
                        Toast.makeText(getApplicationContext(), "Enter a destination address", Toast.LENGTH_LONG).show();
                        etDestAddress.requestFocus();
                        // Returning false leaves the action unconsumed, so the keyboard stays open
                        // for typing.
                        return false;
                    }
                    //check connection network
                    if(!(new ConnectionNetwork(getApplicationContext()).isConnected())){
                        Toast.makeText(getApplicationContext(),"Please connect to internet or wifi",Toast.LENGTH_LONG).show();
                        return false;
                    }
                    if(mMap != null){ //clear route exist before
                        mMap.clear(); //clear exist maker and line
                        btnDetailStep.setVisibility(View.GONE);
                    }
                    PlaceAPI placeAPI = new PlaceAPI();
                    String url = null;
                    try {
                        url = placeAPI.makeURLFromSearchText(URLEncoder.encode(address.trim(), "utf-8"),"YOUR_API_KEY");
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                    try {
                        searchTextDestVolley(url);
                    }catch (Exception e){

                    }
                    //handler hide keyboard
                    etDestAddress.clearFocus();
                    InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputMethodManager.hideSoftInputFromWindow(etDestAddress.getWindowToken(), 0);
                    // True consumes the search action.
                    return true;
                }
                return false;
            }
        });
        // Tapping the field opens the address picker with its current text; result code 200 brings
        // the choice back to the destination branch of onActivityResult.
        etDestAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String address = etDestAddress.getText().toString().trim();
                Intent intent = new Intent(SearchTextLocationActivity.this, CompleteAddressActivity.class);
                intent.putExtra("ADDRESS", address);
                intent.putExtra("EXTRA_API_KEY", "YOUR_API_KEY");
                startActivityForResult(intent, 200);


            }
        });
         // Same as the destination field, but result code 100 routes the choice to the origin
         // branch.
         etOriginAddress.setOnClickListener(new View.OnClickListener() {
            @Override
             public void onClick(View v) {
                 String address = etOriginAddress.getText().toString().trim();
                 Intent intent = new Intent(SearchTextLocationActivity.this, CompleteAddressActivity.class);
                 intent.putExtra("ADDRESS", address);
                 intent.putExtra("EXTRA_API_KEY", "YOUR_API_KEY");
                 startActivityForResult(intent, 100);

             }
         });
        // Origin counterpart of the destination listener above, ending in searchTextVolley.
        etOriginAddress.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    String address = etOriginAddress.getText().toString().trim();
                    if(address.equals("")){
                        Toast.makeText(getApplicationContext(),getString(R.string.enter_origin),Toast.LENGTH_LONG).show();
                        etOriginAddress.requestFocus();
                        return false;
                    }
                    //check connection network
                    if(!(new ConnectionNetwork(getApplicationContext()).isConnected())){
                        Toast.makeText(getApplicationContext(),getString(R.string.pls_err_connect_internet),Toast.LENGTH_LONG).show();
                        return false;
                    }
                    if(mMap != null){
                        mMap.clear(); //clear exist maker and line
                        btnDetailStep.setVisibility(View.GONE);
                    }
                    PlaceAPI placeAPI = new PlaceAPI();
                    String url = null;
                    try {
                        url = placeAPI.makeURLFromSearchText(URLEncoder.encode(address.trim(), "utf-8"),"YOUR_API_KEY");
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                try {
                    searchTextVolley(url);
                }catch (Exception e){

                }
                    //handler hide keyboard
                    etOriginAddress.clearFocus();
                    InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputMethodManager.hideSoftInputFromWindow(etOriginAddress.getWindowToken(), 0);
                    return true;
                }
                return false;
            }
        });
    }
    /**
     * Home closes the activity; the map-type item opens a dialog with one entry per map type.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id){
            case android.R.id.home:
                //return
                finish();
                return true;
            case R.id.action_type_map:
                // Inflated without a parent because AlertDialog supplies the container.
                final View dialogView = getLayoutInflater().inflate(R.layout.custom_dialog_type, null);
                final AlertDialog dialog = new AlertDialog.Builder(this).setView(dialogView).create();
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

                Rect displayRectangle = new Rect();
                Window window = getWindow();
                window.getDecorView().getWindowVisibleDisplayFrame(displayRectangle);
                // Forces the dialog to 90% of the visible width: a 1080-pixel frame gives a
                // minimum width of 972 pixels.
                dialogView.setMinimumWidth((int)(displayRectangle.width() * 0.9f));
                TextView tvNormal = (TextView) dialogView.findViewById(R.id.tv_normal);
                TextView tvHybrid  = (TextView) dialogView.findViewById(R.id.tv_hydrid);
                TextView tvNone = (TextView) dialogView.findViewById(R.id.tv_none);
                TextView tvSatellite = (TextView) dialogView.findViewById(R.id.tv_satelite);
                TextView tvTerrain = (TextView) dialogView.findViewById(R.id.tv_terrain);
                Button btnCancel = (Button) dialogView.findViewById(R.id.btn_cancel);
                // Without a map the dialog is never shown, yet the item still counts as handled.
                if(mMap != null){
                    tvNormal.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
                            dialog.dismiss();
                        }
                    });
                    tvHybrid.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mMap.setMapType(GoogleMap.MAP_TYPE_HYBRID);
                            dialog.dismiss();
                        }
                    });
                    tvNone.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mMap.setMapType(GoogleMap.MAP_TYPE_NONE);
                            dialog.dismiss();
                        }
                    });
                    tvSatellite.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mMap.setMapType(GoogleMap.MAP_TYPE_SATELLITE);
                            dialog.dismiss();
                        }
                    });
                    tvTerrain.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mMap.setMapType(GoogleMap.MAP_TYPE_TERRAIN);
                            dialog.dismiss();
                        }
                    });
                    btnCancel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });
                    dialog.show();
                }
                return true;
        }
        return super.onOptionsItemSelected(item);
    }
    /**
     * Callback received when a permissions request has been completed.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only this activity's location request is handled. A cancelled request gives empty
        // arrays, which counts as denied here.
        switch (requestCode) {
            case MY_PERMISSIONS_REQUEST_LOCATION: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    //noinspection MissingPermission
                    if (ContextCompat.checkSelfPermission(this,
                            android.Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {

                        // Loads the map now that the permission exists; onMapReady then enables
                        // the location layer.
                        setUpMapIfNeeded();// get current position by gps
                    }

                } else {

                    Toast.makeText(this, "permission denied", Toast.LENGTH_LONG).show();
                }
                return;
            }
        }
    }
    /**
     * Needs a connection and a ready map. It clears the map, redraws the origin marker, shows the
     * details button, saves the trip to history, adds the destination marker and requests the
     * route, then centers on the origin at zoom 14. The two branches differ only in removing the
     * earlier polyline.
     */
    public void searchTextRoute(LatLng origin, LatLng destination, String originAddress, String destAddress) { //draw route
        //check connection network
        if(!(new ConnectionNetwork(getApplicationContext()).isConnected())){
            Toast.makeText(getApplicationContext(),getString(R.string.pls_err_connect_internet),Toast.LENGTH_LONG).show();
            return;
        }
        if (line != null) {
            // Removes the previous route before the map is cleared and the markers drawn again.
            line.remove();
            mMap.clear();
            // add 1 marker to draw origin position
            LatLng markerD0 = new LatLng(origin.latitude, origin.longitude);
            MarkerOptions markerOptions = new MarkerOptions();
            markerOptions.position(markerD0);
            markerOptions.title(origin.latitude + "," + origin.longitude).snippet(originAddress);
            markerOptions.icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_GREEN));
            markerOptions.alpha(0.8f);
            markerOptions.zIndex(20f);
            mMap.addMarker(markerOptions).showInfoWindow();

        } else {
            mMap.clear(); //clear all maker
            LatLng markerD0 = new LatLng(origin.latitude, origin.longitude);
            MarkerOptions markerOptions = new MarkerOptions();
            markerOptions.position(markerD0);
            markerOptions.title(origin.latitude + "," + origin.longitude).snippet(originAddress);
            markerOptions.icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_GREEN));
            markerOptions.alpha(0.8f);
            markerOptions.zIndex(20f);
            mMap.addMarker(markerOptions).showInfoWindow();

        }
        // Shown before the route arrives; the failure paths in getFetchUrlVolley hide it again.
        btnDetailStep.setVisibility(View.VISIBLE); //show button to detail route
        // History is written before the route request, so a search that finds no route is still
        // saved. Coordinates are stored as text, for example 10.5 becomes "10.5".
        new DBAdapter(this).insertHistory(originAddress, destAddress, String.valueOf(origin.latitude), String.valueOf(origin.longitude),
                String.valueOf(destination.latitude), String.valueOf(destination.longitude));
        //set marker at des location
        MarkerOptions destMarker = new MarkerOptions();
        destMarker.position(destination);
        destMarker.title(destination.latitude + "," + destination.longitude).snippet(destAddress);
        destMarker.icon(BitmapDescriptorFactory.fromResource(R.drawable.marker));
        destMarker.alpha(0.8f);
        destMarker.zIndex(20f);
        // The map shows one info window at a time, so the destination's window replaces the
        // origin's.
        mMap.addMarker(destMarker).showInfoWindow();
        // method to get route
        PlaceAPI placeAPI = new PlaceAPI();
        // PlaceAPI builds the route URL from both points and the key; getFetchUrlVolley downloads
        // it.
        String url = placeAPI.getUrlDrawRoute(origin, destination,"YOUR_API_KEY");
        // Getting URL to the Google Directions API
        Log.d("onMapClick", url.toString());//draw route
        // Asynchronous: the camera steps below run before the route is drawn.
        getFetchUrlVolley(url);

        // Jumps to the origin, then animates the zoom to 14.
        mMap.moveCamera(CameraUpdateFactory.newLatLng(origin));
        mMap.animateCamera(CameraUpdateFactory.zoomTo(14f));
        mMap.getUiSettings().setZoomControlsEnabled(true);
    }

    /**
     * Finds the map fragment in the layout and asks for the map asynchronously; the result arrives
     * in onMapReady. Each call repeats the whole setup in onMapReady, listeners included.
     */
    public void setUpMapIfNeeded() { //setup location on maps
        SupportMapFragment mMapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map);
        mMapFragment.getMapAsync(this);
    }

}
