/*
 * Simple holder for an int icon, a title and a sign.
 */
package info.jalvevex.dev.gpsmapnavigation.model;

public class Notice {
	private int icon;
	private String title;
	private String sign;

	/**
	 * Each constructor sets only the fields it takes; the rest stay 0 or null until a setter runs.
	 */
	public Notice() {
	}

	public Notice(int icon, String title) {
		this.icon = icon;
		this.title = title;
	}

	public Notice(int icon, String title, String sign) {
		this.icon = icon;
		this.title = title;
		this.sign = sign;
	}

	public int getIcon() {
		return icon;
	}

	public String getSign() {
		return sign;
	}

	public String getTitle() {
		return title;
	}

	public void setIcon(int icon) {
		this.icon = icon;
	}

	public void setSign(String sign) {
		this.sign = sign;
	}

	public void setTitle(String title) {
		this.title = title;
	}

}
