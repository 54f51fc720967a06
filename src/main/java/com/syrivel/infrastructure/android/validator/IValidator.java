package com.syrivel.infrastructure.android.validator;

import android.view.View;

/**
 * Checks the value of a form view and shows an error on it when invalid.
 */
public interface IValidator {
    Boolean isValid();

    void attachView(View view);

    /**
     * Shows (or clears) the error on the attached view.
     */
    void validate();

    void setErrorMessage(String errorMsg);
}
