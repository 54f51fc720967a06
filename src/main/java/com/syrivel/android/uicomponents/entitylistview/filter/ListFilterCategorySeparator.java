package com.syrivel.android.uicomponents.entitylistview.filter;

/**
 * A coloured title row between category groups; it selects nothing and adds nothing to the query.
 */
public class ListFilterCategorySeparator extends ListFilter {

    private final String color;

    public ListFilterCategorySeparator(String title, String color) {
        super(TYPE.CATEGORY_SEPARATOR, title);
        this.color = color;
    }

    @Override
    public void clear() {
    }

    @Override
    public void update(ListFilter listFilter) {
    }

    @Override
    public String query() {
        return "";
    }

    public String getColor() {
        return color;
    }
}
