package info.jalvevex.dev.gpsmapnavigation.model;

import java.io.Serializable;

/**
 * A place type: the name shown and its sign, the type code sent in the nearby search (such as
 * "cafe").
 */
public class TypeMap implements Serializable{

	private String name,sign;

	public String getName() {
		return name;
	}
	public String getSign() {
		return sign;
	}
	public void setName(String name) {
		this.name = name;
	}
	public void setSign(String sign) {
		this.sign = sign;
	}
}
