/*
 * Builds the ordered list of filters for a view from an XML filter definition, fills category
 * filters with rows from the current edition database, and hands out copies for editing. The order
 * set by filterLoad is what the adapter's group positions and updateListFilter's index matching
 * both rely on. filterLoadCategories only affects category filters that filterLoad has already
 * added.
 */
package com.syrivel.android.uicomponents.entitylistview.filter;

import android.text.TextUtils;

import com.syrivel.android.core.appdriver.element.ElementType;
import com.syrivel.android.uicomponents.entitylistview.items.Category;
import com.syrivel.atouch.infrastructure.appdriver.AppDriverItemReader;
import com.syrivel.infrastructure.android.db.CurrentEditionQueryFactory;
import com.syrivel.infrastructure.plist.XMLNode;

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

public class FilterProvider {

    /**
     * The shared master list; getFilters returns this same reference, so changes made through it
     * are seen here.
     */
    private final List<ListFilter> listFilters = new ArrayList<>();

    public void filterLoad(XMLNode view) {
        try {
            // Without a FILTERREF attribute nothing is read and the list is left as it was.
            String ref = view.getAttribute(ElementType.FILTERREF.name());

            if (!TextUtils.isEmpty(ref)) {
                AppDriverItemReader readerApd = new AppDriverItemReader();
                XMLNode filter = readerApd.readFilter(ref);

                List<XMLNode> filterList = filter.getChildNodes();

                for (XMLNode node: filterList) {
                    if (node.getNodeName().equals(ElementType.CATEGORYMULTISELECTS.name())) {
                        // Each CATEGORYMULTISELECTS block needs one WHERETEMPLATE, shared by all
                        // category filters it contains; a missing required tag makes get(0) throw,
                        // which lands in the catch below.
                        String whereTemplate = node.getChildNodesByTag(ElementType.WHERETEMPLATE.name()).get(0).getContent();
                        List<XMLNode> categoryList = node.getChildNodes();

                        // Children are handled in document order, so separators and categories
                        // appear in the list exactly as they are interleaved in the XML; any other
                        // child tag, including WHERETEMPLATE, is skipped.
                        for (XMLNode category: categoryList) {
                            if (category.getNodeName().equals(ElementType.CATEGORYMULTISELECT.name())) {
                                String sql = category.getChildNodesByTag(ElementType.SQL.name()).get(0).getContent();
                                String title = category.getChildNodesByTag(ElementType.TITLE.name()).get(0).getContent();

                                ListFilterCategory listFilterCategory = new ListFilterCategory(title, whereTemplate, sql);
                                listFilters.add(listFilterCategory);
                            } else if (category.getNodeName().equals(ElementType.SEPARATOR.name())) {
                                String title = category.getChildNodesByTag(ElementType.TITLE.name()).get(0).getContent();
                                String color = category.getChildNodesByTag(ElementType.COLOR.name()).get(0).getContent();

                                ListFilterCategorySeparator listFilterCategorySeparator = new ListFilterCategorySeparator(title, color);
                                listFilters.add(listFilterCategorySeparator);
                            }
                        }
                    } else if (node.getNodeName().equals(ElementType.TOGGLE.name())) {
                        String title = node.getChildNodesByTag(ElementType.TITLE.name()).get(0).getContent();
                        String where = node.getChildNodesByTag(ElementType.WHERE.name()).get(0).getContent();
                        // ICON is optional, and the empty default is what the adapter treats as
                        // having no icon.
                        String icon = "";

                        if (node.getChildNodesByTag(ElementType.ICON.name()).size() > 0) {
                            icon = node.getChildNodesByTag(ElementType.ICON.name()).get(0).getContent();
                        }

                        ListFilterToggle listFilterToggle = new ListFilterToggle(title, where, icon);
                        listFilters.add(listFilterToggle);
                    }
                }
            }
        } catch (Exception e) {
            // Any failure discards the whole list, including filters added before the failing node
            // or by earlier calls, so a partly parsed definition is not kept.
            listFilters.clear();
            Timber.e(e);
        }
    }

    public void filterLoadCategories() {
        // Runs each category filter's own SQL against the current edition and maps every row to a
        // Category; other filter types are left untouched.
        for (ListFilter filter: listFilters) {
            if (filter.getType() == ListFilter.TYPE.CATEGORY) {
                ListFilterCategory listFilterCategory = (ListFilterCategory) filter;
                listFilterCategory.setCategories(CurrentEditionQueryFactory.INSTANCE
                        .buildShowDataQuery(listFilterCategory.getSql())
                        .list(Category::new));
            }
        }
    }

    public List<ListFilter> copyListFilter() {
        List<ListFilter> newListFilter = new ArrayList<>();

        try {
            for (ListFilter filter: listFilters) {
                // Clones are handed out so the adapter can change selections without touching
                // these originals; if a clone throws, only the filters copied before it are
                // returned.
                newListFilter.add((ListFilter) filter.clone());
            }
        } catch (CloneNotSupportedException e) {
            Timber.d(e);
        }

        return newListFilter;
    }

    public void updateListFilter(List<ListFilter> newList) {
        // Matching is by index, so newList must be no longer than this list and must hold the same
        // filter type at each position, as a list from copyListFilter does, because each update
        // casts its argument. For example, copies [category, toggle] are written into originals 0
        // and 1.
        for (int i = 0; i < newList.size(); i++) {
            ListFilter listFilter = newList.get(i);

            ListFilter filter = listFilters.get(i);
            filter.update(listFilter);
        }
    }

    public List<ListFilter> getFilters() {
        return listFilters;
    }

    public boolean isEmpty() {
        return listFilters.isEmpty();
    }

}
