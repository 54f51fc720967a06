package com.syrivel.domain.map.utils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

/**
 * Helps to create a collection of points
 */
@SuppressWarnings({"unused", "UnusedReturnValue"})
public class PointFCollection implements Iterable<PointF> {

    final private List<PointF> pointFList = new ArrayList<>();

    public PointFCollection() {
    }

    // Elements are copied in their array order, duplicates included; a null array throws.
    public PointFCollection(final PointF[] pointFArray) {
        this.pointFList.addAll(Arrays.asList(pointFArray));
    }

    /**
     * Insert the point to the head of the collection
     *
     * @param x X-axis value
     * @param y Y-axis value
     * @return this
     */
    public PointFCollection prepend(final float x, final float y) {
        // Insert only if the collection doesn't contain the new point at the beginning
        if (pointFList.size() == 0 || !pointFList.get(0).equals(x, y)) {
            // Only a duplicate of the current first point is skipped; the same point further in
            // can still be added.
            pointFList.add(0, new PointF(x, y));
        }
        return this;
    }

    /**
     * Insert the point to the tail of the collection
     *
     * @param x X-axis value
     * @param y Y-axis value
     * @return this
     */
    public PointFCollection append(final float x, final float y) {
        // Insert only if the collection doesn't contain the new point at the end
        if (pointFList.size() == 0 || !pointFList.get(pointFList.size() - 1).equals(x, y)) {
            pointFList.add(new PointF(x, y));
        }
        return this;
    }

    // Converts the List<PointF> to a java basic Array[]
    public PointF[] toArray() {
        // Returns a new array, so later prepends or appends don't show up in it.
        return pointFList.toArray(new PointF[0]);
    }

    public boolean isEmpty() {
        return pointFList.isEmpty();
    }

    @Override
    public Iterator<PointF> iterator() {
        // This is the backing list's iterator, so its remove() changes this collection.
        return this.pointFList.iterator();
    }
}
