/*
 * Read view of one entitlement entry, implemented by the Gson entitlement model.
 */
package com.Prilano.OnDemand.common.api.quickplay.ums.entitlement;

public interface QPEntitlementEntitlementsResponseDTO {
   public String getName();
   public String getCallSign();
   public int getChannelNumber();
   public String getCmsResourceId();
   public String getStreamEnabledFlag();
   public String getDistributionRights();
   public String getLogoUrl();
   public int getPlaybackId();
}
