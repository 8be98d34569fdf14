/*
 * One saved route, holding start and destination names with their latitudes and longitudes.
 * DBAdapter.getHistory builds these from LOCATION rows and parses the stored text coordinates into
 * doubles. Because the class is Serializable, instances can be written with Java serialization.
 */
package info.jalvevex.dev.gpsmapnavigation.model;

import java.io.Serializable;

public class MyLocation implements Serializable{

	/**
	 * idLocation holds the row's _id as a string, which deleteID in DBAdapter accepts directly.
	 */
	private String idLocation,startName,endname;
	private double startLatitude,startLongtitude;
	private double endLatitude,endLongtitude;
	
	public double getEndLatitude() {
		return endLatitude;
	}
	public double getEndLongtitude() {
		return endLongtitude;
	}
	public String getEndname() {
		return endname;
	}
	public String getIdLocation() {
		return idLocation;
	}
	public double getStartLatitude() {
		return startLatitude;
	}
	public double getStartLongtitude() {
		return startLongtitude;
	}
	public String getStartName() {
		return startName;
	}
	public void setEndLatitude(double endLatitude) {
		this.endLatitude = endLatitude;
	}
	public void setEndLongtitude(double endLongtitude) {
		this.endLongtitude = endLongtitude;
	}
	public void setEndname(String endname) {
		this.endname = endname;
	}
	public void setIdLocation(String idLocation) {
		this.idLocation = idLocation;
	}
	public void setStartLatitude(double startLatitude) {
		this.startLatitude = startLatitude;
	}
	public void setStartLongtitude(double startLongtitude) {
		this.startLongtitude = startLongtitude;
	}
	public void setStartName(String startName) {
		this.startName = startName;
	}
	
	
}
