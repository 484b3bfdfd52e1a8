package com.ixletor.vstb.exposed.proxy;

import com.ixletor.core.config.exposed.concurrent.FutureListener;
import com.ixletor.core.config.exposed.concurrent.FutureListenerModel;
import com.ixletor.core.config.exposed.error.ErrorInfo;
import com.ixletor.vstb.exposed.LibraryManager;
import com.ixletor.vstb.exposed.error.VSTBErrorCode;
import com.ixletor.vstb.exposed.error.VSTBErrorInfo;
import com.ixletor.vstb.plugin.process.ProcessFactory;
import com.ixletor.vstb.plugin.process.plugin.base.ProcessResponseListener;
import com.ixletor.vstb.plugin.process.plugin.model.ProxyClient;
import com.ixletor.vstb.plugin.process.plugin.proxyauthorization.ProxyAuthorizationRequestProcess;
import com.ixletor.vstb.plugin.process.plugin.proxyauthorization.ProxyAuthorizationRequestProcessResponse;

/**
 * Class that is used to assess whether a proxy client should be granted access to Proxy Service providers.
 * This class checks with the plugins to see if they can be used as a proxy.  Based on the plugin's response,
 * the class will return a {@link ProxyClientAuthorizationToken} if the given proxy can be used
 * with the plugin process.
 */
public class ProxyClientAuthorizationRequest {

    //
    //Member Variables
    //
    private final ProxyClient client;
    private final String pluginId;

    //
    //Constructors
    //

    /**
     * Creates an authorization request object.
     *
     * @param client The Proxy Client associated with the proxy authorization request
     */
    public ProxyClientAuthorizationRequest(ProxyClient client) {
        // With no plugin id, any plugin may answer the request.
        this(client, null);
    }

    /**
     * {@link ProxyClientAuthorizationRequest#ProxyClientAuthorizationRequest(ProxyClient)}
     *
     * @param pluginId The plugin the proxy client wishes to use
     */
    public ProxyClientAuthorizationRequest(ProxyClient client, String pluginId) {
        this.client = client;
        this.pluginId = pluginId;
    }

    //
    //Public API
    //

    /**
     * Check whether the proxy client is allowed to use available plugins.
     *
     * @param listener gets called when the proxy client has been approved or denied access to the plugins.
     */
    public void requestProxyAuthorizationToken(FutureListener<ProxyClientAuthorizationToken> listener) {
        requestAuthorization(ProxyAuthorizationRequestProcess.RequestType.AUTHORIZATION, listener);
    }

    public void refreshProxyAuthorizationToken(FutureListener<ProxyClientAuthorizationToken> listener) {
        requestAuthorization(ProxyAuthorizationRequestProcess.RequestType.REFRESH, listener);
    }

    //
    //Private API
    //
    private void requestAuthorization(ProxyAuthorizationRequestProcess.RequestType requestType, FutureListener<ProxyClientAuthorizationToken> listener) {

        // One process listener is shared by every factory asked, even those that return no
        // process.
        ProxyAuthorizationRequestProcessListener processListener =
                new ProxyAuthorizationRequestProcessListener(this, listener);

        //find the first plugin that responds to this request
        ProxyAuthorizationRequestProcess proxyAuthenticationRequestProcess = null;
        // Factories are asked in the order the plugin manager returns them. The first one that
        // returns a process wins.
        for (ProcessFactory processFactory : LibraryManager.getInstance().getPluginManager().getProcessFactories()) {
            // A non-null pluginId restricts the search to the factory with that exact id.
            if (pluginId == null || processFactory.getPluginId().equals(pluginId)) {
                proxyAuthenticationRequestProcess =
                        processFactory.getProxyAuthenticationRequestProcess(requestType, this.client,
                                processListener);
                if (proxyAuthenticationRequestProcess != null) {
                    break;
                }
            }
        }

        // The process is started only after the search ends, so at most one process runs per
        // request.
        if (proxyAuthenticationRequestProcess != null) {
            proxyAuthenticationRequestProcess.initiateProcess();
        } else {
            // When no plugin answers, the listener is called with the error directly on the
            // caller's thread. It must therefore be non-null here.
            listener.onError(this, new VSTBErrorInfo.Builder(VSTBErrorCode.PLUGIN_NOT_FOUND)
                    .setErrorDescription("No plugin could be found that supported proxy authorization").build());
        }
    }

    /**
     * Inner class is used to process responses from the plugins regarding proxy authorization.
     *
     */
    private static final class ProxyAuthorizationRequestProcessListener
            implements ProcessResponseListener<ProxyAuthorizationRequestProcessResponse> {
        private final FutureListenerModel<ProxyClientAuthorizationToken> listenerModel;

        public ProxyAuthorizationRequestProcessListener(ProxyClientAuthorizationRequest request,
                                                        FutureListener<ProxyClientAuthorizationToken> listener) {
            // The request object is passed along as the source reported to the listener.
            this.listenerModel = new FutureListenerModel<ProxyClientAuthorizationToken>(request, listener);
        }

        @Override
        public final void onComplete(ProxyAuthorizationRequestProcessResponse response) {

            //check to see if we have an error
            ErrorInfo error = null;
            // A null response, an error, and a response without a token all become errors. An
            // error in the response is used even if a token is present.
            if (response == null) {
                error = new VSTBErrorInfo.Builder(VSTBErrorCode.GENERAL_UNKNOWN_ERROR).setErrorDescription
                        ("Proxy Authorization Request completed with null response").build();
            } else if (response.getError() != null) {
                error = response.getError();
            } else if (response.getProxyClientAuthorizationToken() == null) {
                error = new VSTBErrorInfo.Builder(VSTBErrorCode.GENERAL_UNKNOWN_ERROR).setErrorDescription
                        ("Proxy Authorization Request completed without error, but no response").build();
            }

            //relay response to listener
            if (error != null) {
                this.listenerModel.onError(error);
            } else {
                // Reached only when the response and its token are both non-null.
                this.listenerModel.onSuccess(response.getProxyClientAuthorizationToken());
            }
        }
    }
}
