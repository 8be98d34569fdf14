package info.jalvevex.dev.gpsmapnavigation.model;

/**
 * A Place with the distance and travel time from the search centre, both display texts.
 */
public class NearPlace extends Place{

	private String distance,time;

	public String getDistance() {
		return distance;
	}
	public String getTime() {
		return time;
	}
	public void setDistance(String distance) {
		this.distance = distance;
	}
	public void setTime(String time) {
		this.time = time;
	}
}
