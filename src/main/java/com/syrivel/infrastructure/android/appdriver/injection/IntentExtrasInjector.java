/*
 * Fills annotated fields of a receiver object with values read from the hosting activity's launch
 * intent, then tells the receiver that injection has finished. injectDependencies walks the
 * receiver's fields by reflection and sends each recognised annotation to a helper. One helper
 * writes the raw string extra. The other strips whitespace from the extra and splits it on commas.
 * Both helpers end in injectValue. Any reflection failure is logged and rethrown unchecked, so
 * onInjectionDone runs only after every annotated field was written.
 */
package com.syrivel.infrastructure.android.appdriver.injection;

import android.app.Activity;

import com.syrivel.infrastructure.android.appdriver.injection.annotations.InjectIntentExtraArray;
import com.syrivel.infrastructure.android.appdriver.injection.annotations.InjectIntentExtraString;

import java.lang.annotation.Annotation;
import java.lang.reflect.Field;

import timber.log.Timber;

public class IntentExtrasInjector {
    private final Activity activity;

    public IntentExtrasInjector(Activity activity) {
        this.activity = activity;
    }

    public void injectDependencies(IntentExtrasReceiver receiver) {

        try {
            // getDeclaredFields returns only fields declared on the receiver's runtime class, so
            // annotated fields inherited from a superclass are not filled.
            Field[] declaredFields = receiver.getClass().getDeclaredFields();
            for (Field field : declaredFields) {
                Annotation[] annotations = field.getAnnotations();
                for (Annotation annotation : annotations) {
                    if (annotation instanceof InjectIntentExtraString) {
                        injectStringExtra(receiver, field, annotation);
                    } else if (annotation instanceof InjectIntentExtraArray) {
                        injectExtraArray(receiver, field, annotation);
                    }
                }
            }
            // Reached only when every field assignment succeeded; an exception skips this
            // callback.
            receiver.onInjectionDone();
        } catch (Exception e) {
            Timber.e(e);
            // Wrapping turns checked reflection errors, such as a field type that cannot hold the
            // value, into an unchecked failure for the caller.
            throw new RuntimeException(e);
        }
    }

    private void injectStringExtra(IntentExtrasReceiver receiver, Field field, Annotation annotation) throws IllegalAccessException {
        InjectIntentExtraString injectIntentExtraString = (InjectIntentExtraString) annotation;
        String key = injectIntentExtraString.value();
        // An absent extra writes null into the field rather than leaving its previous value.
        injectValue(receiver, field, activity.getIntent().getStringExtra(key));
    }

    private void injectExtraArray(IntentExtrasReceiver receiver, Field field, Annotation annotation) throws IllegalAccessException {
        InjectIntentExtraArray injectIntentExtraString = (InjectIntentExtraArray) annotation;
        String key = injectIntentExtraString.value();
        String extra = activity.getIntent().getStringExtra(key);
        // Whitespace goes first, so " a, b ,c" becomes "a,b,c" and then {"a","b","c"}; split drops
        // trailing empties ("a,b," gives two items), and an absent extra writes null.
        injectValue(receiver, field, extra == null ? null : extra.replaceAll("\\s", "").split(","));
    }

    private void injectValue(IntentExtrasReceiver receiver, Field field, Object value) throws IllegalAccessException {
        // Needed so private fields of the receiver can be written.
        field.setAccessible(true);
        field.set(receiver, value);
    }
}
