/*
 * An adapter for search results that loads rows by booth id rather than by typed text.
 * loadDataRows drops the previous rows and calls the inherited loadData with the booth id as the
 * only term. The overrides give each of three entity types its booth-id query from string
 * resources and pass the terms through unchanged as query parameters.
 */
package com.syrivel.android.map.panels;

import android.content.Context;

import com.syrivel.android.R;
import com.syrivel.android.uicomponents.searchView.SearchSelectorOptions;
import com.syrivel.android.uicomponents.searchView.listview.AbstractSearchSelectorAdapter;
import com.syrivel.android.uicomponents.searchView.listview.SearchSelectorResultsAdapter;

import java.util.EnumSet;

public class FloorPlanLocationListAdapter extends SearchSelectorResultsAdapter {

    public FloorPlanLocationListAdapter(Context context, AbstractSearchSelectorAdapter.OnSearchViewAdapterListener listener) {
        super(context,listener);
    }

    @Override
    public void loadDataRows(String boothId, String searchString, EnumSet<SearchSelectorOptions.SearchObjectOfInterest> searchOptions) {
        // The search string is ignored. Rows are cleared first so that rows from the previous
        // booth do not remain next to the new ones.
        clearDataRows();
        loadData(searchOptions, new String[]{boothId});
    }

    @Override
    protected String getEntityQuery(SearchSelectorOptions.SearchObjectOfInterest entity) {
        String q;
        switch (entity) {
            case EXHIBITOR:
                q = getContext().getString(R.string.sql_search_view_EXHIBITOR_by_boothId);
                break;
            case LARGE_PRODUCT:
                q = getContext().getString(R.string.sql_search_view_LARGE_PRODUCT_by_boothId);
                break;
            case SESSION:
                q = getContext().getString(R.string.sql_search_view_SESSION_by_boothId);
                break;
            default:
                // Any entity type other than these three gets an empty query string.
                q = "";
        }
        return q;
    }

    @Override
    protected String[] getEntityQueryParameters(SearchSelectorOptions.SearchObjectOfInterest entity, String[] terms) {
        // The terms are returned unchanged, so the single booth id is the parameter for every
        // type's query.
        return terms;
    }
}
