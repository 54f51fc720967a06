/*
 * Provides a search bar made of a back button, a text field and a clear button, and reports its
 * text to an OnQueryTextChangeListener. Every edit updates currentQueryText and the clear button,
 * then restarts a 150 ms timer so the listener gets only the text present once typing pauses.
 * openSearch and closeSearch flip isSearchResultsViewOpenNow and ignore repeated calls. Closing
 * clears the text, hides the keyboard and notifies the OnSearchViewListener. Submitting from the
 * keyboard is off by default and only acts on non-blank text. Styling comes from SearchSelectorBar
 * XML attributes, with the bar height falling back to the theme's action bar size.
 */
package com.syrivel.android.uicomponents.searchView;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.DrawableRes;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;

import com.syrivel.android.R;
import com.syrivel.editionsmanager.utils.LocalizableResourceUtils;

public class SearchSelectorBar extends FrameLayout {

    private static final int ON_TEXT_CHANGED_DELAY_MS = 150;

    /**
     * True between openSearch and closeSearch; makes either call a no-op when repeated.
     */
    private boolean isSearchResultsViewOpenNow;
    /**
     * When false, keyboard submit actions are consumed but do nothing.
     */
    private boolean submitQueryEnabled;
    /**
     * Last text seen, either from the field or from the CharSequence passed to setQuery.
     */
    private CharSequence currentQueryText;
    /**
     * Set only while clearFocus runs, so requestFocus refuses focus during that time.
     */
    private boolean clearingFocus;

    private OnQueryTextChangeListener queryTextChangeListener;
    private OnSearchViewListener searchViewListener;

    private FrameLayout rootLayout;
    private ImageButton backButton;
    private EditText searchInputField;
    private ImageButton clearButton;
    private LinearLayout searchBarLayout;

    private final Context context;

    /**
     * Reads the query when it fires, not when posted, so it delivers the latest text; the
     * listener's return value is ignored.
     */
    private final Runnable delayedTextChangeRunnable = new Runnable() {
        @Override
        public void run() {
            if (queryTextChangeListener != null)
                queryTextChangeListener.onQueryTextChange(getCurrentQuery());
        }
    };

    public SearchSelectorBar(Context context) {
        this(context, null);
    }

    public SearchSelectorBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SearchSelectorBar(Context context, AttributeSet attrs, int defStyle) {
        // defStyle is not passed to super but is still used below to read the styled attributes.
        super(context, attrs);

        this.context = context;
        // init must come before initStyle because the style setters write to child views that init
        // looks up.
        init();
        initStyle(attrs, defStyle);
    }

    private void init() {
        LayoutInflater.from(context)
                .inflate(R.layout.search_selector_bar, this, true);

        rootLayout = findViewById(R.id.search_layout);
        searchBarLayout = rootLayout.findViewById(R.id.search_bar);
        backButton = rootLayout.findViewById(R.id.action_back);
        searchInputField = rootLayout.findViewById(R.id.et_search);
        clearButton = rootLayout.findViewById(R.id.action_clear);

        backButton.setContentDescription(LocalizableResourceUtils.INSTANCE.getLocalizedString("cd_up_button"));
        clearButton.setContentDescription(LocalizableResourceUtils.INSTANCE.getLocalizedString("cd_clear_button"));

        // Back closes the search; the text it clears still goes through the text watcher, so the
        // query listener gets the empty query after the delay.
        backButton.setOnClickListener(v -> closeSearch());

        clearButton.setOnClickListener(v ->
                searchInputField.setText(""));

        initSearchView();
    }

    private void initStyle(AttributeSet attrs, int defStyleAttr) {
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SearchSelectorBar, defStyleAttr, 0);

