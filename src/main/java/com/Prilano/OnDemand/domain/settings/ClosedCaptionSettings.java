/*
 * Reads, writes and clears the stored on/off state of closed captions.
 */
package com.Prilano.OnDemand.domain.settings;

/**
 * Sets Closed Caption status.
 */
public interface ClosedCaptionSettings {

    boolean isClosedCaptionActivated();

    void setClosedCaptionActivated(boolean enabled);

    void clearClosedCaptionSettings();

}
