/*
 * Gson model of a UMS reply that holds only its "header" object and returns it as a
 * QPUMSHeaderDTO; subclasses add the rest of the reply.
 */
package com.Prilano.OnDemand.common.api.quickplay.ums.data.gson;

import com.Prilano.OnDemand.common.api.quickplay.ums.data.QPUMSBasicResponseDTO;
import com.Prilano.OnDemand.common.api.quickplay.ums.data.QPUMSHeaderDTO;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class QPUMSBasicResponseGSON implements QPUMSBasicResponseDTO {

   /**
    * Null when the reply carries no "header" key, which makes getHeader return null.
    */
   @SerializedName("header")
   @Expose
   QPUMSHeaderGSON header;

   @Override
   public QPUMSHeaderDTO getHeader() {
      return header;
   }
}
