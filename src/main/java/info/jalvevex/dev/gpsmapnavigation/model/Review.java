/*
 * Data holder for one review: author name, url, message text, language, numeric rating and two
 * forms of time. Because it is Serializable, it can be written with Java serialization.
 */
package info.jalvevex.dev.gpsmapnavigation.model;

import java.io.Serializable;

public class Review implements Serializable {
	/**
	 * time is kept as a string and timeStamp as a separate long, and the class does not keep the
	 * two in step.
	 */
	private String name, url, time,messageText,language;
	private int numberRating;
	private long timeStamp;

	public String getLanguage() {
		return language;
	}

	public String getMessageText() {
		return messageText;
	}

	public String getName() {
		return name;
	}

	public int getNumberRating() {
		return numberRating;
	}

	public String getTime() {
		return time;
	}

	public long getTimeStamp() {
		return timeStamp;
	}

	public String getUrl() {
		return url;
	}

	public void setLanguage(String language) {
		this.language = language;
	}

	public void setMessageText(String messageText) {
		this.messageText = messageText;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setNumberRating(int numberRating) {
		this.numberRating = numberRating;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public void setTimeStamp(long timeStamp) {
		this.timeStamp = timeStamp;
	}

	public void setUrl(String url) {
		this.url = url;
	}
	
	
}
