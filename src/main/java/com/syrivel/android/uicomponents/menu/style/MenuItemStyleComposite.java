/*
 * Applies each added style to the same view in insertion order and returns that view; add returns
 * the composite so calls can be chained.
 */
package com.syrivel.android.uicomponents.menu.style;

import android.view.View;

import com.syrivel.android.uicomponents.menu.MenuItemStyle;

import java.util.ArrayList;

public class MenuItemStyleComposite implements MenuItemStyle {

    private final ArrayList<MenuItemStyle> styles = new ArrayList<>();

    public MenuItemStyleComposite add(MenuItemStyle style) {
        this.styles.add(style);
        return this;
    }

    @Override
    public View applyTo(View view) {
        for (MenuItemStyle style : this.styles) {
            style.applyTo(view);
        }
        return view;
    }
}
