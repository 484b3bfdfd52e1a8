/*
 * Sends JSON messages to a connected cast receiver and requests a proxy authorization token for a
 * cast device. Both calls are asynchronous. A failed message send is only logged and is never
 * reported back to the caller. The token request reports its outcome through a
 * CastNetworkResponseListener supplied by the caller.
 */
package com.Prilano.OnDemand.common.casting;

import com.Prilano.OnDemand.common.di.CommonDependenciesProviderSupplier;
import com.Prilano.infras.logging.Logger;
import com.Prilano.infras.logging.Loggers;
import com.google.android.gms.cast.CastDevice;
import com.google.android.gms.cast.framework.CastSession;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.ixletor.core.config.exposed.concurrent.FutureListener;
import com.ixletor.core.config.exposed.error.ErrorInfo;
import com.ixletor.vstb.exposed.proxy.ChromecastProxyClient;
import com.ixletor.vstb.exposed.proxy.ProxyClientAuthorizationRequest;
import com.ixletor.vstb.exposed.proxy.ProxyClientAuthorizationToken;

import org.json.JSONException;
import org.json.JSONObject;

public class CastNetworkHelper {

    private static final String TAG = "CastNetworkHelper";
    private static Logger logger = Loggers.logger;
    private static final CastingCommon castingCommon = CommonDependenciesProviderSupplier.PROVIDER.getCastingCommon();

    /**
     * Sends {"type": type, "value": value} on the channel named by getUrnAddress(). A
     * JSONException can only come from building the object, before anything is sent.
     */
    public static void sendCastMessage(String type, String value, CastSession castSession) throws JSONException {
        
        logger.debug(TAG, "Sending type: " + type + " to receiver");
        JSONObject info = new JSONObject();
        info.put("type", type);
        info.put("value", value);
        castSession.sendMessage(castingCommon.getUrnAddress(), info.toString()).setResultCallback(new ResultCallback() {
            @Override
            public final void onResult(Result result) {
                // Assumes the result delivered by the Cast SDK is a Status.
                Status status = (Status) result;
                if (!status.isSuccess()) {

                    logger.error(TAG,  "Error while sending message." + status.getStatusMessage() + " Status Code:" + status.getStatusCode());
                }
            }
        });
    }

    /**
     * The proxy client is identified by the device id and display name joined with "_". The token
     * is requested for the "OPENVIDEO_SERVICE" name. Exactly one of the listener's two methods is
     * called per outcome.
     */
    public static void sendProxyRequestToVSTB(CastDevice castDevice, String displayName, final CastNetworkResponseListener listener) {

        ChromecastProxyClient client = ChromecastProxyClient.newPlayReadyChromecastProxyClient(castDevice.getDeviceId() + "_" + displayName);
        new ProxyClientAuthorizationRequest(client, "OPENVIDEO_SERVICE").requestProxyAuthorizationToken(new FutureListener() {
            @Override
            public final void onSuccess(Object request, Object result) throws Exception {

                // Assumes the future's success value is a ProxyClientAuthorizationToken; it is
                // handed to the listener unchanged.
                ProxyClientAuthorizationToken proxyClientAuthorizationToken = (ProxyClientAuthorizationToken) result;
                listener.onSuccess(proxyClientAuthorizationToken);
            }

            @Override
            public final void onError(Object request, ErrorInfo error) {

                listener.onFailed(error);
            }
        });
    }
}
