/*
 * Event carrying one integer error code, set at construction and read back through its getter.
 */
package com.Prilano.OnDemand.common.event;

public class UMSRefreshFailedEvent {
    int UMSErrorCode;

    public UMSRefreshFailedEvent(int UMSErrorCode) {
        this.UMSErrorCode = UMSErrorCode;
    }

    public int getUMSErrorCode() {
        return UMSErrorCode;
    }
}
