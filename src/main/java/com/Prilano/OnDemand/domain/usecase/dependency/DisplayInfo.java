package com.Prilano.OnDemand.domain.usecase.dependency;

/**
 * Gives a display string for a given channel number.
 */
public interface DisplayInfo {
    String getDisplayString(int channelNumber);

    boolean isDisplayMirrored();
}
