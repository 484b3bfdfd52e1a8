package com.ixletor.core.config.exposed.network;

/**
 * Enum that represents the various HTTP Methods.
 */
public enum HttpMethod {

    GET, POST, PUT, DELETE;

    /**
     * Determine if this {@code HttpMethod} allows a request body.
     *
     * @return {@code true} if this method allows a request body; {@code false} otherwise
     */
    public final boolean hasMessageBody() {
        // Only POST and PUT take a body; GET, DELETE and any constant without its own case return
        // false.
        switch (this) {
            case POST:
            case PUT:
                return true;

            default:
                return false;
        }
    }

}
