package com.syrivel.infrastructure.android.validator;

import android.view.View;

/**
 * Makes validators already attached to their view.
 */
public final class ValidatorFactory {

    private ValidatorFactory() {
    }

    /**
     * A validator failing while the text view is empty, or the spinner has no selection.
     */
    public static IValidator createEmptyValidator(View view) {
        IValidator validator = new EmptyFieldValidator();
        validator.attachView(view);
        return validator;
    }
}
