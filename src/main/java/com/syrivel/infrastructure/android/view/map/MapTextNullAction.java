package com.syrivel.infrastructure.android.view.map;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.syrivel.android.R;

/**
 * Represents an action which displays a read-only label. This action can not
 * be performed, so when tapped, nothing will happen.
 */
public class MapTextNullAction implements MapMenuAction {

    private TextView textView;

    /**
     * Works only after inflate, which sets textView. Each inflate rebinds it to the newest view.
     */
    public void setText(final String value) {
        textView.setText(value);
    }

    @Override
    public View inflate(LayoutInflater inflater, ViewGroup parent) {

        final View view = inflater.inflate(R.layout.map_menu_item_readonly_text, parent, false);
        this.textView = (TextView)view.findViewById(R.id.text_button);
        this.textView.setClickable(false);
        return view;
    }


    @Override
    public void performAction(View sourceView) {
        // Nothing
    }

}
