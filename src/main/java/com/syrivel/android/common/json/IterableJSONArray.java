/*
 * Lets a JSON array be walked in a for-each loop as strings. Each iterator keeps its own index,
 * reads the array's current length on every step, and converts each element with optString.
 */
package com.syrivel.android.common.json;

import org.json.JSONArray;

import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * Iterates over the values of a JSON array as strings.
 */
public class IterableJSONArray implements Iterable<String> {

    private final JSONArray array;

    public IterableJSONArray(JSONArray array) {
        this.array = array;
    }

    @Override
    public Iterator<String> iterator() {
        return new Iterator<String>() {
            private int index = 0;

            @Override
            public boolean hasNext() {
                // A null array behaves as empty instead of failing.
                return array != null && index < array.length();
            }

            @Override
            public String next() {
                if (!hasNext()) {
                    throw new NoSuchElementException();
                }
                return array.optString(index++);
            }
        };
    }
}
