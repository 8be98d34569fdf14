package info.jalvevex.dev.gpsmapnavigation.model;

import java.io.Serializable;

/**
 * One stored friend from MANUALLY. Avatar is a Base64 JPEG, location is "lat,lng" text, gender
 * is 0 for female and 1 otherwise.
 */
public class People implements Serializable{

	private int id;
	private String name,phone;
	private int gender;
	private String avatar,location,address;

	public String getAddress() {
		return address;
	}
	public String getAvatar() {
		return avatar;
	}
	public int getId() {
		return id;
	}
	public String getLocation() {
		return location;
	}
	public String getName() {
		return name;
	}
	public String getPhone() {
		return phone;
	}
	public void setAddress(String address) {
		this.address = address;
	}
	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}
	public void setGender(int gender) {
		this.gender = gender;
	}
	public void setId(int id) {
		this.id = id;
	}
	public void setLocation(String location) {
		this.location = location;
	}
	public void setName(String name) {
		this.name = name;
	}
	public void setPhone(String phone) {
		this.phone = phone;
	}
}
