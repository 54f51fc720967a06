package com.syrivel.android.uicomponents.livetile.tile;

import android.view.View;
import android.widget.TextView;

import com.syrivel.android.R;
import com.syrivel.presentation.utils.ColorParser;

/**
 * Applies the tile's style, a text colour for its title and label, after the decorated tile is
 * bound. Without a style the tile is left as bound.
 */
class StyleDecorator implements Tile {

    private final AbstractTile decoratedTile;
    private final String style;

    StyleDecorator(AbstractTile decoratedTile, String style) {
        this.decoratedTile = decoratedTile;
        this.style = style;
    }

    @Override
    public String getTitle() {
        return decoratedTile.getTitle();
    }

    @Override
    public String getLabel() {
        return decoratedTile.getLabel();
    }

    @Override
    public String getAction() {
        return decoratedTile.getAction();
    }

    @Override
    public Tile applyTo(View view) {
        decoratedTile.applyTo(view);
        if (style != null && !style.isEmpty()) {
            int color = ColorParser.parseColor(style);
            TextView title = view.findViewById(R.id.title_id);
            TextView label = view.findViewById(R.id.label_id);
            if (title != null) {
                title.setTextColor(color);
            }
            if (label != null) {
                label.setTextColor(color);
            }
        }
        return this;
    }
}
