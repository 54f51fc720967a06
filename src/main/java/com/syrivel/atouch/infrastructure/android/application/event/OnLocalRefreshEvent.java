package com.syrivel.atouch.infrastructure.android.application.event;

import android.view.ViewGroup;

/**
 * Event message that can be used to propagate a local refresh action from some internal
 * class towards the view responsible with the display of some data visualizer.
 */
public class OnLocalRefreshEvent {
    /**
     * Identifies the view to refresh; it is stored without a null check.
     */
    final ViewGroup viewGroup;

    public OnLocalRefreshEvent(final ViewGroup groupView) {
        this.viewGroup = groupView;
    }

    public ViewGroup getViewGroup() {
        return this.viewGroup;
    }
}
