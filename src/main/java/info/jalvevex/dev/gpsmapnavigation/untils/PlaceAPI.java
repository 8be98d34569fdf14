package info.jalvevex.dev.gpsmapnavigation.untils;

import com.google.android.gms.maps.model.LatLng;

import info.jalvevex.dev.gpsmapnavigation.model.Place;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;

/**
 * Builds the maps web-service URLs and fetches them. The base URL is read on every call from the
 * "maps.api.url" system property, so runs and tests can point the app at another server.
 */
public class PlaceAPI {

    private static final String DEFAULT_BASE_URL = "https://maps.googleapis.com/maps/api/";

    /**
     * The base URL, ending with "/".
     */
    public static String getBaseUrl() {
        return System.getProperty("maps.api.url", DEFAULT_BASE_URL);
    }

    /**
     * The input is URL-encoded here, so the caller passes the raw text.
     */
    public String makeAutoCompleteURL(String input, String key) {
        String encoded;
        try {
            encoded = URLEncoder.encode(input, "utf-8");
        } catch (UnsupportedEncodingException e) {
            encoded = input;
        }
        return getBaseUrl() + "place/autocomplete/json?input=" + encoded + "&key=" + key;
    }

    public String makeDetailPlaceUrl(String placeId) {
        return getBaseUrl() + "place/details/json?placeid=" + placeId + "&key=YOUR_API_KEY";
    }

    /**
     * origin is "lat,lng". The destinations are the places in order, joined by an encoded "|".
     */
    public String makeMatrixUrl(String origin, ArrayList<Place> places) {
        StringBuilder destinations = new StringBuilder();
        for (int i = 0; i < places.size(); i++) {
            if (i > 0) {
                destinations.append("%7C");
            }
            Place place = places.get(i);
            destinations.append(place.getLatitude()).append(",").append(place.getLongtitude());
        }
        return getBaseUrl() + "distancematrix/json?origins=" + origin
                + "&destinations=" + destinations + "&key=YOUR_API_KEY";
    }

    public String getUrlDrawRoute(LatLng origin, LatLng dest, String key) {
        String strOrigin = "origin=" + origin.latitude + "," + origin.longitude;
        String strDest = "destination=" + dest.latitude + "," + dest.longitude;
        return getBaseUrl() + "directions/json?" + strOrigin + "&" + strDest + "&sensor=false&key=" + key;
    }

    // reverse geocoding: the address at a point
    public String makeURLGeoLocation(double lat, double lng, String key) {
        return getBaseUrl() + "geocode/json?latlng=" + lat + "," + lng + "&key=" + key;
    }

    /**
     * The text must already be URL-encoded by the caller.
     */
    public String makeURLFromSearchText(String encodedText, String key) {
        return getBaseUrl() + "geocode/json?address=" + encodedText + "&key=" + key;
    }

    /**
     * A plain GET; returns the response body. Blocks, so call it off the UI thread.
     */
    public String downloadUrl(String url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setRequestMethod("GET");
            connection.connect();
            InputStream inputStream = connection.getInputStream();
            BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream, "UTF-8"));
            StringBuilder builder = new StringBuilder();
            String line;
            while ((line = reader.readLine()) != null) {
                builder.append(line).append('\n');
            }
            reader.close();
            return builder.toString();
        } finally {
            connection.disconnect();
        }
    }

    /**
     * Same as downloadUrl, but returns "" when the request fails.
     */
    public String getDirectionsFromUrl(String url) {
        try {
            return downloadUrl(url);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
}
