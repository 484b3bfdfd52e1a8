/*
 * Read-only view of the logged-in user's account: identifiers, registration country, status, the
 * PIN and email-verified flags, and the entitlements and billing address as nested interface
 * views.
 */
package com.Prilano.OnDemand.common.api.quickplay.ums.login.data;

import com.Prilano.OnDemand.common.api.quickplay.ums.entitlement.QPUserEntitlementsDTO;

public interface QPLoginResponseDataUserAccountDTO {
    String getAccountId();
    String getCustomerId();
    String getCountryOfRegistration();
    String getStatus();
    boolean isPinEnabled();
    QPUserEntitlementsDTO getEntitlements();
    boolean isEmailVerified();
    QPBillingAddressDTO getBillingAddress();
}
