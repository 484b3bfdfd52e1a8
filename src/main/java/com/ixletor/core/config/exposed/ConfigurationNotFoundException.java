package com.ixletor.core.config.exposed;

/**
 * Thrown if the requested configuration cannot be located.
 */
@SuppressWarnings("serial")
public class ConfigurationNotFoundException extends Exception {

    /**
     * Constructor for ConfigurationNotFoundException.
     */
    public ConfigurationNotFoundException() {
    }

    /**
     * Constructor for ConfigurationNotFoundException.
     *
     * @param message Error message.
     */
    public ConfigurationNotFoundException(String message) {
        // Checked exception, so callers of a throwing method must catch it or declare it.
        super(message);
    }

    /**
     * Constructor for ConfigurationNotFoundException.
     *
     * @param detailMessage Error message.
     * @param throwable {@link Throwable} instance.
     */
    public ConfigurationNotFoundException(String detailMessage, Throwable throwable) {
        // The cause is kept and returned by getCause().
        super(detailMessage, throwable);
    }

    /**
     * Constructor for ConfigurationNotFoundException.
     *
     * @param throwable {@link Throwable} instance.
     */
    public ConfigurationNotFoundException(Throwable throwable) {
        super(throwable);
    }

}
