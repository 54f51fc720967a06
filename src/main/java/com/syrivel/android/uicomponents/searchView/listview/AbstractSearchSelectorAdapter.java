package com.syrivel.android.uicomponents.searchView.listview;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.syrivel.android.uicomponents.searchView.SearchSelectorOptions;

import java.util.EnumSet;

/**
 * Results list of a search selector: rows of several entity types in one flat list, with a count
 * label per type for the section headers.
 */
public abstract class AbstractSearchSelectorAdapter extends RecyclerView.Adapter<AbstractSearchSelectorAdapter.ViewHolder> {

    /**
     * Told when a result row is clicked.
     */
    public interface OnSearchViewAdapterListener {
        void onSearchItemClick(SearchEntity entity);
    }

    public abstract void clearDataRows();

    public abstract SearchEntity getDataRowsItem(int position);

    /**
     * Replaces the rows with those of each requested entity type matching the query.
     */
    public abstract void loadDataRows(String searchQuery, String tabCurrentItemId,
                                      EnumSet<SearchSelectorOptions.SearchObjectOfInterest> entityList);

    public abstract String getEntityItemsCount(SearchSelectorOptions.SearchObjectOfInterest entityType);

    public abstract static class ViewHolder extends RecyclerView.ViewHolder {

        public ViewHolder(View itemView) {
            super(itemView);
        }

        public abstract void populate(SearchEntity entity);
    }
}
