/*
 * Selector layout made of a search box and a location list: each edit in the box filters the list,
 * and a click on a location goes to the listener passed to the constructor.
 */
package com.syrivel.atouch.domain.geolocalization;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.LinearLayout;

import com.syrivel.android.R;
import com.syrivel.editionsmanager.utils.LocalizableResourceUtils;
import com.syrivel.infrastructure.android.view.ClearableEditText;
import com.syrivel.infrastructure.android.view.LocationListView;

public class CurrentUserPositionSelectorView extends LinearLayout {
    /**
     * Assigned in buildView; the text watcher dereferences it, and the watcher is registered only
     * after the assignment, so edits never reach a null list.
     */
    private LocationListView locationListView;
    private final LocationListView.onItemClickListener onItemClickListener;
    /**
     * Only onTextChanged acts, passing the whole current text to the filter, so each edit filters
     * on the full query rather than on the changed characters.
     */
    private final TextWatcher filterTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            locationListView.filter(s);
        }

        @Override
        public void afterTextChanged(Editable s) {}
    };

    public CurrentUserPositionSelectorView(Context context,
                                           LocationListView.onItemClickListener onItemClickListener) {
        super(context);
        this.onItemClickListener = onItemClickListener;
        buildView(context);
    }

    private void buildView(Context context) {
        // Inflates into this view itself, so the ids looked up next are found among its own
        // children.
        inflate(context, R.layout.location_selector_item_layout, this);

        locationListView = findViewById(R.id.exhibitor_list_view);
        locationListView.setOnLocationClickListener(onItemClickListener);
        ClearableEditText textBox = findViewById(R.id.booth_search_box);
        textBox.setHint(LocalizableResourceUtils.INSTANCE.getLocalizedString("search_booth_hint"));
        textBox.addTextChangedListener(filterTextWatcher);
    }
}
