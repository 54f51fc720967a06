/*
 * Bus message tying a view group to whether it is now visible to the user.
 */
package com.syrivel.atouch.infrastructure.android.application.event;

import android.view.ViewGroup;

public class OnLocalVisibilityChangedEvent {
    private final ViewGroup viewGroup;
    private final boolean isVisibleToUser;

    /**
     * The flag comes first and the view group second, the reverse of the field order.
     */
    public OnLocalVisibilityChangedEvent(boolean isVisibleToUser, final ViewGroup viewGroup) {
        this.viewGroup = viewGroup;
        this.isVisibleToUser = isVisibleToUser;
    }

    public ViewGroup getViewGroup() {
        return this.viewGroup;
    }

    public boolean isVisibleToUser() {
        return this.isVisibleToUser;
    }

}
