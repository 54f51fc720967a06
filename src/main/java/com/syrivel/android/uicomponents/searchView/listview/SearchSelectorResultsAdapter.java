/*
 * Runs a text search against the local database for each requested entity type, turns every
 * matching row into a SearchEntity in one flat list, and binds those entities into result rows.
 * loadDataRows clears the list, builds the query arguments and hands them to loadData, which
 * queries each type in turn, appends its rows grouped by type, records a per-type count label and
 * then refreshes the whole list once. Each bound row shows a remote logo through Glide, falls back
 * to the first letters of the name, and reports clicks to the listener given at construction.
 */
package com.syrivel.android.uicomponents.searchView.listview;

import android.content.Context;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.syrivel.android.R;
import com.syrivel.android.uicomponents.searchView.SearchSelectorOptions;
import com.syrivel.infrastructure.android.db.CurrentEditionQueryFactory;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.EnumSet;
import java.util.HashMap;

import timber.log.Timber;

public class SearchSelectorResultsAdapter extends AbstractSearchSelectorAdapter{

    private final ArrayList<SearchEntity> dataRows = new ArrayList<>();
    /**
     * Filled by loadData with one label per queried type and read back through
     * getEntityItemsCount; entries are overwritten by later searches, not cleared.
     */
    private final HashMap<SearchSelectorOptions.SearchObjectOfInterest, String> entityItemsCount = new HashMap<>();
    private final Context context;
    private final OnSearchViewAdapterListener listener;

    protected View inflateItemLayout() {

        // Inflated without a parent, so layout params from the item's root element are not applied
        // by the inflater.
        return LayoutInflater.from(context).inflate(R.layout.search_selector_result_item, null);
    }

    public SearchSelectorResultsAdapter(Context context, OnSearchViewAdapterListener listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    public SearchSelectorResultsAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SearchSelectorResultsAdapter.ViewHolder(inflateItemLayout());
    }

    @Override
    public void onBindViewHolder(AbstractSearchSelectorAdapter.ViewHolder holder, int position) {
        holder.populate(dataRows.get(position));
    }

    @Override
    public int getItemCount() {
        return dataRows.size();
    }

    public Context getContext() {
        return context;
    }

    @Override
    public void clearDataRows() {
        dataRows.clear();
        notifyDataSetChanged();
    }


    @Override
    public SearchEntity getDataRowsItem(int position) {
        return dataRows.get(position);
    }

    @Override
    public void loadDataRows(String searchQuery, String tabCurrentItemId, EnumSet<SearchSelectorOptions.SearchObjectOfInterest> entityList) {
        // Clearing first means each call shows only the results of this search.
        clearDataRows();

        String startOfSession = CurrentEditionQueryFactory.INSTANCE.resolveShowUTCOffsetSync();
        String endOfSession = startOfSession;

        // The search text is wrapped in % wildcards, e.g. "tea" becomes "%tea%", and the offset
        // value fills both the third and fourth slots.
        String[] selectionArgs = { "%" + searchQuery + "%", tabCurrentItemId, startOfSession, endOfSession };
        loadData(entityList, selectionArgs);
    }

    protected void loadData(EnumSet<SearchSelectorOptions.SearchObjectOfInterest> entityList, String[] searchTokens) {
        for (SearchSelectorOptions.SearchObjectOfInterest entity : entityList) {
            int numberOfFoundItems = 0;
            String query = "";
            Cursor cursor = null;
            try {
                query = getEntityQuery(entity);

                // method resolves min 2 and max 4 tokens
                String[] updSearchTokens = getEntityQueryParameters(entity, searchTokens);

                cursor = CurrentEditionQueryFactory.INSTANCE.buildShowDataCursor(query, updSearchTokens);
                // moveToFirst is false on an empty result, which skips the loop and leaves the
                // count at 0.
                if (cursor != null && cursor.moveToFirst()) {
                    numberOfFoundItems = cursor.getCount();
                    do {
                        SearchEntity searchEntity = new SearchEntity(cursor, entity);
                        dataRows.add(searchEntity);
                    } while (cursor.moveToNext());
                }
            }
            catch (IllegalArgumentException ex) {
                // rejected query or arguments are ignored without logging
            }
            catch (Exception e) {
                Timber.e(e, "Issue with query %s", query);
            }
            finally {
                if (cursor != null && !cursor.isClosed()) {
                    cursor.close();
                }
            }

            // Stored even when the query failed or found nothing, e.g. a failed query yields the
            // type's text followed by " (0)".
            entityItemsCount.put(entity, entity.toString() + " (" + numberOfFoundItems + ")");
        }

        // One refresh after all types are loaded, rather than one per row.
        notifyDataSetChanged();
    }

