package info.jalvevex.dev.gpsmapnavigation;

import info.jalvevex.dev.gpsmapnavigation.untils.PlaceAPI;

/**
 * Builds the nearby search URL: places of one type within radius metres of a point.
 */
public class GooglePlaces {

    public String makeUrl(double latitude, double longitude, double radius, String type) {
        return PlaceAPI.getBaseUrl() + "place/nearbysearch/json?location=" + latitude + "," + longitude
                + "&radius=" + radius + "&type=" + type + "&key=YOUR_API_KEY";
    }
}
