/*
 * Read-only view of a login billing address exposing only the zip code.
 */
package com.Prilano.OnDemand.common.api.quickplay.ums.login.data;

public interface QPBillingAddressDTO {
    String getZipCode();
}
