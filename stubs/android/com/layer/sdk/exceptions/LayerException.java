/*
 * Stand-in for the Layer Android SDK's LayerException (unchecked here).
 */
package com.layer.sdk.exceptions;

/**
 * Unchecked exception; toString appends its Type after the usual text.
 */
public class LayerException extends RuntimeException {

    public enum Type {
        UNSPECIFIED_ERROR
    }

    private final Type type;

    public LayerException(Type type, String message) {
        super(message);
        this.type = type;
    }

    public LayerException(Type type, String message, Throwable cause) {
        super(message, cause);
        this.type = type;
    }

    @Override
    public String toString() {
        return super.toString() + " (" + type + ")";
    }
}
