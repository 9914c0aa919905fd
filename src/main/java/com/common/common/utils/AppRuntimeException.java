/*
 * Unchecked, so code that throws it need not declare it; it carries only a message, with no cause.
 */
package com.common.common.utils;

/**
 * An unchecked failure of the app's own code.
 */
public class AppRuntimeException extends RuntimeException {

    public AppRuntimeException(String message) {
        super(message);
    }
}
