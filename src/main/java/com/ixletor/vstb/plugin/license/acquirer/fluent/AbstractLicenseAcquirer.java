/*
 * Sends a license request through the core network manager and collects the response.
 * acquire(Listener) does this without blocking. executeNetworkAcquisition waits on that same path
 * with a latch. Setters fill url, data, headers and retry count, and buildRequest reads them. A
 * weakly held handler stores the response and reports to the listener. errorInfo holds the latest
 * failure, which handleLicenseErrorInfo wraps and throws.
 */
package com.ixletor.vstb.plugin.license.acquirer.fluent;

import com.ixletor.core.config.exposed.CoreManager;
import com.ixletor.core.config.exposed.error.ErrorInfo;
import com.ixletor.core.config.exposed.error.NetworkErrorInfo;
import com.ixletor.core.config.exposed.network.NetworkConfiguration;
import com.ixletor.core.config.exposed.network.NetworkRequest;
import com.ixletor.core.config.exposed.network.NetworkResponse;
import com.ixletor.core.config.exposed.network.impl.NetworkResponseListenerModel;
import com.ixletor.vstb.exposed.LibraryConfiguration;
import com.ixletor.vstb.exposed.LibraryManager;
import com.ixletor.vstb.plugin.license.acquirer.LicenseAcquirerErrorCode;
import com.ixletor.vstb.plugin.license.acquirer.LicenseAcquirerErrorInfo;
import com.ixletor.vstb.plugin.license.acquirer.LicenseAcquirerException;

import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

/** Base abstract implementation of the {@link LicenseAcquirer} that uses the library's networking class to request licenses from a given license server. */
public abstract class AbstractLicenseAcquirer<T extends AbstractLicenseAcquirer<?>> extends Fluentable<T> implements LicenseAcquirer<T>
{
    /**
     * With N retries a request may make N + 1 tries, which getTimeout budgets for.
     */
    protected static final int DEFAULT_LICENSE_ACQUISITION_ATTEMPTS = 3;
    /**
     * Extra slack added on top of the per-try time in getTimeout.
     */
    protected static final int ADDITIONAL_TIMEOUT_MS = 20000;

    private String url;
    private byte[] data;
    private Map<String, String> headerFields;

    /**
     * Controls the number of re-attempts to the license server in case of network error.
     */
    public int mRetryAttempts = DEFAULT_LICENSE_ACQUISITION_ATTEMPTS;

    private byte[] responseBytes;

    private ErrorInfo errorInfo;

    /**
     * Future from the latest post; cancel is its only user.
     */
    private Future<NetworkResponse> pendingRequest;

    private Listener listener;

    /**
     * Set when a request finishes, and when an error carries a response; otherwise it keeps the
     * earlier value.
     */
    protected NetworkResponse mNetworkResponse;

    @Override
    public T setUrl(final String pUrl)
    {
        url = pUrl;
        return mFluentable;
    }

    @Override
    public T setData(byte[] pData)
    {
        data = pData;
        return mFluentable;
    }

    @Override
    public T setHeaderFields(Map<String, String> pFields)
    {
        headerFields = pFields;
        return mFluentable;
    }

    @Override
    public T setRetryAttempts(final int retryAttempts)
    {
        mRetryAttempts = retryAttempts;
        return mFluentable;
    }

    @Override
    public T acquire() throws Exception
    {
        return executeNetworkAcquisition();
    }

    /**
     * The current data becomes the POST body. Each call replaces listener and pendingRequest, so
     * only the latest request can be cancelled or reported.
     */
    @Override
    public T acquire(Listener pListener)
    {
        NetworkRequest networkRequest = buildRequest();
        listener = pListener;
        networkRequest.setResponseListener(new NetworkRequestResponseHandler(this));
        pendingRequest = CoreManager.aNetworkManager().post(networkRequest, data);
        return mFluentable;
    }

    /**
     * Interrupts the post only while it is still running; a finished or never-started request is
     * left alone.
     */
    @Override
    public T cancel()
    {
        if (pendingRequest != null && !pendingRequest.isDone())
        {
            pendingRequest.cancel(true);
        }

        return mFluentable;
    }

    @Override
    public byte[] getResponseBytes()
    {
        return responseBytes;
    }

    public void setResponseBytes(byte[] pBytes)
    {
        responseBytes = pBytes;
    }

    @Override
    public ErrorInfo getErrorInfo()
    {
        return errorInfo;
    }

    public void setErrorInfo(ErrorInfo pErrorinfo)
    {
        errorInfo = pErrorinfo;
    }

    /**
     * Get the network response for this request.
     * 
     * @return Network Response, or null if none has been received
     */
    public NetworkResponse getNetworkResponse()
    {
        return mNetworkResponse;
    }

    public String getUrl()
    {
        return url;
    }

    public byte[] getData()
    {
        return data;
    }

    public Map<String, String> getHeaderFields()
    {
        return headerFields;
    }

