package com.ixletor.vstb.exposed.model.library;

/**
 * Enum to represent the current library mode
 */
public enum Mode {
    /**
     * Offline mode.
     */
    Offline,
    /**
     * Online mode.
     */
    Online
}
