package com.syrivel.infrastructure.android.view.map;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import com.syrivel.android.R;

/**
 * Represents a action that is represented by an image button
 */
public abstract class MapImageAction implements MapMenuAction {


    /** The drawable representing this button */
    private final int drawable;


    /** Constructor for this class. */
    protected MapImageAction(final int drawable) {
        this.drawable = drawable;
    }

    /**
     * Each call inflates a new view and does not attach it; the caller adds it to the parent.
     */
    @Override
    public View inflate(final LayoutInflater inflater, final ViewGroup parent) {

        final View view = inflater.inflate(R.layout.map_menu_item, parent, false);
        final ImageButton imageButton = (ImageButton)view.findViewById(R.id.image_button);
        imageButton.setImageResource(this.drawable);

        return view;
    }


}
