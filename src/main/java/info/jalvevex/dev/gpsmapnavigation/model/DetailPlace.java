/*
 * Data holder that adds place details on top of Place: map, phone number, opening days, open
 * status, web site and rating, each with a getter and setter.
 */
package info.jalvevex.dev.gpsmapnavigation.model;

public class DetailPlace extends Place{

	
	private String map;
	private String phoneNumber,openWeekDay,statusOpen,webSite;
	private String rating;
	
	
	public String getMap() {
		return map;
	}
	public String getOpenWeekDay() {
		return openWeekDay;
	}
	public String getPhoneNumber() {
		return phoneNumber;
	}
	public String getRating() {
		return rating;
	}
	public String getStatusOpen() {
		return statusOpen;
	}
	public String getWebSite() {
		return webSite;
	}
	public void setMap(String map) {
		this.map = map;
	}
	public void setOpenWeekDay(String openWeekDay) {
		this.openWeekDay = openWeekDay;
	}
	public void setPhoneNumber(String phoneNumber) {
		this.phoneNumber = phoneNumber;
	}
	/**
	 * Setter for rating. The rating is a string, so any numeric parsing is left to callers.
	 */
	public void setRanting(String rating) {
		this.rating = rating;
	}
	public void setStatusOpen(String statusOpen) {
		this.statusOpen = statusOpen;
	}
	public void setWebSite(String webSite) {
		this.webSite = webSite;
	}
	
	
	
}
