/*
 * Wraps a search bar and a vertical RecyclerView into one view that turns typed text into search
 * results. Each text change reported by SearchSelectorBar updates searchQuery and makes sure the
 * results adapter and its sticky-header decoration are attached. It then clears the adapter's rows
 * and asks it to load rows for the query, floor id and object set. A separate one-second pause
 * timer sends the typed term as a statistics event. Closing the bar clears the rows and notifies
 * the OnSearchSelectorListener. setAdapters must supply the adapter before any query arrives,
 * since every load casts and uses the attached adapter.
 */
package com.syrivel.android.uicomponents.searchView;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.syrivel.android.R;
import com.syrivel.android.core.utils.StringUtils;
import com.syrivel.android.uicomponents.searchView.SearchSelectorOptions.SearchObjectOfInterest;
import com.syrivel.android.uicomponents.searchView.listview.AbstractSearchSelectorAdapter;
import com.syrivel.android.uicomponents.searchView.listview.SearchResultsItemDecoration;
import com.syrivel.statistics.data.model.StatisticEvents;
import com.syrivel.statistics.domain.repository.StatisticRepository;

import java.util.EnumSet;

/**
 * This View uses {@link SearchSelectorBar} widget
 * to display a searchBar and lists of search results
 */
public class SearchSelector extends FrameLayout {

    /**
     * Object kinds passed to every load; starts as all of them and is reset to all if found null.
     */
    private EnumSet<SearchObjectOfInterest> searchObjectOfInterest = EnumSet.allOf(SearchObjectOfInterest.class);
    /**
     * Latest query text, empty until the bar reports a change or a submit.
     */
    private String searchQuery = "";

    private OnSearchSelectorListener listener;

    private SearchSelectorBar searchView;

    private RecyclerView recyclerView;

    private AbstractSearchSelectorAdapter searchResultsAdapter;
    private SearchResultsItemDecoration searchResultsItemDecoration;

    /**
     * Tracks which list mode is attached; initAdapter compares the old and new value when deciding
     * whether to reattach.
     */
    private SearchViewMode viewMode;


    public SearchSelector(@NonNull Context context) {
        this(context, null);
    }

