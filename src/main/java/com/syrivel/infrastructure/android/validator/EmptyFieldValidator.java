/*
 * Checks that a bound text field holds text or that a bound spinner has a selected item, and shows
 * the error on an enclosing TextInputLayout or on the field itself. attachView wires focus and
 * text listeners that call validate. firstValidation holds back the first focus change and an
 * empty first edit, so an untouched field shows no error.
 */
package com.syrivel.infrastructure.android.validator;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputLayout;
import com.syrivel.editionsmanager.utils.LocalizableResourceUtils;

public class EmptyFieldValidator implements IValidator {

    private TextView edit;
    private Spinner spinner;
    private String errorMsg;

    private Boolean firstValidation = true;

    @Override
    public Boolean isValid() {
        // Either view is enough to pass; with nothing attached, the result is false.
        return ((edit != null) && (edit.getText().length() > 0)) || ((spinner != null) && (spinner.getSelectedItem() != null));
    }

    @Override
    public void attachView(View view) {
        if (view instanceof TextView) {
            this.edit = (TextView) view;
            edit.setOnFocusChangeListener((v, hasFocus) -> {
                if (firstValidation) {
                    firstValidation=false;
                } else {
                    validate();
                }
            });
            // A focusable field skips its first focus change; a non-focusable one validates from
            // the first change on.
            firstValidation = edit.isFocusable();
            edit.addTextChangedListener(new TextWatcher() {
                @Override
                public void afterTextChanged(Editable s) {
                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                    // Before any validation has run, an edit that leaves the field empty is
                    // ignored; every later edit validates.
                    if (!firstValidation || s.length() > 0) {
                        validate();
                    }

                    firstValidation = false;
                }
            });
        } else if (view instanceof Spinner) {
            this.spinner = (Spinner) view;
        }
    }

    @Override
    public void validate() {

        if (edit != null) {
            // A valid field gets null, which clears the error; otherwise a message set through
            // setErrorMessage wins over the localized default.
            String message = isValid() ? null : errorMsg != null ? errorMsg : LocalizableResourceUtils.INSTANCE.getLocalizedString("empty_field_error");
            // When the grandparent is a TextInputLayout, the error goes there so the layout
            // displays it; otherwise the view displays it itself.
            if (edit instanceof EditText && edit.getParent().getParent() instanceof TextInputLayout) {
                ((TextInputLayout) edit.getParent().getParent()).setError(message);
            } else {
                edit.setError(message);
            }
        }

        if (spinner != null && !isValid()) {
            // An empty spinner is opened so that a choice can be made at once.
            spinner.performClick();
        }

    }

    @Override
    public void setErrorMessage(String errorMsg) {
        this.errorMsg = errorMsg;
    }
}
