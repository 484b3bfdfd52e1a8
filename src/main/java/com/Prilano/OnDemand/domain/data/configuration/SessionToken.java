/*
 * Abstract contract giving access to a token, refresh token and expiry value.
 */
package com.Prilano.OnDemand.domain.data.configuration;

public abstract class SessionToken {
    public abstract String getToken();
    public abstract String getRefreshToken();
    public abstract long getExpiresAt();
}
