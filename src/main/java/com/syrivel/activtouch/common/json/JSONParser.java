/*
 * Adapts the json-simple parser to JSONMap, turning a string or a stream into a map. When parsing
 * fails, the caller gets an empty map instead of an exception.
 */
package com.syrivel.activtouch.common.json;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Collections;
import java.util.Map;

import org.json.simple.parser.ParseException;

public class JSONParser {
	private final org.json.simple.parser.JSONParser jsonParser;

	public JSONParser() {
		jsonParser = new org.json.simple.parser.JSONParser();
	}

	public JSONMap parse(String jsonString) {
		try {
			Object parsedObject = jsonParser.parse(jsonString);
			return new JSONMap((Map) parsedObject);
		} catch (ParseException e) {}
		return new JSONMap(Collections.emptyMap());
	}

	public JSONMap parse(InputStream jsonStream) {
		try {
			// The reader uses the platform default charset.
			BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(jsonStream));
			Object parsedObject = jsonParser.parse(bufferedReader);
			return new JSONMap((Map) parsedObject);
		} catch (Exception e) {}
		return new JSONMap(Collections.emptyMap());
	}

}
