/*
 * Shows a Google map centred on the device's location, lists nearby places of one type, and draws
 * a route from the user's position to a tapped place. Startup runs onCreate, then the permission
 * check, then getMapAsync. onMapReady stores the map, takes a first position from GPSMove and
 * connects a GoogleApiClient, whose first fused fix calls setUpMap and a reverse-geocoding request
 * that places the green current-location marker. A search clears the map and places, re-adds that
 * marker, and asks for places with Volley; each result becomes a list entry and a marker. Tapping
 * a marker requests directions from currentMarker, and ParserTask turns the reply into a red
 * polyline. The handlers share mMap, places, latitude/longtitude, currentMarker, pDialog, status
 * and line, so none of them can run usefully before onMapReady.
 */
package info.jalvevex.dev.gpsmapnavigation;

import android.Manifest;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Rect;
import android.location.Location;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.ContextMenu;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.VolleyError;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.Api;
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
import com.google.android.gms.maps.model.PolylineOptions;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.Polyline;

import info.jalvevex.dev.gpsmapnavigation.model.Place;
import info.jalvevex.dev.gpsmapnavigation.model.TypeMap;
import info.jalvevex.dev.gpsmapnavigation.untils.JsonParser;
import info.jalvevex.dev.gpsmapnavigation.untils.PlaceAPI;
import info.jalvevex.dev.gpsmapnavigation.untils.VolleySingleTon;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity is its own listener for clicks, the radius field's IME action, Play Services
 * connection events, fused-location updates and map readiness, so each of those callbacks is one
 * of the methods below.
 */
