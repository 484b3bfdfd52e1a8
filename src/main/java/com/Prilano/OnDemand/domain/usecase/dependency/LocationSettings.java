/*
 * Reads and sets an exemption flag, and reads an integer location mode.
 */
package com.Prilano.OnDemand.domain.usecase.dependency;

public interface LocationSettings {
    boolean getExemptionStatus();

    void setExemptionStatus(boolean isExempt);

    int getLocationMode();
}
