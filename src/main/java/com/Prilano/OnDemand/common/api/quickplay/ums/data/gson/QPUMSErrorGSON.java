/*
 * Gson model of one UMS error entry, filled from the "code" and "description" JSON keys.
 */
package com.Prilano.OnDemand.common.api.quickplay.ums.data.gson;

import com.Prilano.OnDemand.common.api.quickplay.ums.data.QPUMSErrorDTO;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class QPUMSErrorGSON implements QPUMSErrorDTO {
   /**
    * Primitive int, so a missing "code" key leaves it at 0.
    */
   @SerializedName("code")
   @Expose
   private int code;

   @SerializedName("description")
   @Expose
   private String description;

   @Override
   public int getCode() {
      return code;
   }

   @Override
   public String getDescription() {
      return description;
   }
}
