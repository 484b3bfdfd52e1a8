/*
 * Read-only view of one STB linked to a CAN: MAC, alias, usage, model code, controller, and the
 * PVR and selected flags.
 */
package com.Prilano.OnDemand.common.api.quickplay.ums.login.data;

public interface QPSTBResponseDTO {
    boolean isPvr();
    String getMac();
    boolean isSelected();
    String getAlias();
    String getUsage();
    String getSTBController();
    String getModelCode();
}
