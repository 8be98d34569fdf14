/*
 * Is a TypeMap and also wraps a separate TypeMap together with an int icon.
 */
package info.jalvevex.dev.gpsmapnavigation.model;

public class TypePlace extends TypeMap {

	private int icon;
	private TypeMap typeMap;

	/**
	 * The no-argument constructor leaves typeMap null and icon 0.
	 */
	public TypePlace() {
	}

	public TypePlace(TypeMap typeMap, int icon) {
		this.typeMap = typeMap;
		this.icon = icon;
	}

	public int getIcon() {
		return icon;
	}

	public TypeMap getTypeMap() {
		return typeMap;
	}

	public void setIcon(int icon) {
		this.icon = icon;
	}

	public void setTypeMap(TypeMap typeMap) {
		this.typeMap = typeMap;
	}

}
