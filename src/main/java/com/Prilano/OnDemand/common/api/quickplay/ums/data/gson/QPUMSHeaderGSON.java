/*
 * Gson model of a UMS reply header. It carries a status code, a message and a list of error
 * entries. getErrors hands out a new list typed as the DTO interface.
 */
package com.Prilano.OnDemand.common.api.quickplay.ums.data.gson;

import com.Prilano.OnDemand.common.api.quickplay.ums.data.QPUMSErrorDTO;
import com.Prilano.OnDemand.common.api.quickplay.ums.data.QPUMSHeaderDTO;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class QPUMSHeaderGSON implements QPUMSHeaderDTO {
   /**
    * A missing "code" key leaves 0, which is the same value as SUCCESS.
    */
   @SerializedName("code")
   @Expose
   int code;

   @SerializedName("message")
   @Expose
   String message;

   /**
    * Starts as an empty list, so an absent "errors" key gives an empty result rather than null.
    */
   @SerializedName("errors")
   @Expose
   private List<QPUMSErrorGSON> errors = new ArrayList<QPUMSErrorGSON>();

   @Override
   public int getCode() {
      return code;
   }

   @Override
   public String getMessage() {
      return message;
   }

   @Override
   public List<QPUMSErrorDTO> getErrors() {
      // A List of the Gson type cannot be returned as a List of the interface type because
      // generics are invariant, so the entries are copied into a new list. Edits to the returned
      // list do not reach this field.
      List<QPUMSErrorDTO> errorList = new ArrayList<QPUMSErrorDTO>();
      errorList.addAll(errors);
      return errorList;
   }
}
