/*
 * Blackout settings, holding only the static slate image as a string.
 */
package com.Prilano.OnDemand.common.api.quickplay.vstb.configuration.data;

public interface QPStartupConfigurationBlackoutDTO
{
    String getStaticSlateImage();
}
