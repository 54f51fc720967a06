/*
 * Lists the kinds of objects a search can cover, each paired with its statistics event;
 * SHARED_LOCATION and BOOTH carry null, and SearchSelector searches all of them by default.
 */
package com.syrivel.android.uicomponents.searchView;

import com.syrivel.statistics.data.model.StatisticEvents;

public class SearchSelectorOptions {
    public enum SearchObjectOfInterest {
        EXHIBITOR(StatisticEvents.EXHIBITOR_DETAIL),
        LARGE_PRODUCT(StatisticEvents.LARGE_PRODUCT_DETAIL),
        SESSION(StatisticEvents.SESSION_DETAIL),
        SHARED_LOCATION(null),
        BOOTH(null);

        public final StatisticEvents eventStatType;

        SearchObjectOfInterest(StatisticEvents eventStatType) {
            this.eventStatType = eventStatType;
        }
    }
}
