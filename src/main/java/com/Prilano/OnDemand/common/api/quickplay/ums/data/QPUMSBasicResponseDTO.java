/*
 * Base view of a UMS reply, giving access to its header.
 */
package com.Prilano.OnDemand.common.api.quickplay.ums.data;

public interface QPUMSBasicResponseDTO {
   public QPUMSHeaderDTO getHeader();
}
