/*
 * Caches floorplan rectangles by id in front of another MapAreaSizeProvider, so each id reaches
 * the wrapped provider once per instance.
 */
package com.syrivel.atouch.infrastructure.map.mapprovider;

import com.syrivel.domain.map.utils.Rect;

import java.util.HashMap;
import java.util.Map;

class CachedMapSizeProvider implements MapAreaSizeProvider {

	private final MapAreaSizeProvider decoratedObject;
	private final Map<String, Rect>   cachedResult = new HashMap<String, Rect>();

	CachedMapSizeProvider(MapAreaSizeProvider decoratedObject) {
		this.decoratedObject = decoratedObject;
	}

	@Override
	public Rect getFloorplanRect(String floorplanId) {

		// Checking containsKey rather than a null result means a null rectangle is cached too, and
		// the wrapped provider is not asked again for that id.
		if (!cachedResult.containsKey(floorplanId)) {
			cachedResult.put(floorplanId, decoratedObject.getFloorplanRect(floorplanId));
		}
		return cachedResult.get(floorplanId);

	}
}
