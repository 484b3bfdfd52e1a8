/*
 * Gson model of one entitlement entry, with name, call sign, channel number, resource id, stream
 * flag, distribution rights, logo URL and playback id, each returned unchanged by its getter.
 */
package com.Prilano.OnDemand.common.api.quickplay.ums.entitlement;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class QPEntitlementEntitlementsResonseGSON implements QPEntitlementEntitlementsResponseDTO {

   @SerializedName("name")
   @Expose
   private String name;

   @SerializedName("call_sign")
   @Expose
   private String callSign;

   /**
    * Primitive int, so a missing key reads as 0.
    */
   @SerializedName("channel_number")
   @Expose
   private int channelNumber;

   @SerializedName("cms_resource_id")
   @Expose
   private String cmsResourceId;

   /**
    * Kept as the raw string from the reply; getStreamEnabledFlag returns it without turning it
    * into a boolean.
    */
   @SerializedName("streamEnabled")
   @Expose
   private String streamEnabled;

   @SerializedName("distributionRights")
   @Expose
   private String distributionRights;

   @SerializedName("logoUrl")
   @Expose
   private String logoUrl;

   /**
    * Filled from the JSON key "playBackId", whose casing differs from the field name; a missing
    * key reads as 0.
    */
   @SerializedName("playBackId")
   @Expose
   private int playbackId;

   @Override
   public String getName() {
      return name;
   }

   @Override
   public String getCallSign() {
      return callSign;
   }

   @Override
   public int getChannelNumber() {
      return channelNumber;
   }

   @Override
   public String getCmsResourceId() {
      return cmsResourceId;
   }

   @Override
   public String getStreamEnabledFlag() {
      return streamEnabled;
   }

   @Override
   public String getDistributionRights() {
      return distributionRights;
   }

   @Override
   public String getLogoUrl() {
      return logoUrl;
   }

   @Override
   public int getPlaybackId() {
      return playbackId;
   }
}
