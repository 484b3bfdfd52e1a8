package com.Prilano.OnDemand.domain.usecase.dependency;

/**
 * Gives a display string for a given string resource id.
 */
public interface DisplayInfo {
    String getDisplayString(int resourceId);

    boolean isDisplayMirrored();
}
