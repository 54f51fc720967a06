package com.syrivel.infrastructure.android.view.map;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * An entry of the map menu: it makes its own view, and MapMenuView calls performAction when that
 * view is tapped.
 */
public interface MapMenuAction {
    View inflate(LayoutInflater inflater, ViewGroup parent);

    void performAction(View view);
}
