package info.jalvevex.dev.gpsmapnavigation.model;

/**
 * One autocomplete suggestion: the prediction's description text.
 */
public class AutoComplete {

	private String name;

	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
}