    /**
     * Each type's SQL comes from a string resource; any type not listed falls through and yields
     * an empty query.
     */
    protected String getEntityQuery(SearchSelectorOptions.SearchObjectOfInterest entityType) {

        String query = "";
        switch (entityType) {
            case EXHIBITOR:
                query = context.getString(R.string.sql_search_view_EXHIBITOR);
                break;
            case SESSION:
                query = context.getString(R.string.sql_search_view_SESSION);
                break;
        }
        return query;
    }

    protected String[] getEntityQueryParameters(SearchSelectorOptions.SearchObjectOfInterest entityType, String[] searchTokens){

        switch (entityType) {
            case EXHIBITOR:
            case SESSION: {
                // For both listed types only the first two arguments, the search pattern and the
                // tab id, are kept and the two offset values are dropped; other types receive the
                // array unchanged.
                searchTokens = Arrays.copyOf(searchTokens, 2);
            }
            break;
        }

        return searchTokens;
    }

    @Override
    public String getEntityItemsCount(SearchSelectorOptions.SearchObjectOfInterest entityType) {
        // Returns null for a type that no load so far has queried.
        return entityItemsCount.get(entityType);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public int getItemViewType(int position) {
        // Every position gets its own view type, so RecyclerView only recycles a holder into the
        // same position it was created for.
        return position;
    }

    protected class ViewHolder extends AbstractSearchSelectorAdapter.ViewHolder {

        private final TextView name;
        private final TextView description;
        private final ImageView logoImageView;
        private final TextView logoTextView;
        private final View clickableView;

        public ViewHolder(View view) {

            super(view);

            clickableView = view;
            name = view.findViewById(R.id.db_name);
            description = view.findViewById(R.id.db_description);
            logoImageView = view.findViewById(R.id.searchView_activity_logo_imageView);
            logoTextView = view.findViewById(R.id.searchView_activity_logo_textView);

        }

        @Override
        public void populate(SearchEntity entity) {

            setTextAndHighlightSearchQuery(name, entity.getName());
            setTextAndHighlightSearchQuery(description, entity.getDescription());

                // getLogoPath returns null when either file column is empty, which sends the row
                // to the text fallback.
                String logoUrl = entity.getLogoPath();
                if (TextUtils.isEmpty(logoUrl)) {
                    setDefaultTextLogo(entity.getName());
                }
                else {
                    // The full URL is the show's resource base URL followed by the relative logo
                    // path.
                    final String EXHIBITOR_LOGO_URL = CurrentEditionQueryFactory.INSTANCE.resolveShowParametersSync().getResourceUrl() + logoUrl;

            Glide.with(clickableView)
                    .load(EXHIBITOR_LOGO_URL)
                    .listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(GlideException e, Object o, Target<Drawable> target, boolean b) {
                            // Returning false lets Glide carry on with its own failure handling on
                            // the target after the text logo is shown.
                            setDefaultTextLogo(entity.getName());
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable drawable, Object o, Target<Drawable> target, DataSource dataSource, boolean b) {
                            // Returning false below lets Glide put the drawable into logoImageView
                            // itself; this callback only swaps which view is visible.
                            logoTextView.setVisibility(View.GONE);
                            logoImageView.setVisibility(View.VISIBLE);

                            return false;
                        }
                    })
                    .into(logoImageView);
        }

            clickableView.setOnClickListener(view -> {
                listener.onSearchItemClick(entity);
            });

        }

        private void setDefaultTextLogo(String name) {
            // Shows up to three leading characters, e.g. "Keynote" gives "Key" and "AI" stays
            // "AI".
            int endIndex =  Math.min(name.length(), 3);
            String logoText = name.substring(0, endIndex);
            logoTextView.setText(logoText);
            logoTextView.setVisibility(View.VISIBLE);
            logoImageView.setVisibility(View.GONE);
        }

        private void setTextAndHighlightSearchQuery(TextView view, String text) {
            view.setText(text);
        }
    }
}
