/*
 * Top-level Gson wrapper for the sponsored-data configuration reply, holding only the nested
 * "data" object and exposing it through the DTO interface.
 */
package com.Prilano.OnDemand.common.api.quickplay.sponsoreddata.configuration.data.gson;

import com.Prilano.OnDemand.common.api.quickplay.sponsoreddata.configuration.data.SponsoredDataConfigurationDataResponseDTO;
import com.Prilano.OnDemand.common.api.quickplay.sponsoreddata.configuration.data.SponsoredDataConfigurationResponseDTO;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SponsoredDataConfigurationResponseGSON implements SponsoredDataConfigurationResponseDTO {
   /**
    * Stays null when the reply has no "data" key, and the getter then returns null.
    */
   @SerializedName("data")
   @Expose
    private SponsoredDataConfigurationDataResponseGSON data;

   @Override
   public SponsoredDataConfigurationDataResponseDTO getSponsoredDataConfigurationDTO()
   {
      return data;
   }
}
