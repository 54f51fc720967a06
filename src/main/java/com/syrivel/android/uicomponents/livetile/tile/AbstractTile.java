package com.syrivel.android.uicomponents.livetile.tile;

import android.view.View;

/**
 * Holds the texts and action of a tile. applyTo gives the row the pressed-state background, then
 * lets the subclass bind its own content.
 */
public abstract class AbstractTile implements Tile {

    private final String title;
    private final String label;
    private final String action;

    protected AbstractTile(String title, String label, String action) {
        this.title = title;
        this.label = label;
        this.action = action;
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public String getLabel() {
        return label;
    }

    @Override
    public String getAction() {
        return action;
    }

    @Override
    public Tile applyTo(View view) {
        view.setBackgroundResource(android.R.drawable.list_selector_background);
        bindView(view);
        return this;
    }

    protected abstract void bindView(View view);
}
