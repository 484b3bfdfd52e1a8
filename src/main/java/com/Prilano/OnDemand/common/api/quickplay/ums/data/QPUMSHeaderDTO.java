/*
 * Read view of a UMS reply header, with SUCCESS naming the code value 0.
 */
package com.Prilano.OnDemand.common.api.quickplay.ums.data;

import java.util.List;

public interface QPUMSHeaderDTO {
   public static final int SUCCESS = 0;
   public int getCode();
   public String getMessage();
   public List<QPUMSErrorDTO> getErrors();
}