public class FindPlacesActivity extends FragmentActivity implements View.OnClickListener, TextView.OnEditorActionListener,
        GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, LocationListener, OnMapReadyCallback {

    /**
     * Holds the last place-search URL built by a search; it is overwritten on every search.
     */
    private String url = null;
    /**
     * Centre used for searches, the share link and the list screen. onMapReady, the first fused
     * fix and setUpMap all write it, and it stays 0 until one of them has a real position.
     */
    private double latitude = 0;
    private double longtitude = 0;
    private double currentLatitude = 0;
    private double currentLongtitude = 0;
    /**
     * Results of the latest search. Every search clears it before the request, and onResponse
     * appends to it. Marker taps look up place IDs here by matching titles.
     */
    private ArrayList<Place> places;
    private GoogleMap mMap;
    private EditText etRadius;
    private ImageButton btnSearch;
    private Button btnTypeMap;
    private Button btnNearListPlace;
    private TypeMap typeMap;
    private GPSMove gpsMove;
    /**
     * Shared by the places request, the route request and ParserTask. getPlacesVolley swaps in a
     * new instance, and getFetchURLVolley reuses whichever instance is current.
     */
    private ProgressDialog pDialog;
    /**
     * Formatted address from reverse geocoding, used as a marker snippet. Nothing sets it back to
     * null, so after the first lookup, later geocoding replies that have no address reuse the old
     * text instead of the fallback.
     */
    private String address;
    /**
     * The green marker that routes start from, and the one marker that opening an info window
     * never sends to the details screen. The last addMarker call in setUpMap or the geocoding
     * reply sets it.
     */
    private Marker currentMarker;
    private TextInputLayout textInputLayoutRadius;
    /**
     * Route polyline now on the map. The marker-click handler removes it before it asks for a new
     * route, so at most one route drawn here shows at a time.
     */
    private Polyline line;
    private Button imgShare;
    private PolylineOptions lineOptions = null;

    /**
     * 1 until the first non-null fused location has been used, then 0. onLocationChanged checks it
     * so that only that first fix moves the map.
     */
    private int isFlag = 1;
    protected LocationRequest mLocationRequest;

    private GoogleApiClient mGoogleApiClient;
    public static final int MY_PERMISSIONS_REQUEST_LOCATION = 99;

    private Button btnBack;

    /**
     * Create menu
     */
    private void createMenu(Menu menu) {

        // Item ids 0 to 4 are the cases that choiceMenuItem switches on, so the two methods must
        // keep the same ids.
        menu.add(0, 0, 0, "MAP NORMAL");
        menu.add(0, 1, 1, "MAP HYBRID");
        menu.add(0, 2, 2, "MAP SATELLITE");
        menu.add(0, 3, 3, "MAP TERRAIN");
        menu.add(0, 4, 4, "MAP NONE");
    }

    /**
     * Init view
     */
    private void initView() {

        btnBack = (Button) findViewById(R.id.btn_back);
        // The back button only closes this screen, and nothing is returned to the caller.
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        pDialog = new ProgressDialog(this);
        textInputLayoutRadius = (TextInputLayout) findViewById(R.id.input_layout_radius);
        imgShare = (Button) findViewById(R.id.img_share);
        etRadius = (EditText) findViewById(R.id.etRadius);
        btnSearch = (ImageButton) findViewById(R.id.btnSearch);
        btnTypeMap = (Button) findViewById(R.id.btnTypeMap);
        btnNearListPlace = (Button) findViewById(R.id.btnNearPlace);
        places = new ArrayList<Place>();

        btnSearch.setOnClickListener(this);
        btnTypeMap.setOnClickListener(this);
        etRadius.setOnEditorActionListener(this);
        btnNearListPlace.setOnClickListener(this);
        imgShare.setOnClickListener(this);

        // Reads the place category that the launching screen passed. typeMap.getSign() later
        // supplies the type part of every search URL.
        Bundle bundle = getIntent().getExtras().getBundle("EXTRA_TYPE_MAP");

        if (bundle != null) {
            typeMap = (TypeMap) bundle.getSerializable("TypeMap");
        }

        // Runs validateRadius after every edit, so the error under the radius field shows or
        // clears as the user types.
        etRadius.addTextChangedListener(new MyTextWatcher(etRadius));
    }

    /**
     * Set focus on EditText
     */
    private void requestFocus(View view) {
        // Forces the soft keyboard visible only when the view actually took focus.
        if (view.requestFocus()) {
            getWindow().setSoftInputMode(
                    WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }

    /**
     * Set Up Map with Latitude and Longtitude locations
     */
    private void setUpMap(double latitude, double longtitude) {

        // Saves the coordinates into the fields first, so a later share, list or search uses this
        // same centre.
        this.latitude = latitude;
        this.longtitude = longtitude;

        /** Create variable latitude and longtitude for showing location*/

        LatLng latLng = new LatLng(this.latitude, this.longtitude);

        MarkerOptions options = new MarkerOptions();
        options.position(latLng);
        // The title is the raw "lat,lng" text, for example "10.77,106.7". The snippet is whatever
        // address the last geocoding reply left, possibly null on the first call.
        options.title(this.latitude + "," + this.longtitude).snippet(address);
        options.icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_GREEN));
        options.alpha(0.8f);
        // A z-index of 20 keeps this marker above the place markers, which use 0.9.
        options.zIndex(20.0f);

        Marker marker = mMap.addMarker(options);

        // currentMarker points at this marker until the geocoding reply below adds its own marker
        // and replaces it.
        if (marker != null)
            currentMarker = marker;

        // Zoom 15 shows streets around the point. The map type is also reset to normal, which
        // undoes any type the user picked.
        mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 15.0f));
        mMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);

        marker.showInfoWindow();

        // The reverse-geocoding request only goes out when online. Offline, the marker keeps its
        // coordinate title, and a toast explains why no address follows.
        ConnectionNetwork connectionNetwork = new ConnectionNetwork(this);
        if (!connectionNetwork.isConnected()) {
            Toast.makeText(getApplicationContext(), getString(R.string.err_connect_internet), Toast.LENGTH_LONG).show();
        } else
            getAddressLocation(this.latitude, this.longtitude);
    }

    private void getPlacesVolley(String mUrl) {
        // A new progress dialog that can't be cancelled blocks input until the request succeeds or
        // fails. Both listeners dismiss it.
        pDialog = new ProgressDialog(this);
        pDialog.setMessage("Loading Places...");
        pDialog.setIndeterminate(false);
        pDialog.setCancelable(false);
        pDialog.setCanceledOnTouchOutside(false);
        pDialog.show();
        String url = mUrl;
        StringRequest placeRequest = new StringRequest(Request.Method.GET, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String s) {
                        pDialog.dismiss();
                        Place place = null;
                        if (s != null) {
                            try {
                                // Each entry of "results" must have geometry.location.lat/lng,
                                // name, vicinity and place_id. A missing key throws and ends the
                                // loop, and the entries parsed before it stay in places and on the
                                // map.
                                JSONObject jObject = new JSONObject(s);
                                JSONArray jResult = jObject.getJSONArray("results");
                                for (int i = 0; i < jResult.length(); i++) {
                                    JSONObject place_i = jResult.getJSONObject(i);
                                    JSONObject geoDetails = new JSONObject(place_i.getString("geometry"));
                                    JSONObject location = new JSONObject(geoDetails.getString("location"));
                                    place = new Place();
                                    double latitude = location.getDouble("lat");
                                    double longtidude = location.getDouble("lng");
                                    place.setLatitude(latitude);
                                    place.setLongtitude(longtidude);
                                    place.setName(place_i.getString("name"));
                                    place.setVicinity(place_i.getString("vicinity"));
                                    place.setPlaceID(place_i.getString("place_id"));
                                    // The place is appended in response order, and its marker
                                    // title is its name. The info-window handler depends on that
                                    // name-to-title match to find the place ID.
                                    places.add(place);
                                    MarkerOptions markerOptions = new MarkerOptions();
                                    LatLng latLng = new LatLng(latitude, longtidude);
                                    // Setting the position for the marker
                                    markerOptions.position(latLng);
                                    markerOptions.title(place.getName()).snippet(place.getVicinity());
                                    // The place markers use the bundled drawable and sit below the
                                    // green current-location marker.
                                    markerOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.marker));
                                    markerOptions.zIndex(0.9f);
                                    markerOptions.alpha(40.0f);

                                    mMap.addMarker(markerOptions);
                                }
                            } catch (JSONException e) {
                                // On a malformed reply the dialog is still dismissed below, and
                                // the map keeps whatever markers were added.
                                e.printStackTrace();
                            }
                        }


                        if (pDialog.isShowing()) pDialog.dismiss();
                        // Drops focus from the radius field once the results are shown. The
                        // enabled flag ends as true, the same as before.
                        etRadius.clearFocus();
                        etRadius.setEnabled(false);
                        etRadius.setEnabled(true);
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                pDialog.dismiss();
            }
        });
        // The request goes on the app-wide Volley queue, and its callbacks run later on the main
        // thread.
        VolleySingleTon.getInstance().getRequestQueue().add(placeRequest);

    }

    /**
     * Show dialog when radius is null
     */
    private void showDialog() {

        android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(this);
        builder.setPositiveButton(getString(R.string.ok), null);
        builder.setMessage(getString(R.string.pls_enter_radius));
        builder.setTitle(getString(R.string.enter_radius));
        builder.create().show();
    }

    /**
     * Validate radius
     */
    private boolean validateRadius() {
        // Whitespace-only text counts as empty here. The error stays on the layout until a
        // non-blank value is typed.
        if (etRadius.getText().toString().trim().isEmpty()) {
            textInputLayoutRadius.setError(getString(R.string.pls_enter_radius));
            requestFocus(etRadius);
            return false;
        } else {
            textInputLayoutRadius.setErrorEnabled(false);
        }

        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.search_place_activity);
        initView();

        // check API level
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // From Android M on, the map is only set up now if fine location is already granted.
            // Otherwise onRequestPermissionsResult sets it up after the user accepts.
            if (checkLocationPermission()) {
                setUpMapIfNeeded();
            }
        } else
            setUpMapIfNeeded();
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        // The context menu is built fresh each time it opens, from the same five map-type entries.
        super.onCreateContextMenu(menu, v, menuInfo);
        createMenu(menu);

    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // Every context item counts as handled, because choiceMenuItem returns true even for
        // unknown ids.
        return choiceMenuItem(item);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // The settings item is consumed with no action. Home closes the screen, and anything else
        // returns false so that other handlers can see it.
        if (id == R.id.action_settings) {
            return true;
        } else if (id == android.R.id.home) {
            this.finish();
            return true;
        }

        return false;
    }

    /**
     * Choice menu item
     */
    private boolean choiceMenuItem(MenuItem item) {
        // Ids 0 to 4 map in order to normal, hybrid, satellite, terrain and none, matching
        // createMenu.
        switch (item.getItemId()) {
            case 0:
                mMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
                return true;
            case 1:
                mMap.setMapType(GoogleMap.MAP_TYPE_HYBRID);
                return true;
            case 2:
                mMap.setMapType(GoogleMap.MAP_TYPE_SATELLITE);
                return true;
            case 3:
                mMap.setMapType(GoogleMap.MAP_TYPE_TERRAIN);
                return true;
            case 4:
                mMap.setMapType(GoogleMap.MAP_TYPE_NONE);
                return true;
            default:
                return true;
        }
    }

    @Override
    public void onClick(View view) {
        Intent intent = null;
        switch (view.getId()) {
            case R.id.btnSearch:

                // Only the empty string is rejected here, so a blank-but-spaced value gets past
                // this check and reaches parseDouble.
                if (etRadius.getText().toString().equals("")) {
                    showDialog();
                    return;
                }

                // The connectivity check runs before the map is touched, so offline taps leave the
                // old results visible.
                ConnectionNetwork connectionNetwork = new ConnectionNetwork(this);
                if (!connectionNetwork.isConnected()) {
                    Toast.makeText(getApplicationContext(), "Network occured during connect to internet", Toast.LENGTH_LONG).show();
                    return;
                }

                // The search waits for the map. Order matters: old markers and the old list go
                // first, then the current-location marker is re-added, then places are requested.
                // onResponse only appends to places and never clears it.
                if (mMap == null) {
                    return;
                }
                mMap.clear();

                places.clear();
                // Besides the marker, setUpMap starts a geocoding request whose reply adds a
                // second green marker at the same spot and moves currentMarker to it.
                setUpMap(latitude, longtitude);

                GooglePlaces googlePlaces = new GooglePlaces();
                // The radius text is parsed as a double, for example "1500" gives 1500.0, and is
                // passed with the current centre and the type's sign to build the search URL.
                url = googlePlaces.makeUrl(latitude, longtitude, etRadius.getText().toString().equals("") ? 0 : Double.parseDouble(etRadius.getText().toString()), typeMap.getSign());
                getPlacesVolley(url);

                break;

            case R.id.btnTypeMap:
                // custom dialog
                LayoutInflater inflater = getLayoutInflater();
                // The map-type picker is a custom layout inside an AlertDialog, separate from the
                // context menu, but it applies the same five types.
                View dialogLayout = inflater.inflate(R.layout.custom_dialog_type, null);

                final AlertDialog dialog = new AlertDialog.Builder(this).setView(dialogLayout).create();
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                Rect displayRectangle = new Rect();
                Window window = getWindow();
                window.getDecorView().getWindowVisibleDisplayFrame(displayRectangle);
                // The dialog is set to 90% of the visible window width, for example 1080 px gives
                // 972 px.
                dialogLayout.setMinimumWidth((int) (displayRectangle.width() * 0.9f));

                TextView tvNormal = (TextView) dialogLayout.findViewById(R.id.tv_normal);
                TextView tvHydrid = (TextView) dialogLayout.findViewById(R.id.tv_hydrid);
                TextView tvNone = (TextView) dialogLayout.findViewById(R.id.tv_none);
                TextView tvSatellite = (TextView) dialogLayout.findViewById(R.id.tv_satelite);
                TextView tvTerrain = (TextView) dialogLayout.findViewById(R.id.tv_terrain);

                Button cancelButton = (Button) dialogLayout.findViewById(R.id.btn_cancel);
                cancelButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });

                // The type options only get listeners, and the dialog is only shown, once the map
                // exists. Before onMapReady the button does nothing.
                if (mMap != null) {
                    tvNormal.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
                            dialog.dismiss();
                        }
                    });

                    tvHydrid.setOnClickListener(new View.OnClickListener() {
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

                    dialog.show();
                }
                break;

            case R.id.btnNearPlace:

                // The list screen opens only after a search has found at least one place.
                // Otherwise a toast asks for a search.
                if (places.size() > 0) {
                    connectionNetwork = new ConnectionNetwork(this);
                    if (!connectionNetwork.isConnected()) {
                        Toast.makeText(getApplicationContext(), getString(R.string.err_connect_internet), Toast.LENGTH_LONG).show();
                        return;
                    }

                    intent = new Intent(this, ListPlacesActivity.class);
                    Bundle bundle = new Bundle();
                    // The whole places list goes as a Serializable extra, with the centre as a
                    // "lat,lng" string under LOCATION.
                    bundle.putSerializable("PLACE", places);
                    bundle.putString("LOCATION", latitude + "," + longtitude);
                    intent.putExtra("EXTRA_PLACES", bundle);
                } else {
                    Toast.makeText(getApplicationContext(), getString(R.string.search_place), Toast.LENGTH_LONG).show();
                    return;
                }

                break;

            case R.id.img_share:

                Intent share = new Intent(Intent.ACTION_SEND);
                share.setType("text/plain");
                // The shared text is a maps link built from the current centre, so it shows 0,0
                // until a position is known.
                String shareBody = "http://maps.google.com/maps?q=" + latitude + "," + longtitude + "&iwloc=A";
                share.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.here_my_location));
                share.putExtra(Intent.EXTRA_TEXT, shareBody);

                intent = Intent.createChooser(share, getString(R.string.share_via));

                break;

            default:
                break;
        }

        // Only the list and share cases set intent, so one startActivity call serves both.
        if (intent != null) {
            startActivity(intent);
        }
    }

    /**
     * Text watcher validating the radius
     */
    private class MyTextWatcher implements TextWatcher {
        /**
         * The watched view is kept so that afterTextChanged can tell which field changed. Only the
         * radius field is handled.
         */
        private View view;

        private MyTextWatcher(View view) {
            this.view = view;
        }

        public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {

        }

        public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {

        }

        /**
         * Validation runs after the text is committed, so the error matches the final content of
         * the field.
         */
        public void afterTextChanged(Editable editable) {
            switch (view.getId()) {
                case R.id.etRadius:
                    validateRadius();
                    break;

                default:
                    break;
            }
        }
    }

    @Override
    public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        // Only the IME search action is handled. Returning false on empty input or no network lets
        // the keyboard keep its default handling.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {

            if (etRadius.getText().toString().equals("")) {
                showDialog();
                return false;
            }

            ConnectionNetwork connectionNetwork = new ConnectionNetwork(this);
            if (!connectionNetwork.isConnected()) {
                Toast.makeText(getApplicationContext(), "Network occured during connect to internet", Toast.LENGTH_LONG).show();
                return false;
            }

            // Like the button path, this one skips the search while the map isn't ready, yet
            // still returns true.
            if (mMap != null) {
                mMap.clear();

                places.clear();

                setUpMap(latitude, longtitude);

                GooglePlaces googlePlaces = new GooglePlaces();
                // This builds the same URL and request as the search button, so the two paths must
                // be changed together.
                url = googlePlaces.makeUrl(latitude, longtitude, etRadius.getText().toString().equals("") ? 0 : Double.parseDouble(etRadius.getText().toString()), typeMap.getSign());
                getPlacesVolley(url);
            }

            return true;
        }

        return false;
    }

    /**
     * Check location permission, requesting it when not granted
     */
    public boolean checkLocationPermission() {
        // The same request is made in both branches, so the rationale check doesn't change
        // behaviour. The result arrives in onRequestPermissionsResult with code 99.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {

            if (android.support.v4.app.ActivityCompat.shouldShowRequestPermissionRationale(this,
                    Manifest.permission.ACCESS_FINE_LOCATION)) {

                // An explanation could be shown here; the permission is requested anyway
                android.support.v4.app.ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                        MY_PERMISSIONS_REQUEST_LOCATION);

            } else {

                // No explanation needed, we can request the permission.
                android.support.v4.app.ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                        MY_PERMISSIONS_REQUEST_LOCATION);

            }

            // Returning false tells callers to wait: map setup resumes from the permission
            // callback, not from here.
            return false;
        }

        return true;
    }

    /**
     * Setup Map and Init Maps
     **/

    public void setUpMapIfNeeded() {
        // The map arrives later through onMapReady. Until then mMap is null, and the handlers that
        // check it do nothing.
        SupportMapFragment fragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map);
        fragment.getMapAsync(this);
    }

    /**
     * Get Address location when current location
     *
     * @param lat
     * @param lon
     */

    public void getAddressLocation(final double lat, final double lon) {

        // Offline, no geocoding and no green marker come from here. setUpMap has already added its
        // own marker.
        ConnectionNetwork connectionNetwork = new ConnectionNetwork(this);
        if (!connectionNetwork.isConnected()) {
            Toast.makeText(this, getString(R.string.pls_err_connect_internet), Toast.LENGTH_LONG).show();
            return;
        }

        // The URL carries the coordinates and the key expected by the geocoding service.
        final String url = new PlaceAPI().makeURLGeoLocation(lat, lon, "YOUR_GOOGLE_API_KEY");

        StringRequest locationRequest = new StringRequest(Request.Method.GET,
                url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String s) {

                        // Only status "OK" with a non-empty "results" array updates the address,
                        // and only the first result's formatted_address is used.
                        if (s != null) {
                            try {
                                JSONObject jsonObject = new JSONObject(s);

                                String status = jsonObject.getString("status");
                                if (status.equals("OK")) {
                                    JSONArray results = jsonObject.getJSONArray("results");
                                    if (results.length() > 0) {
                                        JSONObject firstResult = results.getJSONObject(0);
                                        if (firstResult.has("formatted_address")) {
                                            address = firstResult.getString("formatted_address");
                                        }
                                    }
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                        // "Current location" is used only when no address was ever stored. An
                        // earlier address wins over this fallback.
                        if (address == null) {
                            address = "Current location";
                        }

                        LatLng latLng = new LatLng(lat, lon);

                        MarkerOptions options = new MarkerOptions();
                        options.position(latLng);
                        // Unlike setUpMap's marker, this one is titled "Current Location", so its
                        // title can't match a place name in the info-window lookup, apart from a
                        // place with that exact name.
                        options.title("Current Location").snippet(address);
                        options.icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_GREEN));
                        options.alpha(0.8f);
                        options.zIndex(20.0f);

                        // This becomes currentMarker, so later routes start here, at the same
                        // position as the setUpMap marker.
                        final Marker marker = mMap.addMarker(options);

                        if (marker != null)
                            currentMarker = marker;

                        mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 15.0f));

                        marker.showInfoWindow();
                    }
                },
                new Response.ErrorListener() {
                    // A failed lookup leaves the map with only the marker that setUpMap added.
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {

                    }
                });


        VolleySingleTon.getInstance().getRequestQueue().add(locationRequest);


    }

    /**
     * Fetch route data from the given url
     *
     * @param url
     */

    private void getFetchURLVolley(String url) {

        // The dialog is shown before the request, and every path below dismisses it.
        this.pDialog.setMessage(getString(R.string.draw_route));
        this.pDialog.show();


        StringRequest urlRequest = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                pDialog.dismiss();

                if (s != null) {
                    try {
                        JSONObject jObject = new JSONObject(s);
                        // Parsing json object response
                        // response will be a json object
                        status = jObject.getString("status");

                        Log.d("Background Task data", s.toString());
                    } catch (Exception e) {
                        Log.d("Background Task", e.toString());
                    }
                }


                // When the reply can't be parsed, status keeps the value from the previous route
                // request. A ZERO_RESULTS reply shows the no-route toast, and anything else goes
                // to ParserTask on a worker thread.
                if (status.equals("ZERO_RESULTS")) {
                    Toast.makeText(getApplicationContext(), getString(R.string.cn_found_route), Toast.LENGTH_LONG).show();
                    pDialog.dismiss();

                } else {
                    // Invokes the thread for parsing the JSON data
                    new ParserTask().execute(s);
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                pDialog.dismiss();

            }
        });

        VolleySingleTon.getInstance().getRequestQueue().add(urlRequest);
    }

    /**
     * Written by the route reply, read right after it. The initial "" means a first unparsable
     * reply goes to ParserTask.
     */
    String status = "";

    // Parses the route data and draws it on the map
    private class ParserTask extends AsyncTask<String, Integer, List<List<HashMap<String, String>>>> {

        // Parsing the data in non-ui thread
        @Override
        protected List<List<HashMap<String, String>>> doInBackground(String... jsonData) {

            // JsonParser turns the directions JSON into routes. Each route is a list of points,
            // and each point maps "lat" and "lng" to decimal strings.
            JSONObject jObject;
            List<List<HashMap<String, String>>> routes = null;

            try {
                jObject = new JSONObject(jsonData[0]);
                Log.d("ParserTask", jsonData[0].toString());
                JsonParser parser = new JsonParser();
                Log.d("ParserTask", parser.toString());

                // Starts parsing data
                routes = parser.parse(jObject);
                Log.d("ParserTask", "Executing routes");
                Log.d("ParserTask", routes.toString());

            } catch (Exception e) {
                Log.d("ParserTask", e.toString());
                e.printStackTrace();
            }
            // Returns null when parsing throws, and onPostExecute then draws nothing.
            return routes;
        }

        // Executes in UI thread, after the parsing process
        @Override
        protected void onPostExecute(List<List<HashMap<String, String>>> result) {
            ArrayList<LatLng> points;
            // Reset before the loop, so a parse failure never redraws the previous route's
            // options.
            lineOptions = null;

            // Traversing through all the routes
            for (int i = 0; result != null && i < result.size(); i++) {
                points = new ArrayList<LatLng>();
                // lineOptions is replaced for every route, so only the last route in the result is
                // drawn. When result is null or empty, it stays null and no route is drawn.
                lineOptions = new PolylineOptions();

                // Fetching i-th route
                List<HashMap<String, String>> path = result.get(i);

                // Fetching all the points in i-th route
                for (int j = 0; j < path.size(); j++) {
                    HashMap<String, String> point = path.get(j);

                    // Every point must hold parseable "lat" and "lng" strings. For example
                    // "10.7769" and "106.7009" become one LatLng.
                    double lat = Double.parseDouble(point.get("lat"));
                    double lng = Double.parseDouble(point.get("lng"));
                    LatLng position = new LatLng(lat, lng);

                    points.add(position);
                }

                // Adding all the points in the route to LineOptions
                lineOptions.addAll(points);
                // Each route is drawn 10 px wide in red.
                lineOptions.width(10.0f);
                lineOptions.color(Color.RED);

                Log.d("onPostExecute", "onPostExecute lineoptions decoded");

            }

            // Drawing polyline in the Google Map
            if (lineOptions != null) {
                // line is saved so that the next marker tap can remove this polyline before it
                // asks for another route.
                line = mMap.addPolyline(lineOptions);
            } else {
                Log.d("onPostExecute", "without Polylines drawn");
            }

            // The dialog is dismissed again in case the route reply's dismiss didn't run or it was
            // shown again.
            if (pDialog.isShowing()) pDialog.dismiss();
        }
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        // Assigned first, because every later handler, including the location callbacks, draws on
        // mMap.
        mMap = googleMap;

        // Both branches do the same setup; from M on it also needs the runtime permission. Without
        // it, the my-location layer and the GPSMove position are skipped.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkLocationPermission()) {
                mMap.setMyLocationEnabled(true);

                gpsMove = new GPSMove(this);
                // The centre is reset to 0,0 and then taken from GPSMove when it reports a usable
                // location. Otherwise the settings dialog offers to enable location.
                latitude = 0;
                longtitude = 0;

                if (!gpsMove.canGetLocation()) {
                    showSettingsAlert(this);
                } else {
                    longtitude = gpsMove.getLongitude();
                    latitude = gpsMove.getLatitude();
                }
            }

        } else {
            mMap.setMyLocationEnabled(true);

            gpsMove = new GPSMove(this);
            latitude = 0;
            longtitude = 0;

            if (!gpsMove.canGetLocation()) {
                showSettingsAlert(this);
            } else {
                longtitude = gpsMove.getLongitude();
                latitude = gpsMove.getLatitude();
            }
        }


        /** Configure map UI controls*/

        mMap.getUiSettings().setZoomControlsEnabled(true);
        // The zoom buttons, pinch zoom and compass are enabled whether or not location is
        // available.
        mMap.getUiSettings().setZoomGesturesEnabled(true);
        mMap.getUiSettings().setCompassEnabled(true);

        // The client is built only once per activity, even if onMapReady runs again.
        if (mGoogleApiClient == null) {
            buildGoogleApiClient();
        }

        if (mMap != null) {
            mMap.setOnInfoWindowClickListener(new GoogleMap.OnInfoWindowClickListener() {
                @Override
                public void onInfoWindowClick(Marker marker) {

                    // Opening a place's info window looks up the first place whose name equals the
                    // marker title and opens its details screen. With duplicate names, the first
                    // one in the list wins.
                    marker.hideInfoWindow();

                    int size = places.size();

                    if (marker != null && currentMarker != null && size > 0) {
                        // The green marker is excluded, so tapping its window never opens details.
                        if (!marker.equals(currentMarker)) {
                            for (int i = 0; i < size; i++) {
                                if (marker.getTitle().equals(places.get(i).getName())) {
                                    String placeID = (places.get(i).getPlaceID());
                                    if (placeID != null) {
                                        Intent intent = new Intent(FindPlacesActivity.this, DetailsPlacesActivity.class);
                                        intent.putExtra("PlaceID", placeID);
                                        startActivity(intent);
                                    }

                                    break;
                                }
                            }
                        }
                    }
                }
            });

            mMap.setOnMarkerClickListener(new GoogleMap.OnMarkerClickListener() {
                @Override
                public boolean onMarkerClick(Marker marker) {

                    // Offline taps show a toast and keep the old route. Returning false still lets
                    // the map run its default marker behaviour.
                    ConnectionNetwork connectionNetwork = new ConnectionNetwork(FindPlacesActivity.this);
                    if (!connectionNetwork.isConnected()) {

                        Toast.makeText(FindPlacesActivity.this, getString(R.string.pls_err_connect_internet), Toast.LENGTH_LONG).show();
                        return false;
                    }

                    // The old route is cleared before the new request, so a failed request leaves
                    // no route on the map.
                    if (line != null) {
                        line.remove();
                    }

                    if (currentMarker != null) {

                        // Routes always start at currentMarker. Before the first green marker
                        // exists, a tap asks for no route.
                        LatLng startLatLng = currentMarker.getPosition();
                        LatLng endLatLng = marker.getPosition();

                        String url = new PlaceAPI().getUrlDrawRoute(startLatLng, endLatLng, "YOUR_GOOGLE_API_KEY");
                        getFetchURLVolley(url);
                        // The camera jumps to the start, then zooms to 11 so that more of the
                        // route fits.
                        mMap.moveCamera(CameraUpdateFactory.newLatLng(startLatLng));
                        mMap.animateCamera(CameraUpdateFactory.zoomTo(11.0f));
                    }


                    // False keeps the map's default tap handling, which shows the marker's info
                    // window and moves the camera to it.
                    return false;
                }
            });

        }
    }

    public void showSettingsAlert(final Context mContext) {
        android.support.v7.app.AlertDialog.Builder alertDialogBuilder = new android.support.v7.app.AlertDialog.Builder(mContext);

        // Setting Dialog Title
        alertDialogBuilder.setTitle(getString(R.string.gps_settings));
        // Setting Dialog Message
        alertDialogBuilder.setMessage(getString(R.string.to_continue_gps));
        // On pressing Settings button
        alertDialogBuilder.setPositiveButton(getString(R.string.action_settings), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // Opens the system location settings. Returning to the screen doesn't re-read
                // GPSMove.
                Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                mContext.startActivity(intent);
            }
        });

        // on pressing cancel button
        alertDialogBuilder.setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });

        // Showing Alert Message
        alertDialogBuilder.show();
    }

    protected synchronized void buildGoogleApiClient() {
        // Uses only the location services API. The casts just match the builder's parameter types.
        mGoogleApiClient = new GoogleApiClient.Builder(this)
                .addConnectionCallbacks((GoogleApiClient.ConnectionCallbacks) this)
                .addOnConnectionFailedListener((GoogleApiClient.OnConnectionFailedListener) this)
                .addApi((Api) LocationServices.API)
                .build();
        // Connecting leads to onConnected, which starts fused updates.
        mGoogleApiClient.connect();
    }

    @Override
    public void onConnected(Bundle bundle) {
        // Updates every second at balanced power. onLocationChanged removes them after the first
        // callback, so in practice one update is used.
        mLocationRequest = new LocationRequest();
        mLocationRequest.setInterval(1000L);
        mLocationRequest.setFastestInterval(1000L);
        mLocationRequest.setPriority(LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY);


        // Updates are requested only while fine location is granted. Without it, the map waits
        // with no green marker.
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED) {
            LocationServices.FusedLocationApi.requestLocationUpdates(mGoogleApiClient, mLocationRequest, this);
        }
    }

    @Override
    public void onConnectionSuspended(int i) {

    }

    @Override
    public void onLocationChanged(Location location) {

        // Only the first non-null location moves the centre and calls setUpMap, so later fixes
        // never re-centre the map while the user is browsing.
        if (isFlag == 1) {
            if (location != null) {
                latitude = location.getLatitude();
                longtitude = location.getLongitude();
                setUpMap(latitude, longtitude);
                isFlag = 0;
            }
        }

        // Updates are removed after the first callback, even a null one, so a null first location
        // leaves isFlag at 1 and no marker from this path.
        if (mGoogleApiClient != null) {
            LocationServices.FusedLocationApi.removeLocationUpdates(mGoogleApiClient, this);
        }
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
    public void onConnectionFailed(ConnectionResult connectionResult) {

    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        // Only code 99, from checkLocationPermission, is handled. An empty result array means the
        // dialog was dismissed, and it is treated as a denial.
        switch (requestCode) {
            case MY_PERMISSIONS_REQUEST_LOCATION: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    // The grant is checked once more before the map is set up, so setUpMapIfNeeded
                    // runs only with fine location granted.
                    if (android.support.v4.app.ActivityCompat.checkSelfPermission(this,
                            Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {


                        setUpMapIfNeeded();
                    }

                } else {

                    Toast.makeText(this, "permission denied", Toast.LENGTH_LONG).show();
                }
                return;
            }
        }
    }
}
