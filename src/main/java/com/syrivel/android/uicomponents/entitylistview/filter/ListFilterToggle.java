/*
 * A filter whose only mutable state is one on flag. clear, update, setOn and query all write or
 * read that flag, while the where text and the icon stay fixed after construction.
 */
package com.syrivel.android.uicomponents.entitylistview.filter;

/**
 * An on/off filter: when on, its where condition is added to the list query.
 */
public class ListFilterToggle extends ListFilter {

    private final String where;
    private final String icon;
    private boolean on = false;

    public ListFilterToggle(String title, String where, String icon) {
        super(TYPE.TOGGLE, title);
        this.where = where;
        this.icon = icon;
    }

    @Override
    public void clear() {
        on = false;
    }

    @Override
    public void update(ListFilter listFilter) {
        // The cast accepts only a ListFilterToggle and throws ClassCastException for any other
        // filter.
        on = ((ListFilterToggle) listFilter).on;
    }

    @Override
    public String query() {
        // The where text is appended verbatim after AND, so it must be a complete SQL condition on
        // its own.
        return on ? " AND " + where : "";
    }

    public String getWhere() {
        return where;
    }

    public String getIcon() {
        return icon;
    }

    public boolean isOn() {
        return on;
    }

    public void setOn(boolean on) {
        this.on = on;
    }
}
