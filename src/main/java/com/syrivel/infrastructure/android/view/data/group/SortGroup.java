/*
 * Mutable description of one sort choice: an ordered list of FieldSort entries with a SortType and
 * a label; GroupInjector reads the fields in insertion order.
 */
package com.syrivel.infrastructure.android.view.data.group;

import java.util.LinkedList;
import java.util.List;

public class SortGroup {

    private SortType sortType;

    /**
     * Insertion order becomes SQL sort priority; duplicates are accepted.
     */
    private final List<FieldSort> fieldSortDescription = new LinkedList<FieldSort>();

    private String label;

    public void addFieldSort(FieldSort fieldSort) {
        fieldSortDescription.add(fieldSort);
    }

    public SortType getSortType() {
        return sortType;
    }

    public void setSortType(SortType sortType) {
        this.sortType = sortType;
    }

    public FieldSort[] getFieldsSort() {
        // Returns a fresh array each call, so changing it leaves the stored list untouched.
        return fieldSortDescription.toArray(new FieldSort[fieldSortDescription.size()]);
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public enum SortType {
        ALPHA,
        VALUE;

        public static SortType fromString(String text) {
            // Upper-casing lets "alpha" match ALPHA; unknown text makes valueOf throw
            // IllegalArgumentException, and null text throws NullPointerException.
            return valueOf(text.toUpperCase());
        }
    }
}
