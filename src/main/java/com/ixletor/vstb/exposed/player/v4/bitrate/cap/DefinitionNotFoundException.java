/*
 * Checked exception thrown when a bitrate cap configuration has no definition for the requested
 * key; each constructor passes its arguments straight to Exception.
 */
package com.ixletor.vstb.exposed.player.v4.bitrate.cap;

public class DefinitionNotFoundException extends Exception {

    public DefinitionNotFoundException() {

    }

    public DefinitionNotFoundException(String detailMessage) {
        super(detailMessage);
    }

    public DefinitionNotFoundException(String detailMessage, Throwable throwable) {
        super(detailMessage, throwable);
    }

    public DefinitionNotFoundException(Throwable throwable) {
        super(throwable);
    }
}
