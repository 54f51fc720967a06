/*
 * Calls onSearchLocationCleared on a SearchLocationSelectedListener when sent, carrying no data of
 * its own.
 */
package com.syrivel.domain.map.event;

import com.syrivel.activtouch.common.event.Event;
import com.syrivel.domain.map.listener.SearchLocationSelectedListener;

public class OnBoothSelectionClearedEvent implements Event<SearchLocationSelectedListener> {
    @Override
    public void sendTo(SearchLocationSelectedListener listener) {
        listener.onSearchLocationCleared();
    }
}
