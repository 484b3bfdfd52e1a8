package com.ixletor.core.config.exposed;

/**
 * Thrown when a definition is illegal.
 */
@SuppressWarnings("serial")
public class IllegalDefinitionException extends RuntimeException {

    /**
     * Constructor for IllegalDefinitionException.
     */
    public IllegalDefinitionException() {
    }

    /**
     * Constructor for IllegalDefinitionException.
     *
     * @param message Error message.
     */
    public IllegalDefinitionException(String message) {
        // Unchecked, so it can propagate from any method without a throws clause.
        super(message);
    }

    /**
     * Constructor for IllegalDefinitionException.
     *
     * @param detailMessage Error message.
     * @param throwable {@link Throwable} instance.
     */
    public IllegalDefinitionException(String detailMessage, Throwable throwable) {
        // The cause stays available through getCause().
        super(detailMessage, throwable);
    }

    /**
     * Constructor for IllegalDefinitionException.
     *
     * @param throwable {@link Throwable} instance.
     */
    public IllegalDefinitionException(Throwable throwable) {
        // The message defaults to the cause's toString(), or null when the cause is null.
        super(throwable);
    }

}
