/*
 * BaseAdapter whose items are MenuItemStyle objects, one per position. getView reuses the recycled
 * row when there is one, or inflates a new row, and then lets that position's style dress it.
 */
package com.syrivel.android.uicomponents.menu.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.syrivel.android.R;
import com.syrivel.android.uicomponents.menu.MenuItemStyle;

import java.util.List;

/**
 * The side (drawer) menu list: one menu_sidebar_item row per menu item, dressed by the item's
 * style each time it is shown.
 */
public class SideBarAdapter extends BaseAdapter {

    private final LayoutInflater inflater;
    private final List<MenuItemStyle> styles;

    /**
     * Package-private, so code outside this package creates the adapter through
     * MenuAdapterFactory.
     */
    SideBarAdapter(LayoutInflater inflater, List<MenuItemStyle> styles) {
        this.inflater = inflater;
        this.styles = styles;
    }

    @Override
    public int getCount() {
        return styles.size();
    }

    @Override
    public Object getItem(int position) {
        return styles.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are plain positions and are not stable when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row still carries the previous item's content, so each style has to set every
        // part it uses.
        View view = convertView != null
                ? convertView
                : inflater.inflate(R.layout.menu_sidebar_item, parent, false);
        // The list shows whatever view the style returns, and MenuItemStyle.NULL returns the row
        // unchanged.
        return styles.get(position).applyTo(view);
    }
}
