package com.syrivel.android.uicomponents.entitylistview.filter;

/**
 * One entry of a list's filter panel. query() gives the SQL fragment (with its own leading
 * connector) that the current selection adds to the list query; "" when it adds nothing.
 */
public abstract class ListFilter implements Cloneable {

    public enum TYPE {
        CATEGORY,
        CATEGORY_SEPARATOR,
        TOGGLE
    }

    protected final TYPE type;
    protected final String title;

    protected ListFilter(TYPE type, String title) {
        this.type = type;
        this.title = title;
    }

    public TYPE getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    /**
     * Drops the selection.
     */
    public abstract void clear();

    /**
     * Takes the selection of the given filter, a copy of this one.
     */
    public abstract void update(ListFilter listFilter);

    public abstract String query();
}