    public SearchSelector(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SearchSelector(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Initialize the view.
     */
    private void init() {
        // Inflating must come first because both init steps look up child views of the inflated
        // layout.
        inflate(getContext(), R.layout.search_selector, this);
        initRecyclerView();
        initSearchView();
    }

    private void initSearchView() {
        searchView = findViewById(R.id.search_selector_materialSearchView);
        viewMode = SearchViewMode.SEARCH_RESULTS;

        // Runs after the bar has closed: drops the rows currently shown, then notifies the outer
        // listener if one is set.
        searchView.setSearchViewListener(() -> {
            ((AbstractSearchSelectorAdapter) recyclerView.getAdapter()).clearDataRows();

            if (listener != null) {
                listener.onSearchSelectorClose();
            }
        });

        searchView.setQueryTextChangeListener(new SearchSelectorBar.OnQueryTextChangeListener() {

            // Timer for the statistics event, separate from the bar's own 150 ms delay before it
            // reports text.
            private static final int TYPING_STATS_INACTIVITY_TIMEOUT_MS = 1000;
            private Runnable statsRunnable = null;

            @Override
            public boolean onQueryTextSubmit(String query) {
                searchQuery = query;
                SearchSelector.this.onQueryTextSubmit();

                // Returning false makes SearchSelectorBar.onSubmitQuery close the bar and clear
                // its text after the reload.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Each change cancels the pending stats send and schedules a new one, so only text
                // left unchanged for 1000 ms is reported; typing a, ab, abc within a second sends
                // just abc.
                searchView.removeCallbacks(statsRunnable);
                statsRunnable = () -> {
                    sendTypingSearchTermStats(newText);
                };
                searchView.postDelayed(statsRunnable, TYPING_STATS_INACTIVITY_TIMEOUT_MS);

                // Stored before reloading because onQueryTextChange reads searchQuery rather than
                // the argument.
                searchQuery = newText;
                initAdapter();
                SearchSelector.this.onQueryTextChange();

                return false;
            }
        });
    }

    /**
     * Null or empty text produces no event, so clearing the field is not recorded.
     */
    private void sendTypingSearchTermStats(String newText) {
        if (StringUtils.isNotNullAndNotEmpty(newText)) {
            StatisticRepository.INSTANCE.send(StatisticEvents.DO_BOOTH_SEARCH, "Map", newText);
        }
    }

    private void initAdapter() {
        // Keeps the previous mode so the check below can tell whether it changed.
        SearchViewMode oldMode = viewMode;
        viewMode = SearchViewMode.SEARCH_RESULTS;
        // Adapter and decoration are attached only when none is attached yet, the adapter was
        // replaced or the mode changed; doing it on every keystroke would add the decoration again
        // each time.
        if (recyclerView.getAdapter() == null || recyclerView.getAdapter() != searchResultsAdapter || oldMode != viewMode) {
            switch (viewMode) {
                case SEARCH_RESULTS:
                    recyclerView.addItemDecoration(searchResultsItemDecoration);
                    recyclerView.setAdapter(searchResultsAdapter);
                    break;
            }
        }
    }

    public String getFloorId() {
        return "";
    }

    private void initRecyclerView() {
        recyclerView = findViewById(R.id.search_selector_listView);
        final LinearLayoutManager llm = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(llm);
        //  show vertical Scrollbar
        recyclerView.setVerticalScrollBarEnabled(true);
    }

    public void setListener(OnSearchSelectorListener listener) {
        this.listener = listener;
    }

    /**
     * Always clears before loading so rows from the previous query never mix with new ones; relies
     * on an AbstractSearchSelectorAdapter being attached.
     */
    private void onQueryTextChange() {
        AbstractSearchSelectorAdapter adapter = (AbstractSearchSelectorAdapter) recyclerView.getAdapter();
        adapter.clearDataRows();
        if (this.searchObjectOfInterest == null) {
            searchObjectOfInterest = EnumSet.allOf(SearchObjectOfInterest.class);
        }
        adapter.loadDataRows(this.searchQuery, getFloorId(), searchObjectOfInterest);
    }

    /**
     * Submitting reloads exactly as a text change does.
     */
    private void onQueryTextSubmit() {
        onQueryTextChange();
    }

    public void openSearch() {
        searchView.openSearch();
    }

    /**
     * The old decoration and adapter are detached first so initAdapter finds no adapter, attaches
     * the new pair, and only one decoration stays on the list.
     */
    public void setAdapters(AbstractSearchSelectorAdapter adapter) {
        searchResultsAdapter = adapter;

        if (searchResultsItemDecoration != null) {
            recyclerView.removeItemDecoration(searchResultsItemDecoration);
            recyclerView.setAdapter(null);
        }
        // The decoration draws a sticky header of the configured pixel height at each position
        // isSection marks.
        searchResultsItemDecoration = new SearchResultsItemDecoration(getContext().getResources().getDimensionPixelSize(R.dimen.search_selector_sticky_header_height), true, new SearchResultsItemDecoration.SectionCallback() {
            @Override
            public boolean isSection(int position) {
                // A row starts a section when it is first or when its entity type string begins
                // with a different first character than the row above; types EXHIBITOR then
                // SESSION start a new section, EXHIBITOR twice does not.
                return position == 0 ||
                        !adapter.getDataRowsItem(position).getEntityType().toString().substring(0, 1)
                                .equals(adapter.getDataRowsItem(position - 1).getEntityType().toString().substring(0, 1));
            }

            @Override
            public CharSequence getSectionHeader(int position) {
                // Header text is the count text the adapter gives for this row's entity type.
                return adapter.getEntityItemsCount(adapter.getDataRowsItem(position).getEntityType());
            }
        });

        initAdapter();
        // Reloads at once with the stored query so the new adapter shows results without waiting
        // for typing.
        onQueryTextChange();
    }

    /**
     * Opens first because openSearch empties the field when it opens; passing false sets the text
     * without submitting, and the bar's text watcher then reports it after its delay.
     */
    public void setQueryText(String text) {
        this.searchView.openSearch();
        this.searchView.setQuery(text, false);
    }

    public interface OnSearchSelectorListener {
        void onSearchSelectorClose();
    }

    private enum SearchViewMode {
        SUGGESTIONS,
        SEARCH_RESULTS
    }
}
