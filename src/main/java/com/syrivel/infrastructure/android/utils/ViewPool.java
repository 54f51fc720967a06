/*
 * Reuses a fixed number of lazily created objects by mapping each position to a slot with position
 * modulo poolSize. For example, with poolSize 3, positions 1, 4 and 7 share one instance.
 */
package com.syrivel.infrastructure.android.utils;

import java.util.HashMap;
import java.util.Map;

public class ViewPool<T> {
    private final Map<Integer, T> elements;
    private final ViewFactory<T> factory;
    private final int poolSize;

    public ViewPool(ViewFactory<T> creator, int poolSize) {
        this.poolSize = poolSize;
        this.elements = new HashMap<>();
        this.factory = creator;
    }

    public T acquire(int position) {
        // poolSize must be non-zero. Negative positions give negative keys, such as -1 for -1 % 3.
        int key = position % this.poolSize;

        if (!this.elements.containsKey(key)) {
            this.elements.put(key, this.factory.create());
        }

        return this.elements.get(key);
    }

    public interface ViewFactory<T> {
        T create();
    }
}
