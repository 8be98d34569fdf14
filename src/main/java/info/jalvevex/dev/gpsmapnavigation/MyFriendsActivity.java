/*
 * Shows a Google Map with the user's position and the people saved through DBAdapter, drawn as
 * clustered photo markers. Tapping one of those people asks the Directions web service for a route
 * from the current-location marker, parses it on a background task and draws it as a red polyline.
 * Setup runs in a fixed order: onCreate calls initView, which checks permissions and then calls
 * setUpMapNeed; getMapAsync leads to onMapReady, which sets mMap and builds the GoogleApiClient;
 * onConnected requests updates; the first onLocationChanged places the marker and calls
 * getAddressLocation, which clears the map and rebuilds it. The fields mMap, mClusterManager,
 * mCurrLocationMarker, line and manuallies are shared by all these callbacks and by the inner
 * PersonRenderer and ParserTask classes.
 */
package info.jalvevex.dev.gpsmapnavigation;

import android.Manifest;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.VolleyError;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;
import com.google.maps.android.clustering.Cluster;
import com.google.maps.android.clustering.ClusterManager;
import com.google.maps.android.clustering.view.ClusterRenderer;
import com.google.maps.android.clustering.view.DefaultClusterRenderer;
import com.google.maps.android.ui.IconGenerator;

import info.jalvevex.dev.gpsmapnavigation.databases.DBAdapter;
import info.jalvevex.dev.gpsmapnavigation.model.People;
import info.jalvevex.dev.gpsmapnavigation.model.PersonFriendsCluster;
import info.jalvevex.dev.gpsmapnavigation.untils.JsonParser;
import info.jalvevex.dev.gpsmapnavigation.untils.PlaceAPI;
import info.jalvevex.dev.gpsmapnavigation.untils.VolleySingleTon;
import info.jalvevex.dev.gpsmapnavigation.views.MultiDrawable;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own click listener, Play services connection callback, fused location listener and
 * map-ready callback, so all of these callbacks arrive on this one object.
 */
