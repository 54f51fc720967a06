/*
 * Static factory that creates the side menu adapter, taking the inflater from the given context.
 */
package com.syrivel.android.uicomponents.menu.adapter;

import android.content.Context;
import android.view.LayoutInflater;

import com.syrivel.android.uicomponents.menu.MenuItemStyle;

import java.util.List;

/**
 * Builds the menu adapters.
 */
public class MenuAdapterFactory {

    /**
     * The style list is handed over as is, and the adapter shows one row per style.
     */
    public static SideBarAdapter newSideBarMenuAdapter(Context context, List<MenuItemStyle> styles) {
        return new SideBarAdapter(LayoutInflater.from(context), styles);
    }
}
