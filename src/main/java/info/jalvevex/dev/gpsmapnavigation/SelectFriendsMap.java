/*
 * Lets the user pick one map point and returns it to the calling activity as latitude, longitude
 * and address strings. Once location permission is granted, the map fragment loads, onMapReady
 * builds the location client, and onConnected asks for updates; the first delivered fix in
 * onLocationChanged draws a marker and stops the updates. A map tap, or an address chosen in
 * CompleteAddressActivity and geocoded by searchTextVolley, replaces that point, and
 * getAddressLocation then looks up its address, clears the map and redraws the marker.
 * mLastLocation, address and isFlag hold the shared selection state, and the agree button reads
 * them to build the result.
 */
package info.jalvevex.dev.gpsmapnavigation;

import android.Manifest;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.location.Location;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.VolleyError;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Marker;

import info.jalvevex.dev.gpsmapnavigation.model.InfoLocation;
import info.jalvevex.dev.gpsmapnavigation.untils.PlaceAPI;
import info.jalvevex.dev.gpsmapnavigation.untils.VolleySingleTon;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity is its own location-client connect and failure callback, fused location listener
 * and map-ready callback, so every step of the setup chain calls back into this class.
 */
public class SelectFriendsMap extends AppCompatActivity implements GoogleApiClient.ConnectionCallbacks
        , GoogleApiClient.OnConnectionFailedListener, LocationListener, OnMapReadyCallback {
    /**
     * Marker of the current selection; each new first fix, tap, search or reverse lookup replaces
     * it, and it is used to show the info window.
     */
    Marker mCurrLocationMarker;
    private GoogleMap mMap;
    /**
     * Address text of the selected point, filled only by getAddressLocation and sent as
     * EXTRA_ADDRESS by the agree button, where null becomes "".
     */
    private String address = null;
    private String addressDest = null;
    /**
     * Ties the CompleteAddressActivity launch in onMapReady to its result in onActivityResult.
     */
    private final int REQUEST_CODE = 1;
    private EditText etSearchAddress;
    private Button btnAgree;
    private InfoLocation locationInfo;
    private JSONObject jObject;
    private String userID;
    /**
     * Created non-cancelable in onCreate; searchTextVolley shows it, and both its success and
     * error paths dismiss it.
     */
    private ProgressDialog progressDialog;
    /**
     * True until a point is selected; the first handled fix, a map tap or a successful search sets
     * it false, and nothing sets it back.
     */
    private boolean isFlag = true;

    /**
     * Passed to requestPermissions in checkLocationPermission and matched in
     * onRequestPermissionsResult.
     */
    public static final int MY_PERMISSIONS_REQUEST_LOCATION = 99;
    public static final long UPDATE_INTERVAL_IN_MS = 120000L;
    public static final long FASTEST_UPDATE_INTERVAL_IN_MS = 30000L;
    protected LocationRequest mLocationRequest;

    /**
     * Local time of the first handled fix, formatted in onLocationChanged.
     */
    private String mLastUpdateTime;
    /**
     * The selected point; the agree button returns its coordinates, or "0.0" for both while it is
     * still null.
     */
    private Location mLastLocation;
    private GoogleApiClient mGoogleApiClient;
    /**
     * Set to the geocoded point of the latest successful search.
     */
    LatLng origin;
    /**
     * Formatted address of the first search result; the agree button returns address, not this
     * field.
     */
    String originAddress = "";

    /*
    * search address
    * */
    private void searchTextVolley(String url) {
        // Geocodes a search URL and, when the reply status is OK, makes the first result's
        // coordinates the selection. The listener is a new object on each call, so its status and
        // coordinates only ever hold values from its own request.
        progressDialog.setMessage(getString(R.string.searching_location));
        progressDialog.show();
        StringRequest jsObjRequest = new StringRequest(
                Request.Method.GET, url, new Response.Listener<String>() {
            // Stays "" when the response is null or its status cannot be read, which skips the
            // drawing step below.
            String status = "";
            private double latitude = 0,longtitude=0;
            @Override
            public void onResponse(String response) {
                progressDialog.dismiss();
                if (response != null) {
                    try {
                        JSONObject jsonObj = new JSONObject(response);
                        status = jsonObj.getString("status");
                        // Any status other than OK leaves the coordinates at 0 and status not OK,
                        // so nothing is drawn.
                        if (status.equals("OK")) {
                            JSONArray results = jsonObj.getJSONArray("results");
                            // Only the first, most relevant result is read, so originAddress and
                            // the coordinates come from the same result.
                            for (int i = 0; i < results.length() && i < 1; i++) {
                                JSONObject result = results.getJSONObject(i);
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
                // Any exception raised while drawing is caught and dropped by the empty catch
                // around this block.
                try {
                    // The marker drawn here is short-lived: getAddressLocation, called at the end,
                    // clears the map and draws the final marker once its reply arrives.
                    if (status.equals("OK")){
                        LatLng curPos = new LatLng(latitude, longtitude);
                        origin = curPos;
                        MarkerOptions markerOptions = new MarkerOptions();
                        markerOptions.position(origin);
                        markerOptions.title("Location").snippet(origin.latitude+","+origin.longitude);
                        markerOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.marker));

                        mCurrLocationMarker = mMap.addMarker(markerOptions);

                        mCurrLocationMarker.showInfoWindow();

                        Location lastLocation = new Location("Location");
                        lastLocation.setLatitude(latitude);
                        lastLocation.setLongitude(longtitude);

                        // The searched point becomes the selection the agree button returns, and
                        // clearing isFlag keeps a late first fix in onLocationChanged from
                        // replacing it.
                        mLastLocation = lastLocation;
                        isFlag = false;
                        mMap.moveCamera(CameraUpdateFactory.newLatLng(origin));
                        mMap.animateCamera(CameraUpdateFactory.zoomTo(14.0f));
                        mMap.getUiSettings().setZoomControlsEnabled(true);
                        mMap.getUiSettings().setZoomGesturesEnabled(true);
                        getAddressLocation(latitude, longtitude);
                    }
                }catch (Exception e){}
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // The dialog is dismissed on errors as well, so a failed request never leaves the
                // non-cancelable dialog covering the screen.
                progressDialog.dismiss();
            }
        });

        // Volley runs the request off the main thread and delivers both callbacks back on it,
        // which is what lets them touch the map and the dialog.
        VolleySingleTon.getInstance().getRequestQueue().add(jsObjRequest);
    }
    /**
     * connect() returns before the connection is made; onConnected runs later and is where
     * location updates start.
     */
    protected synchronized void buildGoogleApiClient() {
        mGoogleApiClient = new GoogleApiClient.Builder(this)
                .addConnectionCallbacks((GoogleApiClient.ConnectionCallbacks) this)
                .addOnConnectionFailedListener((GoogleApiClient.OnConnectionFailedListener) this)
                .addApi(LocationServices.API).build();
        mGoogleApiClient.connect();
    }

    /**
     * Returns true when fine location can be used now: always below API 23, where it is granted at
     * install, or when already granted. Otherwise it starts the runtime request with code 99 and
     * returns false, and onRequestPermissionsResult carries on the setup.
     */
    public boolean checkLocationPermission() {
        if (Build.VERSION.SDK_INT >= 23){
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
                    != PackageManager.PERMISSION_GRANTED) {
                String[] permission;

                if (android.support.v4.app.ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.ACCESS_FINE_LOCATION)) {
                    permission = new String[]{
                            Manifest.permission.ACCESS_FINE_LOCATION
                    };
                } else {
                    permission = new String[]{
                            Manifest.permission.ACCESS_FINE_LOCATION
                    };
                }
                android.support.v4.app.ActivityCompat.requestPermissions(this, permission,
                        MY_PERMISSIONS_REQUEST_LOCATION);

                return false;
            } else {
                return true;
            }
        }
        else{
            return true;
        }
    }
    /**
     * Reverse-geocodes a point and, once a reply is parsed, makes it the drawn selection with its
     * address; the map tap handler and searchTextVolley call it. With no connection it shows a
     * toast and returns before any request, leaving address null.
     */
    public void getAddressLocation(double latitude, double longitude){
        // The previous point's address is dropped, so it is never returned with this point.
        address = null;
        ConnectionNetwork connect = new ConnectionNetwork(getApplicationContext());
        if (!connect.isConnected()){
            Toast.makeText(getApplicationContext(), getString(R.string.pls_err_connect_internet), Toast.LENGTH_LONG).show();
            return;
        }
        PlaceAPI direction = new PlaceAPI();
        String urlLatLng = direction.makeURLGeoLocation(latitude, longitude, "YOUR_GOOGLE_MAPS_API_KEY");
        StringRequest jsObjRequest = new StringRequest(
                Request.Method.GET, urlLatLng, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                if(response!=null){
                    try {
                        JSONObject jsonObj = new JSONObject(response);
                        String status = jsonObj.getString("status");
                        if (status.equals("OK")) {
                            JSONArray results = jsonObj.getJSONArray("results");
                            // The break stops after index 0, so only the first result is read;
                            // three results still give one address.
                            for (int i = 0; i < results.length(); i++) {
                                if(i>0){
                                    break;
                                }
                                JSONObject result = results.getJSONObject(i);
                                if (result.has("formatted_address")){
                                    address = result.getString("formatted_address");
                                }
                            }
                        }
                        // address was reset to null for this point, so a lookup with no result
                        // gets the fallback text.
                        if(address==null)
                            address = getString(R.string.my_location);

                        // Clearing removes the temporary marker from a tap or search before the
                        // final one is drawn, so one marker remains.
                        mMap.clear();

                        LatLng curPos = new LatLng(latitude, longitude);
                        MarkerOptions markerOptions = new MarkerOptions();
                        markerOptions.position(curPos);
                        // Unlike the other markers, this one has the coordinates as title and the
                        // address as snippet, e.g. title "48.85,2.35" and the looked-up text below
                        // it.
                        markerOptions.title(latitude+","+longitude).
                                snippet(address);
                        markerOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.marker));
                        markerOptions.alpha(0.8f).zIndex(20.0f);
                        Marker curLocationMarker = mMap.addMarker(markerOptions);
                        // Only a non-null marker replaces mCurrLocationMarker.
                        if (curLocationMarker != null)
                            mCurrLocationMarker = curLocationMarker;

                        // Moves straight to zoom 15, one step closer than the 14 used for a tap, a
                        // search or the first fix.
                        mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(curPos, 15.0f));
                        curLocationMarker.showInfoWindow();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }, new Response.ErrorListener() {
            // Failed lookups are ignored, so address stays null and agree returns "".
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        });

        VolleySingleTon.getInstance().getRequestQueue().add(jsObjRequest);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a RESULT_OK reply with data from the address screen is handled; a cancel leaves the
        // current selection and map as they are.
        if (requestCode == REQUEST_CODE){
            if (resultCode == RESULT_OK){
                if(data != null){
                    etSearchAddress.setText(data.getStringExtra("EXTRA_ADDRESS"));

                    // The trimmed field text is checked, so a blank or all-space address ends here
                    // with a toast and no request.
                    String addressDestination = etSearchAddress.getText().toString().trim();
                    if(addressDestination.equals("")){
                        Toast.makeText(getApplicationContext(), getString(R.string.enter_origin), Toast.LENGTH_LONG).show();
                        etSearchAddress.requestFocus();
                        return;
                    }
                    ConnectionNetwork connection = new ConnectionNetwork(getApplicationContext());
                    if (!connection.isConnected()){
                        Toast.makeText(getApplicationContext(), getString(R.string.pls_err_connect_internet), Toast.LENGTH_LONG).show();
                        return;
                    }
                    // The map is cleared before the request, so the old marker is gone even if the
                    // search then fails.
                    if(mMap!=null)
                        mMap.clear();
                    String urlSearch = null;
                    try {
                        PlaceAPI mapAPI = new PlaceAPI();
                        // Encoding turns spaces and symbols, e.g. "a b&c", into a safe query
                        // value; UTF-8 is supported by every Java platform, so the catch below
                        // does not run.
                        urlSearch = mapAPI.makeURLFromSearchText(URLEncoder.encode(addressDestination,"utf-8"),
                                "YOUR_GOOGLE_MAPS_API_KEY");
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                    try {
                        // The search runs asynchronously, so the keyboard is hidden right after
                        // the request is queued, not after the reply.
                        searchTextVolley(urlSearch);
                    }catch (Exception e){}
                    //close key
                    etSearchAddress.clearFocus();
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(etSearchAddress.getWindowToken(), 0);
                }
            }
        }
    }

    @Override
    public void onConnected(Bundle bundle) {
        // Asks for updates every second at balanced accuracy; since onLocationChanged removes them
        // on its first call, in effect one fix is taken per connection.
        mLocationRequest = new LocationRequest();
        mLocationRequest.setInterval(1000L);
        mLocationRequest.setFastestInterval(1000L);
        // balanced power accuracy
        mLocationRequest.setPriority(LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY);
        // Without the permission no updates are asked for, so no first-fix marker appears and
        // mLastLocation stays null until a tap or search.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED) {
            LocationServices.FusedLocationApi.requestLocationUpdates(mGoogleApiClient, mLocationRequest, this);
        }
    }

    @Override
    public void onConnectionSuspended(int i) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must hold the map fragment with id map and the btn_agree button that
        // onMapReady wires up.
        setContentView(R.layout.activity_select_friends_map);
        Toast.makeText(getApplicationContext(),"Click on map or search a address",Toast.LENGTH_LONG).show();
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);//backkey
        etSearchAddress = (EditText)findViewById(R.id.etSearchAddress);
        locationInfo = new InfoLocation();

        // The dialog must exist before searchTextVolley runs, since that method uses it directly;
        // being non-cancelable, only the response or error closes it.
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getString(R.string.draw_route));
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setCancelable(false);

        // Without permission the map is not loaded here; onRequestPermissionsResult loads it once
        // access is granted.
        if(checkLocationPermission()){
            setUpMapNeed();
        }

    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater menuInflater = getMenuInflater();
        menuInflater.inflate(R.menu.menu_item_manually, menu);
        return true;
    }

    @Override
    public void onLocationChanged(Location location) {
        // isFlag lets only the first fix place the marker and move the camera. A point chosen by
        // tap or search clears it, so no fix replaces that point.
        if (isFlag) {
            mLastLocation = location;
        }
        // The null check also skips drawing when a null location is delivered.
        if(isFlag && mLastLocation!=null){
            isFlag = false;
            if (mCurrLocationMarker != null) {
                mCurrLocationMarker.remove();
            }

            SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
            TimeZone tz = TimeZone.getDefault();
            sdf.setTimeZone(tz);
            mLastUpdateTime = sdf.format(new Date()).toString();

            LatLng curPos = new LatLng(mLastLocation.getLatitude(), mLastLocation.getLongitude());
            MarkerOptions markerOptions = new MarkerOptions();
            markerOptions.position(curPos);
            // No reverse lookup runs for this fix, so address keeps its value, null on a fresh
            // screen, and the agree button sends "" for it.
            markerOptions.title(getString(R.string.my_location)).
                    snippet(mLastLocation.getLatitude() + "," + mLastLocation.getLongitude());
            markerOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.marker));
            mCurrLocationMarker = mMap.addMarker(markerOptions);
            mCurrLocationMarker.showInfoWindow();

            mMap.moveCamera(CameraUpdateFactory.newLatLng(curPos));
            mMap.animateCamera(CameraUpdateFactory.zoomTo(14.0f));

            mMap.getUiSettings().setZoomControlsEnabled(true);
            mMap.getUiSettings().setZoomGesturesEnabled(true);
        }
        // Updates are removed on every call, so they stop after the first delivered location
        // whether or not it was drawn.
        if (mGoogleApiClient != null) {
            LocationServices.FusedLocationApi.removeLocationUpdates(mGoogleApiClient, this);
        }
    }
    @Override
    public void onMapReady(GoogleMap googleMap) {
        // A repeat callback returns here, so listeners and the location client are set up once per
        // activity.
        if (mMap != null) {
            return;
        }
        mMap = googleMap;
        // If access is missing this call starts a permission request and returns false, leaving
        // the my-location layer off.
        if(checkLocationPermission())
            mMap.setMyLocationEnabled(true);
        mMap.getUiSettings().setZoomControlsEnabled(true);
        mMap.getUiSettings().setZoomGesturesEnabled(true);
        // The client is built only after mMap is set, because onLocationChanged draws on it.
        if (mGoogleApiClient == null) {
            buildGoogleApiClient();
        }

        btnAgree = (Button) findViewById(R.id.btn_agree);
        btnAgree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Coordinates go out as decimal strings, e.g. 10.5 becomes "10.5"; the caller must
                // read the keys as spelled here, including EXTRA_LONGTITUDE.
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                if (mLastLocation != null){
                    bundle.putString("EXTRA_LATITUDE", mLastLocation.getLatitude()+"");
                    bundle.putString("EXTRA_LONGTITUDE", mLastLocation.getLongitude()+"");
                    bundle.putString("EXTRA_ADDRESS", address == null?"":address);
                }
                else{
                    bundle.putString("EXTRA_LATITUDE", 0.0+"");
                    bundle.putString("EXTRA_LONGTITUDE", 0.0+"");
                    bundle.putString("EXTRA_ADDRESS", address == null?"":address);
                }

                intent.putExtras(bundle);
                setResult(RESULT_OK, intent);
                finish();
            }
        });

        etSearchAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This local address shadows the field, so the selection's address is untouched;
                // the current text is passed so the search screen starts from it.
                String address = etSearchAddress.getText().toString().trim();
                Intent intent = new Intent(SelectFriendsMap.this, CompleteAddressActivity.class);
                intent.putExtra("ADDRESS", address);
                intent.putExtra("EXTRA_API_KEY", "YOUR_GOOGLE_MAPS_API_KEY");
                // The chosen address comes back in onActivityResult under EXTRA_ADDRESS with
                // REQUEST_CODE.
                startActivityForResult(intent, REQUEST_CODE);
            }
        });

        mMap.setOnMapClickListener(new GoogleMap.OnMapClickListener() {
            @Override
            public void onMapClick(LatLng latLng) {
                // A tap replaces any earlier selection, whether it came from the first fix, a
                // search or another tap.
                if(mMap!=null)
                    mMap.clear();
                //mark
                MarkerOptions markerOptions = new MarkerOptions();
                markerOptions.position(latLng);
                markerOptions.title("Location").snippet(latLng.latitude+","+latLng.longitude);
                markerOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.marker));
                mCurrLocationMarker = mMap.addMarker(markerOptions);
                mCurrLocationMarker.showInfoWindow();

                // remember the clicked position as the selected location
                Location lastLocation = new Location("Location");
                lastLocation.setLatitude(latLng.latitude);
                lastLocation.setLongitude(latLng.longitude);

                // As with a search, the tapped point becomes the returned selection, and clearing
                // isFlag stops a late first fix from moving it.
                mLastLocation = lastLocation;
                isFlag = false;
                mMap.moveCamera(CameraUpdateFactory.newLatLng(latLng));
                mMap.animateCamera(CameraUpdateFactory.zoomTo(14.0f));
                mMap.getUiSettings().setZoomControlsEnabled(true);
                mMap.getUiSettings().setZoomGesturesEnabled(true);
                // The reply to this lookup clears the marker drawn above and draws one with the
                // address.
                getAddressLocation(latLng.latitude, latLng.longitude);
            }
        });
    }
    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Updates asked for in onConnected stop with the screen, even before the first fix.
        if (mGoogleApiClient != null) {
            LocationServices.FusedLocationApi.removeLocationUpdates(mGoogleApiClient, this);
            mGoogleApiClient.disconnect();
        }
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home finishes without setting a result, so the caller receives RESULT_CANCELED and no
        // extras.
        switch (item.getItemId()) {
            case android.R.id.home: {
                finish();
                break;
            }
            case R.id.action_settings:{

                LayoutInflater inflater = getLayoutInflater();
                View alertLayout = inflater.inflate(R.layout.custom_dialog_type, null);
                final AlertDialog dialog = new AlertDialog.Builder(this)
                        .setView(alertLayout)
                        .create();

                // The title feature has to be requested before the dialog is shown, which happens
                // at the end of this case.
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                Rect displayRectangle = new Rect();
                Window window = getWindow();
                window.getDecorView().getWindowVisibleDisplayFrame(displayRectangle);
                // The dialog is at least 90% of the visible frame wide, e.g. 1080 px gives 972 px.
                alertLayout.setMinimumWidth((int) (displayRectangle.width() * 0.9f));

                // Each of the five entries sets one map type on mMap and closes the dialog; cancel
                // only closes it.
                TextView tv_normal = (TextView) alertLayout.findViewById(R.id.tv_normal);
                TextView tv_hydrid = (TextView) alertLayout.findViewById(R.id.tv_hydrid);
                TextView tv_none = (TextView) alertLayout.findViewById(R.id.tv_none);
                TextView tv_satelite = (TextView) alertLayout.findViewById(R.id.tv_satelite);
                TextView tv_terrain = (TextView) alertLayout.findViewById(R.id.tv_terrain);
                Button btn_cancel = (Button) alertLayout.findViewById(R.id.btn_cancel);
                tv_normal.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // normal map type
                        mMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
                        dialog.dismiss();
                    }
                });
                tv_hydrid.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // hybrid map type
                        mMap.setMapType(GoogleMap.MAP_TYPE_HYBRID);
                        dialog.dismiss();
                    }
                });
                tv_none.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // no map tiles
                        mMap.setMapType(GoogleMap.MAP_TYPE_NONE);
                        dialog.dismiss();
                    }
                });
                tv_satelite.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // satellite map type
                        mMap.setMapType(GoogleMap.MAP_TYPE_SATELLITE);
                        dialog.dismiss();
                    }
                });
                tv_terrain.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // terrain map type
                        mMap.setMapType(GoogleMap.MAP_TYPE_TERRAIN);
                        dialog.dismiss();
                    }
                });
                btn_cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                dialog.show();

                // True marks the item handled; home breaks out instead and reaches super.
                return true;
            }
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case MY_PERMISSIONS_REQUEST_LOCATION: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    // permission was granted: set up the map
                    if (ContextCompat.checkSelfPermission(this,
                            Manifest.permission.ACCESS_FINE_LOCATION)
                            == PackageManager.PERMISSION_GRANTED) {

                        setUpMapNeed();
                    }

                } else {
                    // On denial the map is never loaded; the dialog only links to the system
                    // location source settings, and the screen can still be left with the up
                    // button.
                    showSettingsAlert(this);
                    Toast.makeText(this, "permission denied", Toast.LENGTH_LONG).show();
                }
                return;
            }
        }
    }

    /**
     * Only calls super, so returning from the settings screen does not re-check permission or load
     * the map.
     */
    @Override
    protected void onResume() {
        super.onResume();
    }

    public void setUpMapNeed(){
        // The cast assumes the map fragment is a SupportMapFragment; getMapAsync calls onMapReady
        // once the map is ready, which may be after this returns.
        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map);
        mapFragment.getMapAsync(this);
    }
    public void showSettingsAlert(final Context mContext) {
        // Built on the given context, which is this activity when called from
        // onRequestPermissionsResult.
        android.support.v7.app.AlertDialog.Builder alertDialog = new android.support.v7.app.AlertDialog.Builder(mContext);

        // Setting Dialog Title
        alertDialog.setTitle(getString(R.string.gps_settings));

        // Setting Dialog Message
        alertDialog.setMessage(getString(R.string.to_continue_gps));

        // On pressing Settings button
        alertDialog.setPositiveButton(getString(R.string.action_settings),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // Opens the system location source settings on top of this screen; nothing
                        // here reacts to the user's choice there.
                        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                        mContext.startActivity(intent);
                    }
                });

        // on pressing cancel button
        alertDialog.setNegativeButton(getString(R.string.cancel),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // Cancel just closes the dialog, and the screen stays without a map until
                        // it is opened again.
                        dialog.cancel();
                    }
                });

        // Showing Alert Message
        alertDialog.show();
    }
}