public class MyFriendsActivity extends AppCompatActivity implements View.OnClickListener
        , GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener
        , LocationListener,OnMapReadyCallback
{
    /**
     * Request code for the fine-location permission request; onRequestPermissionsResult matches it
     * and calls setUpMapNeed when the permission is granted.
     */
    public static final int MY_PERMISSIONS_REQUEST_LOCATION = 99;
    /**
     * Request code for AddLocationActivity; on RESULT_OK, onActivityResult reads the new person
     * from the "EXTRA_MANUALLY" extra and adds them to the map.
     */
    private static final int REQUEST_CODE = 1;
    /**
     * Request code for ViewPersonFriendsActivity; on RESULT_OK the whole map is rebuilt from the
     * database, because the result does not say which person changed.
     */
    private static final int REQUEST_CODE_DELETE = 2;
    private Button btnAddLocation;
    private ProgressDialog progressDialog;
    private GPSMove gpsMove;
    /**
     * People loaded from dbAdapter.getManullies(); the list is replaced on every reload, and the
     * add path appends to it, so it must already be loaded by onMapReady before a result arrives.
     */
    private ArrayList<People> manuallies;
    protected LocationRequest mLocationRequest;
    private Location mLastLocation;
    private DBAdapter dbAdapter;
    private String address = null;
    /**
     * Current-location marker and origin of every route. onLocationChanged, getAddressLocation and
     * the delete path in onActivityResult each replace it, because map.clear() removes the old
     * one.
     */
    Marker mCurrLocationMarker;
    /**
     * True until the first location fix has been handled; onLocationChanged sets it to false, so
     * later fixes are ignored.
     */
    private boolean isFlag = true;
    private static final int REQUEST_STORAGE = 100;
    private GoogleMap mMap;
    private GoogleApiClient mGoogleApiClient;
    private ClusterManager<PersonFriendsCluster> mClusterManager;
    /**
     * Route polyline drawn last by ParserTask; it is removed before a new route is requested and
     * after a delete reload.
     */
    private Polyline line;
    /**
     * Status string of the most recent directions response; it is assigned inside the response's
     * try block and read after it.
     */
    String status = "";
    /**
     * Parsed directions JSON; ParserTask assigns it on its background thread.
     */
    private JSONObject jObject;
    /**
     * Seeded in onMapReady from gpsMove (reset to 0 first, so it stays 0 when no location is
     * available) and overwritten by the first fix in onLocationChanged.
     */
    private double latitude = 0.0;
    private double longtitude = 0.0;
    /**
     * Returns true only when write-storage permission is already granted. Otherwise it starts the
     * request, first through an explanation dialog when Android asks for a rationale, and returns
     * false. The answer arrives in onRequestPermissionsResult under REQUEST_STORAGE, which then
     * opens AddLocationActivity itself.
     */
    private boolean checkExteralStorage() {
        int result = android.support.v4.app.ActivityCompat.checkSelfPermission(MyFriendsActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (result != PackageManager.PERMISSION_GRANTED)   // request permission
        {
            // Android returns true here when the user has declined the permission before but has
            // not chosen to stop being asked.
            if ((android.support.v4.app.ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)))
            {
                // explain why the permission is needed before asking again
                android.support.v7.app.AlertDialog.Builder alertBuilder = new android.support.v7.app.AlertDialog.Builder(this);
                alertBuilder.setTitle(getString(R.string.grante_permisson));
                alertBuilder.setMessage(getString(R.string.to_add_friend));
                alertBuilder.setPositiveButton( getString(R.string._continue), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        android.support.v4.app.ActivityCompat.requestPermissions(MyFriendsActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_STORAGE);
                    }
                });
                alertBuilder.setNegativeButton(getString(R.string.cancel), null);
                alertBuilder.create().show();
            } else {
                android.support.v4.app.ActivityCompat.requestPermissions(MyFriendsActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_STORAGE);
            }
            // Returns false while the request is still pending, so onClick returns without
            // starting the activity; the permission callback starts it later.
            return false;
        }
        else // permission already granted
        {
            return true;
        }
    }
    /**
     * Turns a stored avatar string back into a Bitmap. Flag 0 is Base64.DEFAULT; BitmapFactory
     * returns null when the bytes are not an image, and a malformed string makes Base64.decode
     * throw, which the marker-loading loops catch per person.
     */
    public static Bitmap decodeBase64(String input)
    {
        byte[] decodedBytes = Base64.decode(input, 0);
        return BitmapFactory.decodeByteArray(decodedBytes, 0, decodedBytes.length);
    }


    /**
     * Method to Display Alert Dialog for GPS Settings
     **/
    public void showSettingsAlert(Context mContext) {
        // Built on the Context that is passed in, which every caller here supplies as this
        // activity, because an AlertDialog needs an activity window to attach to.
        android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(mContext);
        // Setting Dialog Title
        builder.setTitle(getString(R.string.gps_settings));
        // Setting Dialog Message
        builder.setMessage(getString(R.string.to_continue_gps));
        // On pressing Settings button
        builder.setPositiveButton(getString(R.string.action_settings), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // Opens the system location-settings screen with startActivity rather than for a
                // result, so nothing in this activity reacts when the user comes back.
                Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                mContext.startActivity(intent);
            }

        });
        builder.setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });
        // Showing Alert Message
        builder.show();
    }

    /**
     * Fetches a directions route. It shows the blocking progress dialog, sends a Volley GET and,
     * on response, reads the top-level "status". ZERO_RESULTS shows a toast; anything else is
     * handed to ParserTask. Requires initView to have created progressDialog.
     */
    private void getFetchUrlVolley(String url)
    {
        progressDialog.show();
        StringRequest volleyRequest = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response)
            {
                // Dismissed as soon as the response arrives; ParserTask.onPostExecute also checks
                // isShowing, so a second dismiss does no harm.
                progressDialog.dismiss();
                if(response!=null)
                {
                    try
                    {

                        JSONObject jsonObject = new JSONObject(response);
                         // Writes the shared status field; if the JSON fails to parse, the
                         // exception is only logged and the field keeps whatever it held before.
                         status = jsonObject.getString("status");
                        Log.d("Background Task data",
                                response.toString());
                    }
                    catch (Exception e) {
                        Log.d("Background Task", e.toString());
                    }
                }
                // ZERO_RESULTS is the Directions API answer when no route exists between the two
                // points, so no parsing is attempted.
                if (status.equals("ZERO_RESULTS")){
                    Toast.makeText(getApplicationContext(),getString(R.string.cn_found_route), Toast.LENGTH_LONG).show();
                    progressDialog.dismiss();
                }
                else {
                    // parse the route off the UI thread
                    ParserTask parserTask = new ParserTask();
                    parserTask.execute(response);
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // A network or HTTP error only closes the dialog; no route is drawn and no message
                // is shown.
                progressDialog.dismiss();
            }
        });
        // Volley runs the request off the main thread and delivers both listeners on the main
        // thread, so the map can be changed directly in them.
        VolleySingleTon.getInstance().getRequestQueue().add(volleyRequest);

    }


    /** Builds the Directions API request URL */
    private String getUrl(LatLng origin,LatLng dest,String key) {

        // Origin of route
        String str_origin = "origin="+origin.latitude+","+origin.longitude;

        // Destination of route
        String str_dest = "destination="+dest.latitude+","+dest.longitude;


        // Sensor parameter
        String sensor = "sensor=false";
        // Building the parameters to the web service
        String parameters = str_origin+"&"+str_dest+"&"+sensor+"&key="+key;

        // Output format
        String output = "json";

        // Building the url to the web service
        String url = PlaceAPI.getBaseUrl()+"directions/"+output+"?"+parameters;

        // Example: origin (10.5, 20.25) and dest (11.0, 21.0) with key K give
        // PlaceAPI.getBaseUrl() +
        // "directions/json?origin=10.5,20.25&destination=11.0,21.0&sensor=false&key=K"; the
        // doubles print through string concatenation, so 11 appears as "11.0".
        return url;
    }


    /**
     * Registers this activity for both connection callbacks and adds the location API. connect()
     * returns at once, and onConnected fires later, where location updates are requested.
     */
    protected synchronized void buildGoogleApiClient() {
        mGoogleApiClient = new GoogleApiClient.Builder(this).addConnectionCallbacks((GoogleApiClient.ConnectionCallbacks)
                this).addOnConnectionFailedListener((GoogleApiClient.OnConnectionFailedListener) this).addApi(LocationServices.API).build();
        mGoogleApiClient.connect();
    }
    /**
     * Returns true only when fine location is already granted. Both branches send the same
     * request, and the method returns false while it is pending; the grant is handled in
     * onRequestPermissionsResult, which then calls setUpMapNeed.
     */
    public boolean checkLocationPermission()
    {
        if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED)
        {
            if (android.support.v4.app.ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.ACCESS_FINE_LOCATION))
            {

                android.support.v4.app.ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                        MY_PERMISSIONS_REQUEST_LOCATION );

            } else {
                // request for permission

                android.support.v4.app.ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                        MY_PERMISSIONS_REQUEST_LOCATION );
            }
            return false;
        }
        else
        {
            return true;
        }
    }
    /**
     * Reverse-geocodes the given point through the URL from PlaceAPI.makeURLGeoLocation. On a
     * response it takes the first result's formatted_address as the snippet, then clears the map
     * and redraws the current-location marker and every saved person on a fresh ClusterManager.
     */
    public void getAddressLocation(final double latitude, final double longtitude)
    {
        ConnectionNetwork connectionNetwork = new ConnectionNetwork(getApplicationContext());
        // Without a connection it returns before any request, so the map keeps the markers that
        // onLocationChanged placed.
        if (!connectionNetwork.isConnected()) {
            Toast.makeText(getApplicationContext(),getString(R.string.pls_err_connect_internet), Toast.LENGTH_LONG).show();
            return;
        }
        PlaceAPI placeAPI = new PlaceAPI();
        String api = "YOUR_API_KEY";
        String placesSearchURL = placeAPI.makeURLGeoLocation(
                latitude, longtitude, api);
        StringRequest volleyRequest = new StringRequest(Request.Method.GET, placesSearchURL, new Response.Listener<String>() {
            @Override
            public void onResponse(String result)
            {
                if(result!=null)
                {
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        String status = jsonObject.getString("status");
                        // A status other than "OK", or an empty results array, leaves address
                        // untouched and falls through to the fallback below.
                        if (status.equals("OK"))
                        {
                            JSONArray results = jsonObject.getJSONArray("results");
                            if (results.length() > 0)
                            {
                                JSONObject addressObject = results.getJSONObject(0);
                                if (addressObject.has("formatted_address"))
                                {
                                    address = addressObject.getString("formatted_address");

                                }
                            }

                        }
                        // address is a field, so a value found by an earlier call is kept; the
                        // my_location string is used only while nothing has been found yet.
                        if (address == null)
                        {
                            address = getString(R.string.my_location);
                        }
                        // clear() removes every marker and polyline, including cluster markers and
                        // any route, which is why the marker, the ClusterManager and all people
                        // are rebuilt below.
                        mMap.clear();
                        LatLng latLng = new LatLng(latitude,longtitude);
                        MarkerOptions options = new MarkerOptions();
                        options.position(latLng);
                        options.title(latitude+","+longtitude).snippet(address);
                        options.icon(BitmapDescriptorFactory.fromResource(R.drawable.marker));
                        options.alpha(0.8f);
                        options.zIndex(20.0f);
                        // The local variable shadows the field, and the field is replaced only
                        // when addMarker returns a marker.
                        Marker mCurrLocationMarker = mMap.addMarker(options);
                        if (mCurrLocationMarker != null)
                        {
                            MyFriendsActivity.this.mCurrLocationMarker = mCurrLocationMarker;
                        }
                        mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 13.0f));
                        // A new manager is needed because the old one's markers were cleared.
                        // PersonRenderer's constructor reads the mClusterManager field, so this
                        // assignment must come before the loop creates renderers.
                        mClusterManager = new ClusterManager<PersonFriendsCluster>(MyFriendsActivity.this, mMap);
                        dbAdapter = new DBAdapter(MyFriendsActivity.this);
                        manuallies = dbAdapter.getManullies();
                        if (manuallies != null) {
                            int count = manuallies.size();
                            for (int index = 0; index < count; index++) {
                                People manually = manuallies.get(index);
                                // Locations are stored as "lat,lng" text. For "48.85, 2.35" the
                                // parts are "48.85" and " 2.35", and parseDouble ignores the
                                // leading space. Without a comma, indexOf gives -1, substring
                                // throws, and that person is skipped by the catch.
                                String location = manually.getLocation().trim();
                                try {
                                    String lat = location.substring(0, location.indexOf(","));
                                    String lng = location.substring(location.indexOf(",") + 1);
                                    LatLng friendLatLng = new LatLng(Double.parseDouble(lat), Double.parseDouble(lng));
                                    Bitmap myBitmap = decodeBase64(manually.getAvatar());
                                    PersonRenderer personRenderer = new PersonRenderer();
                                    // startCluster adds the person to mClusterManager and
                                    // reclusters, so each person appears as soon as it is added.
                                    personRenderer.startCluster(friendLatLng, String.valueOf(manually.getId()), manually.getName(), myBitmap);
                                    mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 13.0f));
                                } catch (Exception exception) {

                                }

                            }
                        }
                        // Opens the info window of the new marker so the resolved address in its
                        // snippet is visible at once.
                        mCurrLocationMarker.showInfoWindow();




                    } catch (
                            JSONException e) {
                        // On malformed geocoding JSON the stack trace is printed; if the failure
                        // comes before clear(), the map keeps its earlier markers.
                        e.printStackTrace();
                    }


                }

            }
        }, new Response.ErrorListener() {
            // Geocoding errors are ignored, so the map keeps what onLocationChanged drew.
            @Override
            public void onErrorResponse(VolleyError volleyError) {
            }
        });
        VolleySingleTon.getInstance().getRequestQueue().add(volleyRequest);
    }

    /**
     * Wires the add button, builds the progress dialog used for route fetches, enables the Up
     * arrow and starts map setup. Below API 23 setup starts directly; from 23 it waits for the
     * location permission.
     */
    public void initView()
    {

        btnAddLocation = (Button)findViewById(R.id.btn_add_location);
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Drawing route...");
        // Both flags make the dialog impossible to dismiss by touch or Back, so it stays until the
        // route request finishes or fails.
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setCancelable(false);
        btnAddLocation.setOnClickListener(this);
       getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Below API 23 permissions are granted at install time, so no runtime check is needed.
        if (Build.VERSION.SDK_INT < 23) {
            setUpMapNeed();
        }
        else
        {
            // When this returns false, a request is already pending and setUpMapNeed runs from
            // onRequestPermissionsResult after the user grants it.
            if (checkLocationPermission())
            {
                setUpMapNeed();

            }
        }

    }


    /**
     * Handles the two child screens. An added person is drawn without reloading the database. A
     * change from the person view clears everything and reloads all people, because the result
     * does not say which person was removed.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_CODE && resultCode == RESULT_OK)
        {
            if (data != null)
            {
                Bundle bundle = data.getExtras();
                // People must be Serializable for getSerializable; the extra key has to match what
                // AddLocationActivity puts in.
                People manu = (People) bundle.getSerializable("EXTRA_MANUALLY");
                // Relies on manuallies having been loaded by onMapReady; the list is only appended
                // to here, and the database is not re-read.
                manuallies.add(manu);
                String location = manu.getLocation().trim();
                try {
                    String lat = location.substring(0, location.indexOf(","));
                    String lng = location.substring(location.indexOf(",") + 1);

                    LatLng friendLatLng = new LatLng(Double.parseDouble(lat), Double.parseDouble(lng));
                    Bitmap myBitmap = decodeBase64(manu.getAvatar());
                    PersonRenderer personRenderer = new PersonRenderer();
                    personRenderer.startCluster(friendLatLng,String.valueOf(manu.getId()),manu.getName(), myBitmap);
                    // The camera centres on the person just added, at zoom 13.
                    mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(friendLatLng,13.0f));
                    Toast.makeText(getApplicationContext(),getString(R.string.add_successfully), Toast.LENGTH_LONG).show();
                } catch (Exception exception) {
                }

            }

        }
        else if (requestCode == REQUEST_CODE_DELETE && resultCode == RESULT_OK) {
            // Clearing drops the cluster markers, the route and the current-location marker
            // together, so each is restored or reset below.
            mMap.clear();
            // The current-location marker goes back on the cleared map, so routes still start from it.
            if (mCurrLocationMarker != null) {
                mCurrLocationMarker = mMap.addMarker(new MarkerOptions().position(mCurrLocationMarker.getPosition()).title(mCurrLocationMarker.getTitle())
                        .snippet(mCurrLocationMarker.getSnippet()).icon(BitmapDescriptorFactory.fromResource(R.drawable.marker)));
            }
            if (line != null)
            {
                // After clear() the polyline is already off the map; remove() is still called on
                // the kept reference.
                line.remove();
            }
            manuallies.clear();
            // Here the existing manager is reused rather than replaced, so its items are emptied
            // first; otherwise removed people would still be clustered when the renderers
            // recluster.
            mClusterManager.clearItems();
            manuallies = dbAdapter.getManullies();
            if (manuallies != null)
            {
                int count = manuallies.size();
                for (int index = 0; index < count; index++)
                {
                    People manu = manuallies.get(index);
                    String location = manu.getLocation().trim();
                    try {
                        String lat = location.substring(0, location.indexOf(","));
                        String lng = location.substring(location.indexOf(",") + 1);

                        LatLng friendLatLng = new LatLng(Double.parseDouble(lat), Double.parseDouble(lng));
                        Bitmap myBitmap = decodeBase64(manu.getAvatar());
                        PersonRenderer personRenderer = new PersonRenderer();
                        personRenderer.startCluster(friendLatLng,String.valueOf(manu.getId()),manu.getName(), myBitmap);
                        // Each pass re-centres on the current-location marker, so after the reload
                        // the user's own position is in view rather than a person's.
                        mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(mCurrLocationMarker.getPosition(),13.0f));

                    } catch (Exception exception) {
                    }
                }

            }
        }
    }

    /**
     * Starts AddLocationActivity for REQUEST_CODE. From Android M it first needs write-storage
     * permission; when that is missing, the permission callback opens the activity instead.
     */
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.btn_add_location)
        {
            Intent intent;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
            {
                if (checkExteralStorage())
                {
                    intent = new Intent(this, AddLocationActivity.class);
                }
                else
                {
                    return;
                }

            }
            else
            {
                intent = new Intent(this, AddLocationActivity.class);
            }
            startActivityForResult(intent,REQUEST_CODE);

        }
    }

    /**
     * Asks for fused updates every 1000 ms, at most once per 1000 ms, with balanced power use. The
     * request is made only when fine location is granted, and updates arrive in onLocationChanged.
     */
    @Override
    public void onConnected(Bundle bundle) {
        mLocationRequest = new LocationRequest();
        // 1000 is in milliseconds, so one update per second until the first fix removes the
        // request.
        mLocationRequest.setInterval(1000L);
        mLocationRequest.setFastestInterval(1000L);
        mLocationRequest.setPriority(LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY);
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED)
        {

            LocationServices.FusedLocationApi.requestLocationUpdates(mGoogleApiClient, mLocationRequest, this);


        }

    }

    @Override
    protected void onDestroy() {
        // Stops the updates requested in onConnected and disconnects the client; mGoogleApiClient
        // is null when onMapReady never ran.
        super.onDestroy();
        // Updates asked for in onConnected stop with the screen, even before the first fix.
        if (mGoogleApiClient != null) {
            LocationServices.FusedLocationApi.removeLocationUpdates(mGoogleApiClient, this);
            mGoogleApiClient.disconnect();
        }
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {

    }

    @Override
    public void onConnectionSuspended(int i) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_manually);
        initView();

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The inflated menu supplies the action_settings item handled in onOptionsItemSelected.
        getMenuInflater().inflate(R.menu.menu_item_manually, menu);

        return true;
    }



    /**Requests the map fragment's map asynchronously**/
    public void setUpMapNeed()
    {
        ((SupportMapFragment) getSupportFragmentManager()
                .findFragmentById(R.id.map)).getMapAsync(this);

    }
    /**
     * Handles only the first non-null fix. It places the current-location marker, stops updates,
     * starts reverse geocoding and draws the saved people. isFlag and removeLocationUpdates
     * together keep any later fix from redrawing the map.
     */
    @Override
    public void onLocationChanged(Location location) {
        if (isFlag)
        {
            mLastLocation = location;
            if (mLastLocation != null){

                mLastLocation = location;
                if (mCurrLocationMarker != null)
                {
                    // Removes the marker from an earlier pass, if one exists, so two
                    // current-location markers are never shown.
                    mCurrLocationMarker.remove();
                }
                latitude = location.getLatitude();
                longtitude = location.getLongitude();
                isFlag = false;
                SimpleDateFormat formatter = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
                formatter.setTimeZone(TimeZone.getDefault());
                Date date = new Date();
                LatLng latLng = new LatLng(location.getLatitude(), location.getLongitude());
                MarkerOptions markerOptions = new MarkerOptions();
                markerOptions.position(latLng);
                markerOptions.title("My Location").snippet(location.getLatitude()+","+location.getLongitude());
                markerOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.marker));
                // mMap is not null here, because the GoogleApiClient that delivers these fixes is
                // built only in onMapReady, after mMap is assigned.
                mCurrLocationMarker = mMap.addMarker(markerOptions);
                mCurrLocationMarker.showInfoWindow();

                mMap.moveCamera(CameraUpdateFactory.newLatLng(latLng));
                // The camera jumps to the fix and then animates to zoom 11; the people loop below
                // moves it again to zoom 13.
                mMap.animateCamera(CameraUpdateFactory.zoomTo(11.0f));
                mMap.getUiSettings().setZoomControlsEnabled(true);
                mMap.getUiSettings().setZoomGesturesEnabled(true);
                if (mGoogleApiClient != null) {
                    // Updates stop after the first fix; isFlag also ignores any update already on
                    // its way.
                    LocationServices.FusedLocationApi.removeLocationUpdates(mGoogleApiClient, this);
                }
                mClusterManager = new ClusterManager<PersonFriendsCluster>(this, mMap);
                // getAddressLocation answers asynchronously and then clears and redraws the map,
                // so the markers added below stay only until that response arrives, or for good if
                // the device is offline.
                getAddressLocation(location.getLatitude(),location.getLongitude());
                dbAdapter = new DBAdapter(this);
                manuallies = dbAdapter.getManullies();
                if (manuallies != null)
                {
                    int count = manuallies.size();
                    for (int index = 0; index < count; index++)
                    {
                        People manu = manuallies.get(index);
                        String savedLocation = manu.getLocation().trim();
                        try {
                            String lat = savedLocation.substring(0, savedLocation.indexOf(","));
                            String lng = savedLocation.substring(savedLocation.indexOf(",") + 1);

                            LatLng friendLatLng = new LatLng(Double.parseDouble(lat), Double.parseDouble(lng));
                            Bitmap myBitmap = decodeBase64(manu.getAvatar());
                            PersonRenderer personRenderer = new PersonRenderer();
                            personRenderer.startCluster(friendLatLng,String.valueOf(manu.getId()),manu.getName(), myBitmap);
                            mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng,13.0f));
                        } catch (Exception exception) {
                        }
                    }
                }

            }
        }
    }

    /**
     * Sets up the map once. The early return matters because setUpMapNeed can run again after a
     * permission grant, and repeating this would build a second client and duplicate the markers.
     */
    @Override
    public void onMapReady(GoogleMap googleMap)
    {
        if (mMap != null) {
            return;
        }
        mMap = googleMap;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
        {
            // The location layer needs the permission; when it is missing, a request is started
            // and the rest of the setup still runs without the location layer.
            if (checkLocationPermission()) {
                mMap.setMyLocationEnabled(true);
                mMap.getUiSettings().setMyLocationButtonEnabled(true);

                gpsMove = new GPSMove(this);
                // Reset before asking gpsMove, so the coordinates stay 0,0 when it cannot provide
                // a location.
                latitude = 0;
                longtitude = 0;
                if(!gpsMove.canGetLocation())
                {
                    showSettingsAlert(MyFriendsActivity.this);

                }
                else {
                    longtitude = gpsMove.getLongitude();
                    latitude = gpsMove.getLatitude();
                }

            }
        }
        else
        {
            mMap.setMyLocationEnabled(true);
            mMap.getUiSettings().setMyLocationButtonEnabled(true);

            gpsMove = new GPSMove(this);
            latitude = 0;
            longtitude = 0;
            if(!gpsMove.canGetLocation())
            {
                showSettingsAlert(MyFriendsActivity.this);

            }
            else {
                longtitude = gpsMove.getLongitude();
                latitude = gpsMove.getLatitude();
            }

        }
        mMap.getUiSettings().setZoomControlsEnabled(true);
        mMap.getUiSettings().setZoomGesturesEnabled(true);
        mMap.getUiSettings().setCompassEnabled(true);
        // Built only once, and only after mMap is set; connecting leads to onConnected and then
        // onLocationChanged.
        if (mGoogleApiClient == null) {
            buildGoogleApiClient();
        }
        // First load of people. The camera moves to each valid person in turn, so it ends on the
        // last one that parsed.
        mClusterManager = new ClusterManager<PersonFriendsCluster>(this, mMap);
        dbAdapter = new DBAdapter(this);
        manuallies = dbAdapter.getManullies();
        if (manuallies != null) {
            int count = manuallies.size();
            for (int index = 0; index < count; index++) {
                People manually = manuallies.get(index);
                String location = manually.getLocation().trim();
                try {
                    String lat = location.substring(0, location.indexOf(","));
                    String lng = location.substring(location.indexOf(",") + 1);
                    LatLng friendLatLng = new LatLng(Double.parseDouble(lat), Double.parseDouble(lng));
                    Bitmap myBitmap = decodeBase64(manually.getAvatar());
                    PersonRenderer personRenderer = new PersonRenderer();
                    personRenderer.startCluster(friendLatLng, String.valueOf(manually.getId()), manually.getName(), myBitmap);
                    mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(friendLatLng, 13.0f));
                } catch (Exception exception) {
                }

            }
        }
    }
    /**
     * Draws people as photo markers and clusters of photos, and also receives the cluster
     * manager's click callbacks. It is constructed per person, and startCluster installs another
     * new instance as the active renderer.
     */
    private class PersonRenderer extends DefaultClusterRenderer<PersonFriendsCluster> implements
            ClusterManager.OnClusterClickListener<PersonFriendsCluster>,
            ClusterManager.OnClusterInfoWindowClickListener<PersonFriendsCluster>,
            ClusterManager.OnClusterItemClickListener<PersonFriendsCluster>,
            ClusterManager.OnClusterItemInfoWindowClickListener<PersonFriendsCluster>

    {

        /**
         * Holds one person's photo; mIconGenerator renders it into that person's marker icon.
         */
        private final ImageView mImageView;
        /**
         * Image view inside the multi_profile layout; it receives the combined photos of a
         * cluster.
         */
        private final ImageView mClusterImageView;
        /**
         * Pixel size of the custom_profile_image dimension, used for the single-photo view and for
         * each photo in a cluster.
         */
        private final int mDimension;

        public PersonRenderer() {

            // Passes the activity's current mMap and mClusterManager, so both must be assigned
            // before any renderer is constructed.
            super(getApplicationContext(), mMap, mClusterManager);
            View multiProfile = getLayoutInflater().inflate(R.layout.multi_profile, null);
            // mClusterIconGenerator is usable here because Java runs field initializers and
            // instance-initializer blocks in textual order before the constructor body.
            mClusterIconGenerator.setContentView(multiProfile);
            mClusterImageView = (ImageView) multiProfile.findViewById(R.id.image);

            mImageView = new ImageView(getApplicationContext());
            // getDimension returns pixels for the current density, and the cast truncates any
            // fraction.
            mDimension = (int) getResources().getDimension(R.dimen.custom_profile_image);
            mImageView.setLayoutParams(new ViewGroup.LayoutParams(mDimension, mDimension));
            int padding = (int) getResources().getDimension(R.dimen.custom_profile_padding);
            mImageView.setPadding(padding, padding, padding, padding);
            mIconGenerator.setContentView(mImageView);
        }
        private final IconGenerator mIconGenerator = new IconGenerator(getApplicationContext());
        private final IconGenerator mClusterIconGenerator ;
             {
                  // Instance-initializer block; it assigns the final field before the constructor
                  // body runs.
                  mClusterIconGenerator= new IconGenerator(getApplicationContext());

        };

        @Override
        protected void onBeforeClusterItemRendered(PersonFriendsCluster person, MarkerOptions markerOptions) {
            // Draw a single person.
            // Set the info window to show their name.
            mImageView.setImageBitmap(person.profilePhoto);
            // makeIcon renders mImageView, now holding this person's photo, into the bitmap used
            // as the marker icon.
            Bitmap icon = mIconGenerator.makeIcon();
            markerOptions.icon(BitmapDescriptorFactory.fromBitmap(icon)).
                    title(person.name);

        }

        /**
         * Builds a cluster icon from up to four photos combined by MultiDrawable, labelled with
         * the full count. A cluster of 7 shows the first four photos from getItems and the label
         * "7".
         */
        @Override
        protected void onBeforeClusterRendered(Cluster<PersonFriendsCluster> cluster, MarkerOptions markerOptions) {
            // Draw multiple people.
            List<Drawable> profilePhotos = new ArrayList<Drawable>(Math.min(4, cluster.getSize()));
            int width = mDimension;
            int height = mDimension;

            for (PersonFriendsCluster p : cluster.getItems()) {
                // Draw 4 at most.
                if (profilePhotos.size() == 4) break;
                Drawable drawable = new BitmapDrawable(getResources(), p.profilePhoto);
                drawable.setBounds(0, 0, width, height);
                profilePhotos.add(drawable);
            }
            MultiDrawable multiDrawable = new MultiDrawable(profilePhotos);
            multiDrawable.setBounds(0, 0, width, height);

            mClusterImageView.setImageDrawable(multiDrawable);
            // The label passed to makeIcon is the full cluster size, even when fewer photos are
            // drawn.
            Bitmap icon = mClusterIconGenerator.makeIcon(String.valueOf(cluster.getSize()));
            markerOptions.icon(BitmapDescriptorFactory.fromBitmap(icon));

        }

        @Override
        protected boolean shouldRenderAsCluster(Cluster cluster) {
            // Render as a cluster only when it holds more than one person.
            return cluster.getSize() > 1;
        }
        /**
         * Adds one person, installs a fresh PersonRenderer and routes the map's marker and
         * info-window clicks through mClusterManager to this instance's listeners, then
         * reclusters. Because callers construct one renderer per person, each person leads to two
         * renderer instances.
         */
        protected void startCluster(LatLng location,String id, String cluterName, Bitmap profile) {

            mClusterManager.addItem(new PersonFriendsCluster(location, id,cluterName,profile));
            mClusterManager.setRenderer((ClusterRenderer) new PersonRenderer());
            // The map sends marker clicks to the cluster manager, which dispatches them to the
            // cluster or item listeners set below.
            mMap.setOnMarkerClickListener((GoogleMap.OnMarkerClickListener) mClusterManager);
            mMap.setOnInfoWindowClickListener((GoogleMap.OnInfoWindowClickListener) mClusterManager);

            mClusterManager.setOnClusterClickListener((ClusterManager.OnClusterClickListener) this);
            mClusterManager.setOnClusterInfoWindowClickListener((ClusterManager.OnClusterInfoWindowClickListener) this);
            mClusterManager.setOnClusterItemClickListener((ClusterManager.OnClusterItemClickListener) this);
            mClusterManager.setOnClusterItemInfoWindowClickListener((ClusterManager.OnClusterItemInfoWindowClickListener) this);
            // cluster() regroups the items and redraws markers through the renderer just set.
            mClusterManager.cluster();

        }

        @Override
        public boolean onClusterClick(Cluster<PersonFriendsCluster> cluster) {

            Toast.makeText(getApplicationContext(), "Onluster info clicked", Toast.LENGTH_LONG).show();
            // Returning true consumes the click, so the map does not centre on the cluster or open
            // an info window.
            return true;
        }

        @Override
        public void onClusterInfoWindowClick(Cluster<PersonFriendsCluster> cluster) {
            Toast.makeText(getApplicationContext(), "Oncluter item info window clicked", Toast.LENGTH_LONG).show();
        }


        /**
         * Requests a route from the current-location marker to the tapped person, after removing
         * any earlier route. Returning false lets the map run its default marker handling, which
         * opens the info window used by onClusterItemInfoWindowClick.
         */
        @Override
        public boolean onClusterItemClick(PersonFriendsCluster personFriendsCluster)
        {
            ConnectionNetwork connectionNetwork = new ConnectionNetwork(getApplicationContext());
            if (!connectionNetwork.isConnected()) {
                Toast.makeText(getApplicationContext(),getString(R.string.pls_err_connect_internet), Toast.LENGTH_LONG).show();
                // Offline, no route is requested and any earlier route stays on the map.
                return false;
            }
            if (line != null)
            {
                line.remove();
            }
            LatLng dest = personFriendsCluster.getPosition();
            // The route origin is the current-location marker, so this expects onLocationChanged
            // or getAddressLocation to have placed it.
            LatLng current = mCurrLocationMarker.getPosition();
            String key = "YOUR_API_KEY";
            String url = getUrl(current,dest,key);
            getFetchUrlVolley(url);
            // The camera centres on the user's own position at zoom 14 while the route loads.
            mMap.moveCamera(CameraUpdateFactory.newLatLng(current));
            mMap.animateCamera(CameraUpdateFactory.zoomTo(14.0f));
            return false;

        }

        @Override
        public void onClusterItemInfoWindowClick(PersonFriendsCluster personFriendsCluster)
        {

            // Passes the person's id; a RESULT_OK from that screen makes onActivityResult rebuild
            // the map from the database.
            Intent intent = new Intent(MyFriendsActivity.this, ViewPersonFriendsActivity.class);
            intent.putExtra("EXTRA_PERSON_ID", personFriendsCluster.getId());
            startActivityForResult(intent,REQUEST_CODE_DELETE);
        }
    }

    /**
     * action_settings opens a dialog for choosing the map type, and the Up arrow finishes the
     * activity. Other items go to the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id)
        {
            case R.id.action_settings:
                LayoutInflater inflater = getLayoutInflater();
                View dialogView = inflater.inflate(R.layout.custom_dialog_type,null);
                final TextView tvNormal,tvHybrid,tvNone,tvTerrain,tvSatelite;
                final AlertDialog alertDialog = new AlertDialog.Builder(this).setView(dialogView).create();
                // A window feature must be requested before the dialog is shown, so this is done
                // before show() further down.
                alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                Rect displayRectangle = new Rect();
                Window window = this.getWindow();
                // The visible frame width sets the dialog's minimum width to 90 percent of the
                // screen: a 1080 px frame gives 972 px.
                window.getDecorView().getWindowVisibleDisplayFrame(displayRectangle);
                // inflate and adjust layout

                dialogView.setMinimumWidth((int)(displayRectangle.width() * 0.9f));
                tvNormal  = (TextView)dialogView.findViewById(R.id.tv_normal);
                tvHybrid  = (TextView)dialogView.findViewById(R.id.tv_hydrid);
                tvNone = (TextView)dialogView.findViewById(R.id.tv_none);
                tvSatelite  = (TextView)dialogView.findViewById(R.id.tv_satelite);
                tvTerrain  = (TextView)dialogView.findViewById(R.id.tv_terrain);
                Button btnCancel = (Button) dialogView.findViewById(R.id.btn_cancel);
                // Without a map the listeners are not attached and the dialog is never shown, but
                // the item still counts as handled.
                if (mMap != null) {
                    tvNormal.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // normal map type
                            mMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
                            alertDialog.dismiss();
                        }
                    });
                    tvHybrid.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // hybrid map type
                            mMap.setMapType(GoogleMap.MAP_TYPE_HYBRID);
                            alertDialog.dismiss();
                        }
                    });
                    tvNone.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // no map tiles
                            mMap.setMapType(GoogleMap.MAP_TYPE_NONE);
                            alertDialog.dismiss();
                        }
                    });
                    tvSatelite.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // satellite map type
                            mMap.setMapType(GoogleMap.MAP_TYPE_SATELLITE);
                            alertDialog.dismiss();
                        }
                    });
                    tvTerrain.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // terrain map type
                            mMap.setMapType(GoogleMap.MAP_TYPE_TERRAIN);
                            alertDialog.dismiss();
                        }
                    });
                    btnCancel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            alertDialog.dismiss();
                        }
                    });
                    alertDialog.show();

                }
                // Returning true marks the settings item as handled, so the superclass never sees
                // it.
                return  true;
            case android.R.id.home:
                finish();
                // After finish(), the break lets super.onOptionsItemSelected also see the Up item.
                break;


        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Continues the two permission requests. A location grant starts map setup, and a storage
     * grant opens AddLocationActivity, which is the same step the add button would have taken.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        switch (requestCode) {
            case MY_PERMISSIONS_REQUEST_LOCATION :
            {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED)
                {

                    // Checks the permission again before continuing, even though grantResults
                    // already reported a grant.
                    if (ContextCompat.checkSelfPermission(this,
                            android.Manifest.permission.ACCESS_FINE_LOCATION)
                            == PackageManager.PERMISSION_GRANTED)
                    {

                        // Leads to onMapReady, whose guard prevents a second setup if the map was
                        // already ready.
                        setUpMapNeed();

                    }

                }
                else
                {

                    Toast.makeText(this, "permission denied", Toast.LENGTH_LONG).show();
                }
                return;
            }
            case REQUEST_STORAGE:
            {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED)
                {

                    if (ContextCompat.checkSelfPermission(MyFriendsActivity.this,Manifest.permission.WRITE_EXTERNAL_STORAGE)== PackageManager.PERMISSION_GRANTED)
                    {
                        Intent intent = new Intent(this, AddLocationActivity.class);
                        // Uses REQUEST_CODE, so the new person is handled by onActivityResult
                        // exactly as when the button opens the screen.
                        startActivityForResult(intent,REQUEST_CODE);
                    }

                }
                else
                {
                    Toast.makeText(this, "Permission Denied", Toast.LENGTH_LONG).show();
                }
                return;

            }


        }
    }

    /**
     * Parses a directions response off the UI thread and draws the result. JsonParser turns it
     * into routes, each a list of points stored as maps with "lat" and "lng" keys.
     */
    private class ParserTask extends AsyncTask<String, Integer, List<List<HashMap<String,String>>> >
    {
        @Override
        protected List<List<HashMap<String, String>>> doInBackground(String... jsonData)
        {
            List<List<HashMap<String, String>>> routes = null;
            try{
                // Written from the background thread into the shared jObject field.
                jObject = new JSONObject(jsonData[0]);
                Log.d("ParserTask",jsonData[0].toString());
                JsonParser parser = new JsonParser();
                Log.d("ParserTask", parser.toString());
                // Starts parsing data
                routes = parser.parse(jObject);
                Log.d("ParserTask","Executing routes");
                Log.d("ParserTask",routes.toString());

            }
            catch(Exception e)
            {
                Log.d("ParserTask",e.toString());
                e.printStackTrace();
            }
            return routes;
        }

        @Override
        protected void onPostExecute(List<List<HashMap<String, String>>> result) {
            ArrayList<LatLng> points = null;
            PolylineOptions lineOptions = null;
            // Drawing polyline in the Google Map for the i-th route
            for(int i=0;result != null && i<result.size();i++){
                points = new ArrayList<LatLng>();
                lineOptions = new PolylineOptions();
                // Fetching i-th route
                List<HashMap<String, String>> path = result.get(i);
                // Fetching all the points in i-th route
                for(int j=0;j<path.size();j++){
                    HashMap<String,String> point = path.get(j);
                    // Coordinates come back as strings and are parsed to doubles for each point.
                    double lat = Double.parseDouble(point.get("lat"));
                    double lng = Double.parseDouble(point.get("lng"));
                    LatLng position = new LatLng(lat, lng);
                    points.add(position);
                }
                // Adding all the points in the route to LineOptions
                lineOptions.addAll(points);
                lineOptions.width(10.0f);
                lineOptions.color(Color.RED);
                Log.d("onPostExecute","onPostExecute lineoptions decoded");

            }

            // Drawing polyline in the Google Map for the i-th route
            if(lineOptions != null) {
                // The polyline is kept in line so the next route request or a delete reload can
                // remove it.
                line = mMap.addPolyline(lineOptions);
            }
            else {
                Log.d("onPostExecute","without Polylines drawn");
            }
            // The dialog may already be closed by the Volley response, so it is dismissed only if
            // still showing.
            if(progressDialog.isShowing())
            {
                progressDialog.dismiss();
            }

        }
    }


}
