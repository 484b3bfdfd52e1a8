/*
 * Supplies image resizer address and shared secret, copied when non-null.
 */
package com.Prilano.OnDemand.common.api.quickplay.vstb.configuration.data;

public interface QPStartupConfigurationSystemDTO {
    String getImageResizerServiceURL();

    String getImageResizerSharedSecret();
}
