/*
 * Gives typed read access over a parsed JSON object, where missing keys read as empty strings and
 * booleans are parsed from those strings.
 */
package com.syrivel.activtouch.common.json;

import java.util.Map;

public class JSONMap {
	private final Map wrappedObject;

	JSONMap(Map wrappedObject) {
		this.wrappedObject = wrappedObject;
	}

	public String getString(String key) {
		String value = (String) wrappedObject.get(key);
		if (value == null) {
			return "";
		}
		return value;
	}

	public boolean getBoolean(String key) {
		// Only the text "true", in any letter case, gives true, so a missing key gives false.
		return Boolean.parseBoolean(getString(key));
	}

	public String readAttribute(String attribute) {
		String value = getString(attribute);
		if (value == null || value.isEmpty()) {
			return "";
		}
		return value;
	}
}
