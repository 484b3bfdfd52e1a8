/*
 * Requests an authorization token for a proxy client. initiateProcess builds an
 * OpenVideoProxyAuthenticationAction from the request type and client and hands it to the shared
 * RightsObjectQueue. The RightsResponseListener callback turns the rights response into an
 * OpenVideoProxyAuthorizationProcessResponse that carries either the error or the token and passes
 * it to the listener. Unlike device registration, the callback holds the process strongly, so the
 * process stays reachable until the response arrives.
 */
package com.ixletor.vstb.openvideoservice.obfuscated.network.process.proxy;

import com.ixletor.core.config.exposed.CoreManager;
import com.ixletor.core.config.exposed.error.ErrorInfo;
import com.ixletor.vstb.exposed.proxy.ProxyClientAuthorizationToken;
import com.ixletor.vstb.openvideoservice.exposed.network.action.base.ActionResponseListener;
import com.ixletor.vstb.openvideoservice.exposed.network.action.plugin.RightsRequestActionResponse;
import com.ixletor.vstb.openvideoservice.obfuscated.network.action.rights.OpenVideoProxyAuthenticationAction;
import com.ixletor.vstb.openvideoservice.obfuscated.network.action.rights.OpenVideoProxyAuthenticationActionResponse;
import com.ixletor.vstb.openvideoservice.obfuscated.network.action.rights.RightsObjectQueue;
import com.ixletor.vstb.plugin.process.plugin.base.ProcessResponseListener;
import com.ixletor.vstb.plugin.process.plugin.model.ProxyClient;
import com.ixletor.vstb.plugin.process.plugin.proxyauthorization.ProxyAuthorizationRequestProcess;
import com.ixletor.vstb.plugin.process.plugin.proxyauthorization.ProxyAuthorizationRequestProcessResponse;

public class OpenVideoProxyAuthorizationProcess implements ProxyAuthorizationRequestProcess {

    private final ProxyClient client;

    private final RequestType requestType;
    
    private final ProcessResponseListener<ProxyAuthorizationRequestProcessResponse> listener;
    
    /**
     * A static nested class with an explicit reference to the process, so the callback keeps the
     * process alive until it is called.
     */
    private static class RightsResponseListener implements ActionResponseListener {
        private final OpenVideoProxyAuthorizationProcess process;
        
        public RightsResponseListener(OpenVideoProxyAuthorizationProcess proc) {
            process = proc;
        }
        
        public void onComplete(Object response) {
            handleRightsResponse((RightsRequestActionResponse)response);
        }
        
        /**
         * The error is checked first, and only error-free responses are cast to
         * OpenVideoProxyAuthenticationActionResponse; a successful response must therefore be of
         * that type or the cast throws ClassCastException.
         */
        public void handleRightsResponse(RightsRequestActionResponse response) {
            OpenVideoProxyAuthorizationProcess proc = this.process;
            ErrorInfo error = response.getError();
            
            if (error != null) {
                proc.deliverResponse(new OpenVideoProxyAuthorizationProcessResponse(error));
            } else {
                OpenVideoProxyAuthenticationActionResponse openVideoResponse = (OpenVideoProxyAuthenticationActionResponse)response;
                ProxyClientAuthorizationToken authorizationToken = openVideoResponse.getProxyClientAuthorizationToken();
                proc.deliverResponse(new OpenVideoProxyAuthorizationProcessResponse(authorizationToken));
            }
        }
    }

    /**
     * All three values are final and stored as given, so each instance serves one request type and
     * client.
     */
    public OpenVideoProxyAuthorizationProcess(final RequestType aRequestType, final ProxyClient aClient,
            ProcessResponseListener<ProxyAuthorizationRequestProcessResponse> responseListener) {

        requestType = aRequestType;
        client = aClient;
        listener = responseListener;
    }

    public void initiateProcess() {
        final OpenVideoProxyAuthenticationAction rightsAction = new OpenVideoProxyAuthenticationAction(requestType, client);

        // the log message is built but not written out
        CoreManager.aLog();
        new StringBuilder("Initiating Proxy Authorization Request: ").append(rightsAction);
        // The queue is a shared singleton, and a new callback is made for each initiateProcess
        // call.
        final RightsObjectQueue instance = RightsObjectQueue.getInstance();
        instance.initiateRightsRequest(rightsAction, new RightsResponseListener(this));
    }
    
    /**
     * Delivers on whatever thread the queue uses to call RightsResponseListener.
     */
    private void deliverResponse( final OpenVideoProxyAuthorizationProcessResponse response ) {
        listener.onComplete(response);
    }
}
