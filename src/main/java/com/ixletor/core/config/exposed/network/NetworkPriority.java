package com.ixletor.core.config.exposed.network;

import com.ixletor.core.config.exposed.concurrent.Prioritized;

/**
 * Defines network priorities. If a request's priority is not set, {@link #DEFAULT}
 * will be used.
 */
public enum NetworkPriority implements Prioritized {

    /**
     * Values rise from LOW (100) to HIGHEST (400); a request keeps only this int, not the
     * constant.
     */
    LOW(100),
    DEFAULT(200), HIGH(300), HIGHEST(400);

    private final int value;

    NetworkPriority(int value) {
        this.value = value;
    }

    @Override
    final public int getPriority() {
        return value;
    }

}
