package com.syrivel.android.uicomponents.livetile.tile;

import android.view.View;

/**
 * One tile of a live-tile grid: its texts, the smart action run on click, and how it dresses its
 * row view.
 */
public interface Tile {

    String getTitle();

    String getLabel();

    String getAction();

    Tile applyTo(View view);
}
