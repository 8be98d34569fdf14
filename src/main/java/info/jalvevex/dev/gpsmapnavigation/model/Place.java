package info.jalvevex.dev.gpsmapnavigation.model;

import java.io.Serializable;

/**
 * A place found nearby: name, vicinity (short address), coordinates and the Places id. Serializable
 * so a list of places can travel in a Bundle.
 */
public class Place implements Serializable{

	private String name,vicinity,placeID;
	private double latitude,longtitude;

	public double getLatitude() {
		return latitude;
	}
	public double getLongtitude() {
		return longtitude;
	}
	public String getName() {
		return name;
	}
	public String getPlaceID() {
		return placeID;
	}
	public String getVicinity() {
		return vicinity;
	}
	public void setLatitude(double latitude) {
		this.latitude = latitude;
	}
	public void setLongtitude(double longtitude) {
		this.longtitude = longtitude;
	}
	public void setName(String name) {
		this.name = name;
	}
	public void setPlaceID(String placeID) {
		this.placeID = placeID;
	}
	public void setVicinity(String vicinity) {
		this.vicinity = vicinity;
	}
}
