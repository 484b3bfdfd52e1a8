/*
 * An IOException subtype that adds nothing beyond the no-argument and message constructors, so
 * callers can catch it apart from other I/O failures.
 */
package com.ixletor.core.config.exposed.defaultimpl.cache;

import java.io.IOException;

public class MediaUnavailableException extends IOException {

    private static final long serialVersionUID = 1L;

    public MediaUnavailableException() {
        super();
    }

    public MediaUnavailableException(String message) {
        super(message);
    }

}
