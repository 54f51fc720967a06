/*
 * Wraps a raw parsed list as a typed, read-only iterable, and filter copies the accepted items
 * into a new wrapper.
 */
package com.syrivel.activtouch.common.json;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class JSONArray<T> implements Iterable<T> {
	private final List parsedArray;

	JSONArray(List parsedArray) {
		this.parsedArray = parsedArray;
	}

	public interface Filter<T> {
		boolean accept(T item);
	}

	public JSONArray<T> filter(Filter<T> filter) {
		// Item order is kept and the wrapped list is not changed.
		final List newList = new ArrayList();
		for (T item : this) {
			if (filter.accept(item)) {
				newList.add(item);
			}
		}
		return new JSONArray<T>(newList);
	}

	@Override
	public Iterator<T> iterator() {
		return new Iterator<T>() {
			final Iterator iterator = parsedArray.iterator();
			@Override
			public boolean hasNext() {
				return iterator.hasNext();
			}
			@Override
			public T next() {
				// The cast is unchecked, so T is only as accurate as the list's contents.
				return (T) iterator.next();
			}
			@Override
			public void remove() {
				throw new RuntimeException("Operation not supported.");
			}
		};
	}
}
