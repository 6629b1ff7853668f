// Stand-in for the AIR runtime's Java API: an ActionScript value, a String, a Boolean or an
// instance of a named ActionScript class with its properties.
package com.adobe.fre;

import java.util.LinkedHashMap;
import java.util.Map;

public class FREObject {
	private final Object value;
	private final String className;
	private final Map<String, FREObject> properties = new LinkedHashMap<String, FREObject>();

	private FREObject(Object value, String className) {
		this.value = value;
		this.className = className;
	}

	/**
	 * Unlike AIR, this declares no FREWrongThreadException.
	 */
	public static FREObject newObject(String value) {
		return new FREObject(value, null);
	}

	public static FREObject newObject(boolean value) throws FREWrongThreadException {
		return new FREObject(value, null);
	}

	/**
	 * constructorArgs are ignored, unlike AIR, which passes them to the ActionScript constructor.
	 */
	public static FREObject newObject(String className, FREObject[] constructorArgs) {
		return new FREObject(null, className);
	}

	public String getAsString() throws FRETypeMismatchException, FREInvalidObjectException, FREWrongThreadException {
		if (value instanceof Boolean || className != null) {
			throw new FRETypeMismatchException();
		}
		return (String) value;
	}

	public void setProperty(String name, FREObject propertyValue) {
		properties.put(name, propertyValue);
	}

	/** Host side: what the ActionScript side reads of a property. */
	public FREObject getProperty(String name) {
		return properties.get(name);
	}

	@Override
	public String toString() {
		return className == null ? String.valueOf(value) : className + properties;
	}
}
