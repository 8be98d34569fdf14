package info.jalvevex.dev.gpsmapnavigation.model;

/**
 * One leg of a route: its end addresses and the display texts of its distance and duration.
 */
public class Leg {

	private String start_address,end_address;
	private String distance,duration;

	public String getDistance() {
		return distance;
	}
	public String getDuration() {
		return duration;
	}
	public String getEnd_address() {
		return end_address;
	}
	public String getStart_address() {
		return start_address;
	}
	public void setDistance(String distance) {
		this.distance = distance;
	}
	public void setDuration(String duration) {
		this.duration = duration;
	}
	public void setEnd_address(String end_address) {
		this.end_address = end_address;
	}
	public void setStart_address(String start_address) {
		this.start_address = start_address;
	}
}
