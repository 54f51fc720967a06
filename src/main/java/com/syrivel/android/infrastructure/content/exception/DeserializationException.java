package com.syrivel.android.infrastructure.content.exception;

/**
 * Thrown when contents.xml holds a tag or attribute that cannot be used.
 */
public class DeserializationException extends RuntimeException {

    public DeserializationException(String message) {
        super(message);
    }

    /**
     * The values are appended to the message, separated by commas; for example the attribute name,
     * the value found and the accepted values.
     */
    public DeserializationException(String message, String... values) {
        super(message + String.join(", ", values));
    }
}
