package com.ixletor.vstb.hidden.download.v3.core.state;

/**
 * The transition a task state has asked its plug-in for and is waiting on.
 */
public enum StateTransition {
    NONE,
    STARTING,
    PAUSING,
    SUSPENDING,
    CANCELLING
}