        if (a != null) {
            // Each attribute is applied only when set in XML, so otherwise the inflated layout's
            // own values stay.
            if (a.hasValue(R.styleable.SearchSelectorBar_searchBackground))
                setBackground(a.getDrawable(R.styleable.SearchSelectorBar_searchBackground));
            if (a.hasValue(R.styleable.SearchSelectorBar_android_textColor))
                setTextColor(a.getColor(R.styleable.SearchSelectorBar_android_textColor,
                        ContextCompat.getColor(context, R.color.black)));
            if (a.hasValue(R.styleable.SearchSelectorBar_android_textColorHint))
                setHintTextColor(a.getColor(R.styleable.SearchSelectorBar_android_textColorHint,
                        ContextCompat.getColor(context, R.color.grey_ton4)));
            if (a.hasValue(R.styleable.SearchSelectorBar_android_hint))
                setHint(a.getString(R.styleable.SearchSelectorBar_android_hint));
            if (a.hasValue(R.styleable.SearchSelectorBar_searchCloseIcon))
                setClearIcon(a.getResourceId(R.styleable.SearchSelectorBar_searchCloseIcon,
                        R.drawable.ic_action_navigation_close));
            if (a.hasValue(R.styleable.SearchSelectorBar_searchBackIcon))
                setBackIcon(a.getResourceId(R.styleable.SearchSelectorBar_searchBackIcon,
                        R.drawable.ic_back));
            if (a.hasValue(R.styleable.SearchSelectorBar_android_inputType))
                setInputType(a.getInteger(R.styleable.SearchSelectorBar_android_inputType, 1));
            // Height is always set: the XML value if given, else the theme's action bar height.
            if (a.hasValue(R.styleable.SearchSelectorBar_searchBarHeight))
                setSearchBarHeight(a.getDimensionPixelSize(R.styleable.SearchSelectorBar_searchBarHeight, getAppCompatActionBarHeight()));
            else
                setSearchBarHeight(getAppCompatActionBarHeight());
            ViewCompat.setFitsSystemWindows(this, a.getBoolean(R.styleable.SearchSelectorBar_android_fitsSystemWindows, false));

            // Returns the TypedArray to the system; it must not be read after this.
            a.recycle();
        }
    }

    private void initSearchView() {
        setSubmitQueryEnabled(false);

        // Any editor action, whatever its id, triggers a submit attempt and is reported as
        // handled.
        searchInputField.setOnEditorActionListener((textView, actionId, keyEvent) -> {
            onSubmitQuery();
            return true;
        });

        searchInputField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                SearchSelectorBar.this.onTextChanged();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // Gaining focus, for example through openSearch, brings up the soft keyboard.
        searchInputField.setOnFocusChangeListener((view, hasFocus) -> {
            if (hasFocus)
                showKeyboard(searchInputField);
        });
    }

    private void showKeyboard(View view) {
        view.requestFocus();

        // No soft keyboard is requested when the configuration reports a hardware keyboard.
        if (!isHardKeyboardAvailable()) {
            InputMethodManager imm = (InputMethodManager)
                    view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);

            if (imm != null) {
                imm.showSoftInput(view, 0);
            }
        }
    }

    private boolean isHardKeyboardAvailable() {
        // Any keyboard type other than KEYBOARD_NOKEYS counts as available.
        return context.getResources().getConfiguration().keyboard != Configuration.KEYBOARD_NOKEYS;
    }

    private void displayClearButton(boolean hasText) {
        clearButton.setVisibility(hasText ? VISIBLE :  GONE);
    }

    protected void setSubmitQueryEnabled(boolean enabled) {
        submitQueryEnabled = enabled;
        int options = searchInputField.getImeOptions();
        // Clears only the action bits with IME_MASK_ACTION before setting SEARCH or UNSPECIFIED,
        // so the other IME flags in options are kept.
        searchInputField.setImeOptions(enabled ? options & ~EditorInfo.IME_MASK_ACTION | EditorInfo.IME_ACTION_SEARCH :
                options & ~EditorInfo.IME_MASK_ACTION | EditorInfo.IME_ACTION_UNSPECIFIED);
    }

    public void openSearch() {
        if (isSearchResultsViewOpenNow) {
            return;
        }
        // Clearing the text fires the text watcher, so the listener receives an empty query 150 ms
        // later.
        searchInputField.setText("");
        searchInputField.requestFocus();
        rootLayout.setVisibility(VISIBLE);
        isSearchResultsViewOpenNow = true;
    }

    private void hideKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager)
                view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);

        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public void closeSearch() {

        if (!isSearchResultsViewOpenNow) {
            return;
        }

        // The cleared text reaches queryTextChangeListener 150 ms later, after searchViewListener
        // has already been called below.
        searchInputField.setText("");
        clearFocus();
        isSearchResultsViewOpenNow = false;

        if (searchViewListener != null)
            searchViewListener.onSearchResultsViewClosed();
    }

    private void onTextChanged() {
        currentQueryText = searchInputField.getText();
        displayClearButton(!TextUtils.isEmpty(currentQueryText));

        // Removing before posting keeps at most one pending callback; any edit within 150 ms of
        // the last one pushes delivery back again.
        removeCallbacks(delayedTextChangeRunnable);
        postDelayed(delayedTextChangeRunnable, ON_TEXT_CHANGED_DELAY_MS);
    }

    private void onSubmitQuery() {
        if (!submitQueryEnabled) {
            return;
        }

        Editable query = searchInputField.getText();

        // Whitespace-only text, such as three spaces, has trimmed length 0 and is not submitted.
        if (query != null && TextUtils.getTrimmedLength(query) > 0) {
            // With no listener, or when it returns false, the bar closes and clears;
            // SearchSelector's listener returns false, so a submit there closes the bar.
            if (queryTextChangeListener == null ||
                    !queryTextChangeListener.onQueryTextSubmit(
                            query.toString())) {
                closeSearch();
                searchInputField.setText("");
            }
        }
    }

    public void setQueryTextChangeListener(OnQueryTextChangeListener listener) {
        queryTextChangeListener = listener;
    }

    public void setSearchViewListener(OnSearchViewListener listener) {
        searchViewListener = listener;
    }

    public void setQuery(CharSequence query, boolean submit) {
        searchInputField.setText(query);
        if (query != null)
            currentQueryText = query;

        // The text watcher already reports the new text; a submit happens only for non-empty text
        // and still needs submitQueryEnabled.
        if (submit && !TextUtils.isEmpty(query))
            onSubmitQuery();
    }

    public void setTextColor(int color) {
        searchInputField.setTextColor(color);
    }

    public void setHintTextColor(int color) {
        searchInputField.setHintTextColor(color);
    }

    public void setHint(CharSequence hint) {
        searchInputField.setHint(hint);
    }

    public void setClearIcon(@DrawableRes int clearIcon) {
        clearButton.setImageResource(clearIcon);
    }

    public void setBackIcon(@DrawableRes int backIcon) {
        backButton.setImageResource(backIcon);
    }

    public void setInputType(int type) {
        searchInputField.setInputType(type);
    }

    public void setSearchBarHeight(int heightInPixels) {
        searchBarLayout.setMinimumHeight(heightInPixels);
        // Setting the layout height as well as the minimum makes the height fixed rather than only
        // a floor; it relies on the layout params set at inflation.
        searchBarLayout.getLayoutParams().height = heightInPixels;
    }

    private int getAppCompatActionBarHeight() {
        TypedValue typedValue = new TypedValue();

        // Resolves the theme's actionBarSize to its dimension resource, then converts that to
        // pixels.
        getContext().getTheme().resolveAttribute(R.attr.actionBarSize, typedValue, true);
        Resources resources = getResources();
        return resources.getDimensionPixelSize(typedValue.resourceId);
    }

    public boolean isOpen() {
        return isSearchResultsViewOpenNow;
    }

    public String getCurrentQuery() {
        // Never null: null or empty text gives the empty string.
        return (TextUtils.isEmpty(currentQueryText)) ? "" : currentQueryText.toString();
    }

    @Override
    public void clearFocus() {
        // While the flag is set, requestFocus returns false, so focus cannot be handed back to
        // this bar during the clear.
        clearingFocus = true;
        hideKeyboard(this);
        super.clearFocus();

        searchInputField.clearFocus();
        clearingFocus = false;
    }

    @Override
    public boolean requestFocus(int direction, Rect previouslyFocusedRect) {
        // Focus requests on the bar are passed to the text field; they fail while clearFocus runs
        // or when the bar is not focusable.
        return !clearingFocus && isFocusable() && searchInputField.requestFocus(direction, previouslyFocusedRect);
    }

    /**
     * Listener notified when the search bar is closed
     */
    public interface OnSearchViewListener {
        void onSearchResultsViewClosed();
    }

    /**
     * Listener to watch search text changes
     */
    public interface OnQueryTextChangeListener {
        /**
         * The bar ignores this return value.
         */
        boolean onQueryTextChange(String newText);

        /**
         * Return false to let the bar close and clear its text after a submit; true keeps it open
         * with its text.
         */
        boolean onQueryTextSubmit(String query);
    }

}
