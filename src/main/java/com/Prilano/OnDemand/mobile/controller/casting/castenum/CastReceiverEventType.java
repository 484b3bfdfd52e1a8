package com.Prilano.OnDemand.mobile.controller.casting.castenum;

/**
 * Types of events received from the cast receiver.
 */
public enum CastReceiverEventType {
    /**
     * The trailing comma after the last constant is valid Java.
     */
    ON_AD_STATUS_UPDATED,
    ON_METADATA_UPDATED,
    SESSION_ENDING,
}
