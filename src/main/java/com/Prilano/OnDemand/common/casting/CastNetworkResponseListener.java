/*
 * Callback for a proxy token request, receiving either the token or the failure's ErrorInfo.
 */
package com.Prilano.OnDemand.common.casting;

import com.ixletor.core.config.exposed.error.ErrorInfo;
import com.ixletor.vstb.exposed.proxy.ProxyClientAuthorizationToken;

public interface CastNetworkResponseListener {

    void onSuccess(ProxyClientAuthorizationToken result);
    void onFailed(ErrorInfo error);
}
