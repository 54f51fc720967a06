/*
 * Lets the user pick an exhibitor booth from a filterable list and returns the choice to the
 * calling activity as a result. buildView places a search bar and an ExhibitorListView in the
 * layout's container, and every text change in the search field is passed to the list's filter.
 * When the list reports a selection through its callback, the six values are copied into fields
 * and packed into a result Intent under the public key constants. The activity then finishes with
 * RESULT_OK. Callers can preset the search hint and the initial search text through the two
 * INTENT_KEY extras.
 */
package com.syrivel.android.gui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.textfield.TextInputLayout;
import com.syrivel.android.R;
import com.syrivel.editionsmanager.utils.LocalizableResourceUtils;
import com.syrivel.infrastructure.android.view.ExhibitorListView;

public class LocationSelectionActivity extends AppCompatActivity {

    /**
     * Keys for the result extras written in returnSelectedExhibitorToParentActivity; the caller
     * reads the selection back with these.
     */
    public static final String BOOTH_NUMBER = "boothNumber";
    public static final String EXHIBITOR_NAME = "exhibitorName";
    public static final String BOOTH_FOREIGN_OBJECT_ID = "foreignObjectId";
    public static final String EXHIBITOR_FOREIGN_ID = "exhibitorForeignId";
    public static final String EXHIBITOR_ID = "exhibitorId";
    /**
     * Optional input extras read in buildView: the first replaces the localized default hint, and
     * the second prefills the search text.
     */
    public static final String INTENT_KEY_CUSTOM_HINT_TEXT = "INTENT_KEY_CUSTOM_HINT_TEXT";
    public static final String INTENT_KEY_DEFAULT_SEARCH = "INTENT_KEY_DEFAULT_SEARCH";
    public static final String BOOTH_GEO_ZONE_ID = "boothGeoZoneId";

    /**
     * Selection state set by the list callback just before the result is sent; the empty-string
     * and zero defaults are what gets returned for any value nothing overwrote.
     */
    private String boothNumber = "";
    private String exhibitorName = "";
    private String boothForeignObjectId = "";
    private String exhibitorForeignId = "";
    private String geozoneId = "";
    private int exhibitorID = 0;

    private ExhibitorListView exhibitorListView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_location_search);
        buildView();
    }

    private void buildView() {

        LinearLayout view = findViewById(R.id.location_search_view_container);
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

        LinearLayout locationSearchBar = (LinearLayout) getLayoutInflater().inflate(R.layout.location_search_bar_layout,
                null);

        LayoutParams searchBarLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

        // These margins and padding are raw pixel values, so the spacing varies with screen
        // density.
        searchBarLayoutParams.setMargins(10, 20, 10, 0);
        locationSearchBar.setPadding(0, 10, 0, 20);
        view.addView(locationSearchBar, searchBarLayoutParams);

        // The lambda parameters shadow the fields of the same names, so each assignment qualifies
        // the field with LocationSelectionActivity.this; without it each parameter would just be
        // assigned to itself.
        exhibitorListView = new ExhibitorListView(this,
                (exhibitorName, boothNumber, boothForeignObjectId, geozoneId, exhibitorID, exhibitorForeignId) -> {
                    LocationSelectionActivity.this.exhibitorName = exhibitorName;
                    LocationSelectionActivity.this.boothNumber = boothNumber;
                    LocationSelectionActivity.this.boothForeignObjectId = boothForeignObjectId;
                    LocationSelectionActivity.this.geozoneId = geozoneId;
                    LocationSelectionActivity.this.exhibitorID = exhibitorID;
                    LocationSelectionActivity.this.exhibitorForeignId = exhibitorForeignId;
                    returnSelectedExhibitorToParentActivity();
                });

        EditText searchEditText = findViewById(R.id.location_selection_search_editText);
        TextInputLayout textInputLayout = findViewById(R.id.locationTextEditor_textInput);
        searchEditText.setHint(LocalizableResourceUtils.INSTANCE.getLocalizedString("session_selection"));
        // The watcher is attached before the default search text is set, so a prefilled
        // INTENT_KEY_DEFAULT_SEARCH value goes through onTextChanged and filters the list at once;
        // exhibitorListView must already exist here or that filter call would fail.
        searchEditText.addTextChangedListener(filterTextWatcher);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null && bundle.containsKey(INTENT_KEY_CUSTOM_HINT_TEXT)) {
            searchEditText.setHint(bundle.getString(INTENT_KEY_CUSTOM_HINT_TEXT));
        }
        if ((bundle != null) && bundle.containsKey(INTENT_KEY_DEFAULT_SEARCH)) {
            searchEditText.setText(bundle.getString(INTENT_KEY_DEFAULT_SEARCH));
        }
        textInputLayout.setSelected(false);
        textInputLayout.setFocusable(true);
        textInputLayout.setFocusableInTouchMode(true);
        view.addView(exhibitorListView, layoutParams);
    }

    private final TextWatcher filterTextWatcher = new TextWatcher() {

        @Override
        public void afterTextChanged(Editable s) {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Each change passes the full current text to the filter, not just the changed range.
            exhibitorListView.filter(s);
        }
    };

    protected void returnSelectedExhibitorToParentActivity() {
        Intent data = new Intent();
        data.putExtra(BOOTH_NUMBER, boothNumber);
        data.putExtra(EXHIBITOR_NAME, exhibitorName);
        data.putExtra(BOOTH_FOREIGN_OBJECT_ID, boothForeignObjectId);
        data.putExtra(BOOTH_GEO_ZONE_ID, geozoneId);
        data.putExtra(EXHIBITOR_ID, exhibitorID);
        data.putExtra(EXHIBITOR_FOREIGN_ID, exhibitorForeignId);
        // The keyboard is hidden before finishing, while this activity's window still exists.
        hideKeyboard();
        setResult(RESULT_OK, data);
        finish();
    }

    private void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager)
                getSystemService(Context.INPUT_METHOD_SERVICE);
        // The list view's window token identifies this activity's window; HIDE_NOT_ALWAYS leaves a
        // keyboard that the user explicitly forced open.
        imm.hideSoftInputFromWindow(exhibitorListView.getWindowToken(),
                InputMethodManager.HIDE_NOT_ALWAYS);
    }

}
