/*
 * Gson model of a user's entitlements, filled from the "subscriptions" JSON array. The list starts
 * empty, so a missing key gives an empty result.
 */
package com.Prilano.OnDemand.common.api.quickplay.ums.entitlement;

import com.Prilano.OnDemand.common.api.quickplay.ums.login.data.QPSubscriptionDTO;
import com.Prilano.OnDemand.common.api.quickplay.ums.login.data.gson.QPSubscriptionGSON;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class QPUserEntitlementsGSON implements QPUserEntitlementsDTO
{
   @SerializedName("subscriptions")
   @Expose
   private List<QPSubscriptionGSON> subscriptions = new ArrayList<QPSubscriptionGSON>();

   @Override
   public List<QPSubscriptionDTO> getSubscriptions()
   {
      // The Gson-typed entries are copied into a list of the DTO interface, sized to match. The
      // returned list is separate, so changes to it leave the stored list untouched.
      List<QPSubscriptionDTO> qpSubscriptionDTOList =
         new ArrayList<QPSubscriptionDTO>(subscriptions.size());
      qpSubscriptionDTOList.addAll(subscriptions);
      return qpSubscriptionDTOList;
   }
}
