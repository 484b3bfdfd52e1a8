/*
 * Read view of an entitlement reply: the ovat and its expiry, entitlement entries, CAN entries and
 * subscription names, on top of the UMS header.
 */
package com.Prilano.OnDemand.common.api.quickplay.ums.entitlement;

import com.Prilano.OnDemand.common.api.quickplay.ums.data.QPUMSBasicResponseDTO;
import com.Prilano.OnDemand.common.api.quickplay.ums.login.data.QPCanResponseDTO;

import java.util.List;
import java.util.Set;

public interface QPEntitlementResponseDTO extends QPUMSBasicResponseDTO {
   public String getOvat();
   public long getOvatExpiration();

   public List<QPEntitlementEntitlementsResponseDTO> getEntitlementList();

   public List<QPCanResponseDTO> getCanList();

   public Set<String> getSubscriptionList();
}
