/*
 * Represents one category filter: the SQL that lists its choices, a where template, and the
 * categories the user has selected, which query turns into an extra SQL condition.
 */
package com.syrivel.android.uicomponents.entitylistview.filter;

import android.text.TextUtils;

import com.syrivel.android.uicomponents.entitylistview.items.Category;

import java.util.ArrayList;
import java.util.List;

public class ListFilterCategory extends ListFilter implements Cloneable{

    protected final String whereTemplate;
    protected final String sql;
    protected List<Category> categories;
    /**
     * Selections start empty and are edited in place by the adapter's rows.
     */
    protected List<Category> selectedCategories = new ArrayList<>();

    public ListFilterCategory(TYPE type, String title, String whereTemplate, String sql) {
        super(type, title);
        this.whereTemplate = whereTemplate;
        this.sql = sql;
    }

    public ListFilterCategory(String title, String whereTemplate, String sql) {
        super(TYPE.CATEGORY, title);
        this.whereTemplate = whereTemplate;
        this.sql = sql;
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        ListFilterCategory copy = (ListFilterCategory) super.clone();
        // The copy gets its own selection list holding the same elements, so selecting on a copy
        // leaves this filter's list unchanged until update.
        copy.selectedCategories = new ArrayList<>();
        copy.selectedCategories.addAll(selectedCategories);
        return copy;
    }

    @Override
    public void clear() {
        selectedCategories.clear();
    }

    @Override
    public void update(ListFilter listFilter) {
        ListFilterCategory listFilterCategory = (ListFilterCategory) listFilter;
        // Replaces rather than merges this filter's selection with that of the given filter, which
        // must be a ListFilterCategory.
        selectedCategories.clear();
        selectedCategories.addAll(listFilterCategory.selectedCategories);
    }

    @Override
    public String query() {
        String whereTemplatePostfix = "";
        if (!selectedCategories.isEmpty()) {
            String where = "";

            // With selected ids 5 and a'b, the condition is c.id = '5' or c.id = 'a''b', with
            // single quotes doubled inside each literal; it replaces ":where" in the template and
            // gets an " AND " prefix. With nothing selected, query returns an empty string.
            for (int i = 0; i < selectedCategories.size(); i++) {
                if (TextUtils.isEmpty(where)) {
                    where = "c.id = " + "'" + selectedCategories.get(i).getId().replaceAll("'", "''") + "'";
                } else {
                    where = where + " or c.id = " + "'" + selectedCategories.get(i).getId().replaceAll("'", "''") + "'";
                }
            }

            String whereTemplateResult = whereTemplate.replace(":where", where);
            whereTemplatePostfix = " AND " + whereTemplateResult;
        }

        return whereTemplatePostfix;
    }

    public String getSql() {
        return sql;
    }

    public List<Category> getCategories() {
        return categories;
    }

    public void setCategories(List<Category> categories) {
        this.categories = categories;
    }

    public List<Category> getSelectedCategories() {
        return selectedCategories;
    }

}
