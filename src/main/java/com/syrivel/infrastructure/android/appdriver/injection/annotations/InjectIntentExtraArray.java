package com.syrivel.infrastructure.android.appdriver.injection.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Field filled by IntentExtrasInjector from the intent extra named value(): a comma-separated
 * list read as a String[].
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface InjectIntentExtraArray {
    String value();
}
