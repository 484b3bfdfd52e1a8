/*
 * Read-only view of one CAN entry: its id, postal code, home gateway and STB list.
 */
package com.Prilano.OnDemand.common.api.quickplay.ums.login.data;

import java.util.List;

public interface QPCanResponseDTO {
    String getId();
    String getPostalCode();
    String getHomeGateway();
    List<QPSTBResponseDTO> getSTBList();
}
