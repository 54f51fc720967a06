/*
 * Shows the search result page for the query in the "query" extra. On first creation it records
 * the search both as a statistic and as a dated history entry, and each list row reacts to a click
 * through its own selection handler. An edition reset closes the activity.
 */
package com.syrivel.infrastructure.android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.syrivel.android.R;
import com.syrivel.atouch.infrastructure.android.application.event.OnEditionResetEvent;
import com.syrivel.domain.entity.userdata.UserSearch;
import com.syrivel.domain.view.IView;
import com.syrivel.features.statistics.StatisticBridge;
import com.syrivel.infrastructure.android.dataprovider.UserDataProvider;
import com.syrivel.infrastructure.android.view.list.CustomListView;
import com.syrivel.infrastructure.android.view.search.SearchViewItem;
import com.syrivel.statistics.data.model.StatisticEvents;
import com.squareup.otto.Subscribe;

import java.util.Date;

public class SearchActivity extends XMLNodeContentPageActivity {

    @Override
    protected String getPageId() {
        return getString(R.string.search_result_menu_page_id);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final Intent intent = getIntent();
        final String query = intent.getStringExtra("query");
        // Both the statistic and the history entry are written only on the first creation, so a
        // recreated activity does not record the same search again.
        if (savedInstanceState == null) {
            sendStatEvent(query);
            saveSearchHistory(query);
        }
    }

    private void saveSearchHistory(String query) {
        // Stamped with the current time; the query is stored as received, even when the extra was
        // absent.
        UserDataProvider.insert(new UserSearch(new Date(), query));
    }

    private void sendStatEvent(String query) {
        // Sent relative to the current page, with the query and the fixed value "global".
        StatisticBridge.INSTANCE.sendFromCurrentPage(StatisticEvents.DO_SEARCH, query, "global");
    }

    @Override
    public void afterViewAddedToFragment(IView<View> customListView) {
        // The list is looked up by id instead of using the passed view; if it is not found, no
        // click handling is attached.
        CustomListView customList = findViewById(R.id.custom_list_view_id);
        if (customList != null) {
            // The cast assumes every row is a SearchViewItem; any other row type throws
            // ClassCastException when clicked.
            customList.setOnItemClickListener((parentView, view, position, id) -> ((SearchViewItem) view).onSearchSelected());
        }
    }

    @Subscribe
    @Override
    public void onEditionResetEvent(OnEditionResetEvent event) {
        finish();
    }
}
