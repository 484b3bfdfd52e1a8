/*
 * Read-only view of a redirect-url response that exposes its server time.
 */
package com.Prilano.OnDemand.common.api.nbc.servertime.data;

public interface NBCRedirectUrlResponseDTO {
    String getServerTime();
}
