/*
 * Combines a single-line EditText and a clear button, inflated from a layout, into one view. An
 * internal watcher shows the button only while there is text and forwards every change to one
 * external TextWatcher. Pressing the button empties the field, refocuses it and reports the old
 * text to a TextClearedListener. The setters pass straight through to the inner EditText.
 */
package com.syrivel.infrastructure.android.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.syrivel.android.R;

public class ClearableEditText extends RelativeLayout {

    private EditText editText;
    private Button btnClear;

    private TextWatcher textListener;
    private TextClearedListener textClearedListener;

    public ClearableEditText(Context context, AttributeSet attr) {
        super(context, attr);
        init();
    }

    public ClearableEditText(Context context) {
        super(context);
        init();
    }

    public void setImeOptions( int imeOptions ) {
        editText.setImeOptions(imeOptions);
    }

    private void init() {
        // Inflates into this layout itself, so the children looked up below are found on it.
        inflate(getContext(), R.layout.clearable_edittext_layout, this);
        editText = (EditText) findViewById(R.id.clearable_edit);
        editText.setSingleLine();
        btnClear = (Button) findViewById(R.id.clearable_button_clear);
        // Starts hidden because the field starts empty; the watcher controls visibility from then
        // on.
        btnClear.setVisibility(View.INVISIBLE);
        // Both helpers need editText and btnClear already resolved, so they run after the lookups.
        clearText();
        showHideClearButton();
    }

    void clearText() {
        // clearText only installs the click handler; the clearing itself happens on each click.
        btnClear.setOnClickListener(v -> {
            // The old value is read first because setText("") below replaces it and fires the
            // watcher, which hides the button.
            String oldValue = editText.getText().toString();
            editText.setText("");
            editText.requestFocus();
            sendTextClearedEvent(oldValue);
        });
    }

    private void sendTextClearedEvent(String oldValue) {
        if (textClearedListener != null) {
            textClearedListener.textCleared(oldValue);
        }
    }

    void showHideClearButton() {
        // Installs the single internal watcher. textListener is read at each event, so a watcher
        // set later still receives every change.
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                if (textListener != null) {
                    textListener.afterTextChanged(s);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                if (textListener != null) {
                    textListener.beforeTextChanged(s, start, count, after);
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() > 0) {
                    btnClear.setVisibility(View.VISIBLE);
                } else {
                    btnClear.setVisibility(View.INVISIBLE);
                }
                if (textListener != null) {
                    textListener.onTextChanged(s, start, before, count);
                }
            }
        });
    }

    //--------------------------------------------------- GETTER - SETTER -----------------------------------------------------

    @Override
    public void setOnFocusChangeListener(View.OnFocusChangeListener listener) {
        // Goes to the inner EditText, since that is the view that gains and loses focus, not this
        // layout.
        editText.setOnFocusChangeListener(listener);
    }

    public void setHint(String hint) {
        editText.setHint(hint);
    }

    public void setText(CharSequence text) {
        editText.setText(text);
    }

    public void setSelection(int position) {
        editText.setSelection(position);
    }

    public void setHintTextColor(int color) { editText.setHintTextColor(color); }

    public void setTextColor(int color) { editText.setTextColor(color); }

    public String getText() {
        return this.editText.getText().toString();
    }

    public void setEllipsize(TextUtils.TruncateAt truncateAt) {
        editText.setEllipsize(truncateAt);
    }

    public void addTextChangedListener(TextWatcher watcher) {
        // Replaces any earlier watcher rather than adding another one; passing null stops the
        // forwarding.
        textListener = watcher;
    }

    public void addTextClearedListener(TextClearedListener watcher) {
        // Same single-slot rule: only the last listener set is called.
        textClearedListener = watcher;
    }

    public interface TextClearedListener {
        void textCleared(String oldValue);
    }
}
