/*
 * Unchecked exception carrying a message and its underlying cause.
 */
package com.syrivel.database.exceptions;

public class DatabaseException extends RuntimeException {

    public DatabaseException(String message, Throwable cause) {
        super(message, cause);
    }

}
