/*
 * Lets the user pick a session from a filterable list and returns its name, location, start and
 * end dates and id to the caller in a RESULT_OK intent. An optional filter string extra, parsed
 * with the SQLite date format, is passed to the list as a date. Typing in the search field filters
 * the list further. Selecting an item copies its values into the protected fields, then builds the
 * result, hides the keyboard and finishes.
 */
package com.syrivel.infrastructure.android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;

import androidx.appcompat.app.AppCompatActivity;

import com.syrivel.android.R;
import com.syrivel.android.core.utils.StringUtils;
import com.syrivel.database.utils.SQLiteSimpleDateFormat;
import com.syrivel.infrastructure.android.view.SessionListView;

import java.util.Date;

public class SessionSelectorActivity extends AppCompatActivity {

    /**
     * LOCATION through SESSION_ID are keys of the result intent, while SESSION_DATE_FILTER_KEY is
     * read from the incoming intent.
     */
    public static final String LOCATION = "location";
    public static final String START_DATE = "startDate";
    public static final String END_DATE = "endDate";
    public static final String SESSION_DATE_FILTER_KEY = "filter";
    public static final String SESSION_NAME = "sessionName";
    public static final String SESSION_ID = "id";
    /**
     * Filled by the selection callback and read when the result intent is built.
     */
    protected String location = "";
    protected String sessionName = "";
    protected Date sessionStart;
    protected Date sessionEnd;
    /**
     * Stays 0 until a session is selected.
     */
    protected Integer foreignObjectId = 0;
    private EditText boothLocationEditText;
    private SessionListView sessionListView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_location_search);
        LinearLayout searchLocationContainer = (LinearLayout) findViewById(R.id.location_search_view_container);
        LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Inflated without a parent, so its layout parameters come from searchParams when it is
        // added.
        LinearLayout locationSearchBarView = (LinearLayout) getLayoutInflater().inflate(R.layout.location_search_bar_layout, null);
        LayoutParams searchParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Margins and padding are raw pixel values, not density-scaled.
        searchParams.setMargins(10, 20, 10, 0);
        locationSearchBarView.setPadding(0, 10, 0, 20);
        searchLocationContainer.addView(locationSearchBarView, searchParams);
        final Bundle extras = getIntent().getExtras();

        // Stays null when there are no extras, or when the filter is missing, empty or cannot be
        // parsed; that null is what the list receives.
        Date filter = null;
        if (extras != null) {
            String value = "";
            if (extras.containsKey(SESSION_DATE_FILTER_KEY)) {
                value = extras.getString(SESSION_DATE_FILTER_KEY);
            }
            if (StringUtils.isNotNullAndNotEmpty(value)) {
                try {
                    // Any parse failure is ignored and leaves filter null.
                    filter = SQLiteSimpleDateFormat.INSTANCE.getSQLDateFormat().parse(value);
                } catch (Exception ignored) {
                }
            }
        }

        // The callback parameters shadow the fields, hence the explicit
        // SessionSelectorActivity.this qualifiers.
        sessionListView = new SessionListView(this, (
                    sessionName,
                    location,
                    sessionStart,
                    sessionEnd,
                    foreignObjectId) -> {
            SessionSelectorActivity.this.sessionName = sessionName;
            SessionSelectorActivity.this.location = location;
            SessionSelectorActivity.this.sessionStart = sessionStart;
            SessionSelectorActivity.this.sessionEnd = sessionEnd;
            SessionSelectorActivity.this.foreignObjectId = foreignObjectId;
            returnSelectedSessionToParentActivity();
        }, filter);
        // The field lives in the inflated search bar, which was already added to the container, so
        // findViewById can reach it.
        boothLocationEditText = (EditText) findViewById(R.id.location_selection_search_editText);
        // Attached after sessionListView is created because the watcher calls into it.
        boothLocationEditText.addTextChangedListener(filterTextWatcher);
        searchLocationContainer.addView(sessionListView, params);

    }

    /**
     * A field initializer runs before onCreate, but sessionListView is only used once text
     * changes, by which point it exists.
     */
    private final TextWatcher filterTextWatcher = new TextWatcher() {

        @Override
        public void afterTextChanged(Editable s) {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // The list is filtered on every change using the full current text.
            sessionListView.filter(s);
        }
    };

    protected void returnSelectedSessionToParentActivity() {
        Intent returnIntent = new Intent();
        returnIntent.putExtra(LOCATION, location);
        returnIntent.putExtra(SESSION_NAME, sessionName);
        // Dates are stored as Serializable extras and are null if the callback supplied null.
        returnIntent.putExtra(START_DATE, sessionStart);
        returnIntent.putExtra(END_DATE, sessionEnd);
        returnIntent.putExtra(SESSION_ID, foreignObjectId);

        // The keyboard is hidden before finish while the list's window token is still valid.
        hideKeyboard();
        setResult(RESULT_OK, returnIntent);
        finish();
    }

    private void hideKeyboard() {
        final InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(sessionListView.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }
}
