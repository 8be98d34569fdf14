/*
 * Holds one step's display strings, which are filled through the setters by the code that reads a
 * route response; nothing here parses or computes.
 */
package info.jalvevex.dev.gpsmapnavigation.model;

/**
 * One step of a route leg. Distance and duration are the display texts, such as "1.2 km".
 */
public class Step {

	/**
	 * Every field stays null until its setter is called, so a getter can return null.
	 */
	private String duration,distance,maneuver;
	private String html_instructions,travel_mode;

	public String getDistance() {
		return distance;
	}
	public String getDuration() {
		return duration;
	}
	public String getHtml_instructions() {
		return html_instructions;
	}
	public String getManeuver() {
		return maneuver;
	}
	public void setDistance(String distance) {
		this.distance = distance;
	}
	public void setDuration(String duration) {
		this.duration = duration;
	}
	public void setHtml_instructions(String html_instructions) {
		this.html_instructions = html_instructions;
	}
	public void setManeuver(String maneuver) {
		this.maneuver = maneuver;
	}
	public void setTravel_mode(String travel_mode) {
		this.travel_mode = travel_mode;
	}
}
