/*
 * Fills a tile's view with a solid background color, parsing the stored color string on every
 * bind, while title, label and action go to AbstractTile.
 */
package com.syrivel.android.uicomponents.livetile.tile;

import android.view.View;

import com.syrivel.presentation.utils.ColorParser;

class ColoredTile extends AbstractTile {
    private final String backgroundColor;

    public ColoredTile(String title, String label, String action, String backgroundColor) {
        super(title, label, action);
        this.backgroundColor = backgroundColor;
    }

    @Override
    protected void bindView(View view) {
        view.setBackgroundColor(ColorParser.parseColor(backgroundColor));
    }
}
