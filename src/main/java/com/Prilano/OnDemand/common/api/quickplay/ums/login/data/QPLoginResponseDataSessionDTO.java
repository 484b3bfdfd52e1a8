/*
 * Read-only view of the login session: id, expiry date, ovat and travelling session.
 */
package com.Prilano.OnDemand.common.api.quickplay.ums.login.data;

public interface QPLoginResponseDataSessionDTO {
    long getExpiryDate();
    String getId();
    String getOvat();
    String getTravellingSession();
}
