package com.ixletor.vstb.exposed.model.library;

/**
 * Enum to represent the state of the library
 */
public enum State {
    /**
     * State that describe that the library is not running
     */
    NOT_RUNNING,

    /**
     * State that describe that the library is initializing.
     */
    INITIALIZING,

    /**
     * State that describe that the library is associating.
     */
    ASSOCIATING,

    /**
     * State that describe that the library is running.
     */
    RUNNING,

    /**
     * State that describe that the library is stopping.
     */
    STOPPING;
}