    /**
     * Blocks the caller until the listener fires or getTimeout() milliseconds pass. A timeout
     * throws EXECUTE_NETWORK_REQUEST_TIMEOUT. An error reported by the listener is kept in
     * errorInfo and thrown inside LicenseAcquirerException.
     */
    protected T executeNetworkAcquisition() throws Exception
    {
        final CountDownLatch latch = new CountDownLatch(1);
        acquire(new LicenseAcquirer.Listener()
        {
            @Override
            public void onSuccess()
            {
                latch.countDown();
            }

            @Override
            public void onError(ErrorInfo pErrorInfo)
            {
                errorInfo = pErrorInfo;
                latch.countDown();
            }
        });

        if(!latch.await(getTimeout(), TimeUnit.MILLISECONDS))
        {
        	handleLicenseErrorInfo(LicenseAcquirerErrorCode.EXECUTE_NETWORK_REQUEST_TIMEOUT.getErrorCode(), "Fail to execute network request due to timeout!");
        }
        
        if(errorInfo != null)
        {
        	throw new LicenseAcquirerException(errorInfo);
        }

        return mFluentable;
    }

    // Calculate the timeout value to wait for final result.
    public int getTimeout()
    {
        // Starts from the network defaults, which the startup parameters override when a library
        // configuration exists.
        int requestTimeout = NetworkConfiguration.DEFAULT_NETWORK_REQUEST_TIMEOUT_MS;
        int connectionTimeout = NetworkConfiguration.DEFAULT_NETWORK_CONNECTION_TIMEOUT_MS;

        LibraryConfiguration libConfig = LibraryManager.getInstance().getConfiguration();
        if(libConfig != null)
        {
        	requestTimeout = libConfig.getStartupParameterInt(LibraryConfiguration.StartupKey.VSTB_NETWORK_REQUEST_TIMEOUT_MS, 
        														Integer.valueOf(requestTimeout));
        	connectionTimeout = libConfig.getStartupParameterInt(LibraryConfiguration.StartupKey.VSTB_NETWORK_CONNECTION_TIMEOUT_MS,
                    
                    Integer.valueOf(connectionTimeout));
        }

        // Each try may use a full connection plus request timeout. For example, 10000 and 30000 ms
        // with 3 retries give 40000 × 4 + 20000 = 180000 ms. Very large values overflow int, and a
        // negative wait makes await return at once.
        return (connectionTimeout + requestTimeout) * (mRetryAttempts + 1) + ADDITIONAL_TIMEOUT_MS;
    }

    /**
     * Headers are attached only when non-empty. The body is not part of the request object; it is
     * passed to post.
     */
    private NetworkRequest buildRequest()
    {
        NetworkRequest request = new NetworkRequest(url);
        request.setRetryAttempts(mRetryAttempts);
        if(headerFields != null && !headerFields.isEmpty())
        {
            request.setRawHeaders(headerFields);
        }
        return request;
    }

    /**
     * A null response is ignored, so any earlier response and bytes stay in place.
     */
    private void storeNetworkResponse(NetworkResponse pNetworkResponse)
    {
        if (pNetworkResponse != null)
        {
            CoreManager.aLog();
            new StringBuilder("License server response: ").append(pNetworkResponse.toString());
            mNetworkResponse = pNetworkResponse;
            setResponseBytes(pNetworkResponse.getResponseBytes());
        }
    }

    /**
     * Holding the acquirer weakly means callbacks that arrive after it is collected are dropped,
     * instead of the request keeping it alive.
     */
    private static class NetworkRequestResponseHandler extends NetworkResponseListenerModel
    {
        private WeakReference<AbstractLicenseAcquirer> acquirerRef;

        public NetworkRequestResponseHandler(AbstractLicenseAcquirer pAcquirer)
        {
            acquirerRef = new WeakReference<AbstractLicenseAcquirer>(pAcquirer);
        }

        @Override
        public void onFinished(NetworkRequest pRequest, NetworkResponse pNetworkresponse)
        {
            AbstractLicenseAcquirer acquirer = acquirerRef.get();
            if(acquirer != null)
            {
            	acquirer.storeNetworkResponse(pNetworkresponse);
                if(acquirer.listener != null)
                {
                    acquirer.listener.onSuccess();
                }
            }
        }

        @Override
        public void onError(NetworkRequest pRequest, NetworkErrorInfo pErrorInfo)
        {
            AbstractLicenseAcquirer acquirer = acquirerRef.get();
            if(acquirer != null)
            {
            	// An error may still carry a server response. It is stored so that later response
            	// processing can read its bytes.
            	NetworkResponse networkResponse = pErrorInfo.getNetworkResponse();
                acquirer.storeNetworkResponse(networkResponse);
                if(acquirer.listener != null)
                {
                    acquirer.listener.onError(pErrorInfo);
                }
            }
        }
    }
    
	/**
	 * Builds a new acquirer error with the given code and message, nesting any stored error as its
	 * internal error. It stores the result as errorInfo and always throws it, so callers never
	 * continue past this call.
	 */
	protected void handleLicenseErrorInfo(int errorcode, String message) throws Exception
	{
		CoreManager.aLog();
		new StringBuilder("HandleLicenseErrorInfo:").append(message).append(errorInfo);
		LicenseAcquirerErrorInfo.Builder builder;
		builder = new LicenseAcquirerErrorInfo.Builder(errorcode).setErrorDescription(message);
		if (errorInfo != null)
		{
			builder.setInternalError(errorInfo);
		}
		
		errorInfo = builder.build();
		
		throw new LicenseAcquirerException(errorInfo);
	}
}
