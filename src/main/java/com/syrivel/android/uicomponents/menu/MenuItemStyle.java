package com.syrivel.android.uicomponents.menu;

import android.view.View;

/**
 * Dresses a menu row view (title, icon, badge, click action).
 */
public interface MenuItemStyle {

    /**
     * Leaves the view as it is.
     */
    MenuItemStyle NULL = view -> view;

    View applyTo(View view);
}
