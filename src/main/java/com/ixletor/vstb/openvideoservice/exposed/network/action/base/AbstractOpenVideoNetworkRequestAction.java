package com.ixletor.vstb.openvideoservice.exposed.network.action.base;

import com.newrelic.agent.android.instrumentation.JSONObjectInstrumentation;
import com.ixletor.core.config.exposed.CoreManager;
import com.ixletor.core.config.exposed.error.ErrorInfo;
import com.ixletor.core.config.exposed.error.NetworkErrorCode;
import com.ixletor.core.config.exposed.error.NetworkErrorInfo;
import com.ixletor.core.config.exposed.network.INetworkManager;
import com.ixletor.core.config.exposed.network.NetworkRequest;
import com.ixletor.core.config.exposed.network.NetworkResponse;
import com.ixletor.core.config.exposed.network.NetworkResponseListener;
import com.ixletor.core.config.exposed.network.NetworkStatus;
import com.ixletor.vstb.exposed.LibraryConfiguration;
import com.ixletor.vstb.exposed.LibraryManager;
import com.ixletor.vstb.exposed.error.VSTBErrorCode;
import com.ixletor.vstb.exposed.error.VSTBErrorInfo;
import com.ixletor.vstb.nonservice.security.Device;
import com.ixletor.vstb.openvideoservice.exposed.OpenVideoServiceConfiguration;
import com.ixletor.vstb.openvideoservice.exposed.OpenVideoServicePlugin;
import com.ixletor.vstb.openvideoservice.exposed.error.OpenVideoServerErrorInfo;
import com.ixletor.vstb.openvideoservice.exposed.error.OpenVideoServerResponseCode;
import com.ixletor.vstb.openvideoservice.exposed.network.OpenVideoNetworkRequest;
import com.ixletor.vstb.openvideoservice.exposed.network.base.OpenVideoObjectParser;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * <p>
 * Base class for network request actions to Open Video over HTTP.
 * </p>
 * <p>
 * Each action wraps an OpenVideoNetworkRequest created for the action ID, adds the common and action specific
 * parameters, issues the request and dispatches the parsed response to the subclass.
 * </p>
 */
public abstract class AbstractOpenVideoNetworkRequestAction
{
    private       int    mRequestSequence        =    -1;
    /**
     * Shared by all actions. Each constructor takes the current value and then increments it, so
     * sequences run 0, 1, 2… in creation order. They appear only in toSimpleString.
     */
    private static int    NextRequestSequenceId   =     0;

    private int mActionId = -1;
    private String mActionDescription = "Unknown";

    /**
     * Assigned in the constructor, so it is non-null after construction unless a caller reassigns
     * this public field.
     */
    public OpenVideoNetworkRequestResponseHandler mResponseHandler; // Cannot be null.

    private final OpenVideoNetworkRequest   mNetworkRequest;

    /**
     * Constructs an action and its underlying OpenVideoNetworkRequest.
     * 
     * @param actionId
     *            The action ID of the request.
     * @param actionDescription
     *            A description of the action, used in logs.
     */
    public AbstractOpenVideoNetworkRequestAction(int actionId, String actionDescription)
    {
        mRequestSequence = NextRequestSequenceId++;
        mActionId = actionId;
        mActionDescription = actionDescription;

        // The URL is fixed here at construction time, from the configuration as it stands then.
        mNetworkRequest = new OpenVideoNetworkRequest(actionId);

        // The handler keeps a back-reference to this action so it can call this action's
        // callbacks.
        mResponseHandler = new OpenVideoNetworkRequestResponseHandler(this);
}

    /**
     * Returns this request's action ID.
     */
    public Integer getActionId()
    {
        // Read back from the request parameters, not from mActionId. It is null if the "action"
        // parameter is gone.
        return mNetworkRequest.getActionId();
    }

    /**
     * Sets the request timeout of the underlying OpenVideoNetworkRequest.
     */
    public void setTimeout(int timeout) {
        mNetworkRequest.setRequestTimeout(timeout);
    }
    
    /**
     * Provides the request parameters specific to this action type.
     * 
     * @return Returns the parameters, if applicable, specific to this action type.
     */
    public abstract Map<String, String> getActionSpecificParameters();

    /**
     * Null configuration values become empty strings, so the key is still sent. For example, {"a":
     * null} yields "a" → "".
     */
    private Map<String, String> addCommonParams (int inActionId)
    {
        Map<String, String> params = new HashMap<String, String>();

        for (Map.Entry<?, ?> entry : OpenVideoServicePlugin.getRegisteredPlugin().getConfiguration().getUrlParams(inActionId).entrySet())
        {
            if (entry.getValue() != null) params.put(entry.getKey().toString(), entry.getValue().toString());
            else
            {
                CoreManager.aLog().w("Keyvalue has null value={}", entry.getKey());
                params.put(entry.getKey().toString(), "");
            }
        }

        return params;
    }

    /**
     * This method uses the underlying OpenVideoNetworkRequest and adds all common parameters from the plugin
     * configuration to the parameters of the request. Once this is done, a call to this request's
     * {@link #getActionSpecificParameters()} is made. The resulting request is then issued.
     */
    public void initiateRequest()
    {
        // getActionId is unboxed to int here, so the "action" parameter must still exist. Common
        // parameters are added before the action-specific ones.
        Map<String, String> genParams = addCommonParams (getActionId());
        mNetworkRequest.addParameters(genParams);

        Map<String, String> paramerrrs = getActionSpecificParameters();
        // Null means this action has no extra parameters.
        if (paramerrrs != null) mNetworkRequest.addParameters(paramerrrs);

        // The listener is attached before the request is issued, so no callback can arrive without
        // a handler.
        mNetworkRequest.setResponseListener(mResponseHandler);

        if (usePost())
        {
            Map<String, String> rawHeaders = mNetworkRequest.getRawHeaders();

            // The client may set content-type header, thus we can't enforce again:
            if ( rawHeaders == null || rawHeaders.isEmpty() )
            {
                // Any existing raw header, even an unrelated one, suppresses this default.
                mNetworkRequest.addRawHeader("Content-Type", "text/plain");
            }
        }

        issueNetworkRequest(mNetworkRequest);
    }

    /**
     * Method that determines if the request will be sent via an HTTP GET or POST method
     */
    public boolean usePost()
    {
        // Both initiateRequest and issueNetworkRequest call this. An override must return the same
        // value each time, or the headers and the HTTP method will disagree.
        return LibraryManager.getInstance().getConfiguration().getStartupParameterBoolean(LibraryConfiguration.StartupKey.USE_HTTP_POST);
    }
    
    /**
     * Only called when HttpPost is used to generate a request.
     * This method will provide the post body, such as json body.
      */
    public byte[] getPostData()
    {
        // By default a POST is sent with a null body. Subclasses that post data must override
        // this.
        return null;
    }
    
    protected void issueNetworkRequest(NetworkRequest request)
    {
        INetworkManager networkManager = CoreManager.aCore().getNetworkManager();

        // usePost is evaluated again here rather than reused from initiateRequest.
        if (usePost() == true)
        {
            byte[] postData = getPostData(); /* json body, can be null */
            networkManager.post(request, postData);
        }
        else
        {
            networkManager.get(request);
        }
    }

    /**
     * Method used to determine if the action completed listener of the configuration should be notified with the
     * parsed response once this action succeeds. The default is to return true.
     * 
     * @return Returns whether or not the listener should be notified upon success of the action.
     */
    public boolean shouldNotifyListenerOnCompletion()
    {
        return true;
    }

    /**
     * Any derived class that wishes to process the raw response itself can override this method. If the response was
     * handled, return true and the processing of the response will not be carried out by this class (and the
     * listener will not be called back). If handling the response should continue, this method returns false.
     * 
     * @param networkResponse
     *            The response, in HTTP-ish format.
     * @return Provides true if the response was handled.
     */
    protected boolean handleResponse(NetworkResponse networkResponse)
    {
        // The default is false, so the base parsing and status handling always run unless a
        // subclass takes over.
        return false;
    }

    /**
     * Callback used when the request has failed entirely and the server has not responded with an OpenVideo-related
     * error (i.e. success status flag = false).
     */
    public void handleFailedRequest(ErrorInfo errorInfo)
    {
        // Hard failures reach the same callback as server errors, with a null parser.
        // Implementations of handleFailedJsonResponse must accept null.
        handleFailedJsonResponse(null, errorInfo);
    }

    /**
     * Callback used when the request completed successfully and the response parsed successfully (details of success are
     * intended to be pulled out of the parser).
     */
    public abstract void handleSuccessfulJsonResponse(OpenVideoObjectParser parser);

    /**
     * Callback used when the request completed with an error. The parser is null when no response could
     * be parsed.
     */
    public abstract void handleFailedJsonResponse(OpenVideoObjectParser parser, ErrorInfo errorInfo);

    @Override
    public String toString()
    {
        String fullyQualifiedUrl = mNetworkRequest.getUrl() + "?";
        Map<String, String> params = mNetworkRequest.getParameters();
        if (params != null)
        {
            Iterator<String> iter = params.keySet().iterator();
            String key = iter.next();
            fullyQualifiedUrl += String.format("%s=%s",key,params.get(key));
            while (iter.hasNext())
            {
                key = iter.next();
                fullyQualifiedUrl += String.format("&%s=%s",key,params.get(key));
            }
        }

        return String.format("%s, %s", super.toString(), fullyQualifiedUrl);
    }

    public String toSimpleString()
    {
        // The sequence tells apart repeated actions that share one ID in the logs.
        return String.format("id: %d, description: '%s', sequence: %d", mActionId, mActionDescription, mRequestSequence);
    }

    /**
     * Applies values common to all responses, such as the server time used as trusted time.
     */
    private void processOpenVideoResponse(OpenVideoObjectParser parser)
    {
        // Server time arrives in milliseconds and is truncated to seconds, e.g. 1,700,999 ms →
        // 1,700 s.
        long serverTime = parser.getServerTime();
        try
        {
            Device.getInstance().setTrustedTime(TimeUnit.MILLISECONDS.toSeconds(serverTime));
        }
        catch (Exception e)
        {
            // A failure here is only logged, so response handling still continues.
            CoreManager.aLog().e("Unable to set trusted time: {}", e);
        }
    }

    public static class OpenVideoNetworkRequestResponseHandler implements NetworkResponseListener {
        private AbstractOpenVideoNetworkRequestAction mAction;

        public OpenVideoNetworkRequestResponseHandler(AbstractOpenVideoNetworkRequestAction action) {
            mAction = action;
        }

        @Override
        public void onFinished(NetworkRequest networkRequest, NetworkResponse networkResponse)
        {
            ErrorInfo errorInfo = null;
            CoreManager.aLog().i("OpenVideoNetworkRequest {} onFinished", mAction.toSimpleString());

            // A missing response is treated the same as an empty body and takes the failure branch
            // below.
            byte[] data = networkResponse != null ? networkResponse.getResponseBytes() : null;

            if (data != null && data.length != 0)
            {
                String dataAsString = new String(data);
                CoreManager.aLog().i("Response data length {}", dataAsString.length());
                
                // When the hook returns true, nothing else runs. There is no success or failure
                // callback and no listener notification.
                if (mAction.handleResponse(networkResponse))
                {
                    CoreManager.aLog().i("Action {} was handled by response hook!", mAction.toSimpleString());
                }
                else {
                    OpenVideoObjectParser parser = null;

                    if (OpenVideoObjectParser.isValidJsonObjectString(dataAsString))
                    {
                        try {
                            parser = new OpenVideoObjectParser (dataAsString, mAction.getActionId());
                        } catch (JSONException e) {
                            e.printStackTrace();
                            errorInfo = new VSTBErrorInfo.Builder(VSTBErrorCode.SERVER_ACTION_FAILED)
                                    .setErrorDescription("Failed to parse json response")
                                    .setException(e)
                                    .build();

                            mAction.handleFailedRequest(errorInfo);
                            // Returning here keeps the failure from being reported twice and skips
                            // status handling.
                            return;
                        }
                    }

                    if (parser != null)
                    {
                        /* Parse out parameters that are tied to ALL requests here, such as the server time. */
                        mAction.processOpenVideoResponse(parser);

                        // Check for Traditional Errors.
                        int status = parser.getStatus();
                        OpenVideoServerErrorInfo internalError = parser.getServerErrorInfo();
                        // Only QPOV_RESPONSE_SUCCESS leaves errorInfo null. Every other status
                        // becomes a failure.
                        OpenVideoServerResponseCode statusCode = OpenVideoServerResponseCode.getOVResponseCode(status);
                        CoreManager.aLog().d("Status code from response: {} ({})", statusCode.getDescription(), status);

                        switch (statusCode) {
                            case QPOV_RESPONSE_DEVICE_NOT_SUPPORTED: {
                                errorInfo = new VSTBErrorInfo.Builder(VSTBErrorCode.GENERAL_DEVICE_NOT_SUPPORTED)
                                    .setErrorDescription("Device is not supported with this action")
                                    .setInternalError(internalError)
                                    .build();
                                break;
                            }
                            case QPOV_RESPONSE_SERVICE_TERMINATED: {
                                errorInfo = new VSTBErrorInfo.Builder(VSTBErrorCode.LIBRARY_APPLICATION_EXPIRED)
                                    .setErrorDescription("Your service has been terminated and is no longer supported")
                                    .setInternalError(internalError)
                                    .build();
                                break;
                            }
                            case QPOV_RESPONSE_SUCCESS: {
                                // Process as success
                                break;
                            }
                            default: {
                                errorInfo = new VSTBErrorInfo.Builder(VSTBErrorCode.SERVER_ACTION_FAILED)
                                    .setErrorDescription("The server action failed due to bad server response")
                                    .setInternalError(internalError)
                                    .build();
                            }
                        }
                    }
                    else
                    {
                        errorInfo = new VSTBErrorInfo.Builder(VSTBErrorCode.SERVER_ACTION_FAILED)
                                .setErrorDescription("Response is not a valid json object")
                                .build();
                    }
                    
                    if (errorInfo != null) {
                            mAction.handleFailedJsonResponse(parser, errorInfo);
                    } else {
                        mAction.handleSuccessfulJsonResponse(parser);
    
                        // The listener is notified only after the success callback has returned.
                        if (mAction.shouldNotifyListenerOnCompletion())
                        {
                            notifyClientOfActionCompletedWithParsedResponse(parser);
                        }
                    }
                }
            }
            else
            {
                CoreManager.aLog().w("Network Response Data was null for action: %s", mAction);

                // The network layer's own error is preferred. A generic UNKNOWN_ERROR is built
                // only when none is attached.
                if (networkResponse != null && networkResponse.getNetworkErrorInfo() != null) {
                	errorInfo = networkResponse.getNetworkErrorInfo();
                } else {
                    errorInfo = new NetworkErrorInfo.Builder(NetworkErrorCode.UNKNOWN_ERROR)
                    .setNetworkRequest(networkRequest)
                    .setNetworkResponse(networkResponse)
                    .setErrorDescription("Failed to get a valid http response.")
                    .build();
                }
    
                ErrorInfo vstbError = new VSTBErrorInfo.Builder(VSTBErrorCode.SERVER_ACTION_FAILED)
                        .setErrorDescription("Unexpected null or zero-length http response")
                        .setInternalError(errorInfo)
                        .build();

                // Since the response was null then we will assume the server data was null, skip parse and send fail up.
                mAction.handleFailedRequest(vstbError);
            }
        }

        private void notifyClientOfActionCompletedWithParsedResponse(OpenVideoObjectParser parser)
        {
            OpenVideoServicePlugin plugin = OpenVideoServicePlugin.getRegisteredPlugin();

            OpenVideoServiceConfiguration.OpenVideoServiceActionCompletedListener onActionCompletedListener =
                    plugin.getConfiguration().getOpenVideoServiceActionCompletedListener();

            if (onActionCompletedListener != null)
            {
                Object internalObject = parser.getJSONObject();
                JSONObject jsonObject;

                try {
                    if(internalObject instanceof JSONObject){
                        // Round-tripping through a string gives the listener a separate object.
                        // Removing keys from it leaves the parser's data intact.
                        jsonObject = JSONObjectInstrumentation.init(JSONObjectInstrumentation.toString((JSONObject) internalObject));
                    }
                    else {
                        // A non-object value is stringified and re-parsed. If it is not JSON
                        // object text, the catch below logs it and the listener is skipped.
                        jsonObject = JSONObjectInstrumentation.init((internalObject).toString());
                    }

                    removeSensitiveParameters(jsonObject);
                    onActionCompletedListener.onComplete(mAction.getActionId(), jsonObject);

                } catch (JSONException e) {
                    // Only logged. The action's own success callback has already run by this
                    // point.
                    CoreManager.aLog().e("Unable to notify onActionCompletedListener with response data: {}", e);
                }


            }
        }

        /**
         * Removes sensitive values from a response object before it is handed to the action completed listener.
         */
        private void doRemoveSensitiveParameters(JSONObject jsonObject) {
            jsonObject.remove("mak");
            jsonObject.remove("challengeScript");
            jsonObject.remove("systemTime");
            jsonObject.remove("drmToken");
            jsonObject.remove("appReportingAuthToken");
            jsonObject.remove("imageResizerSharedSecret");
        }
        
        /**
         * Scrubs only the top level and the objects directly inside "payload". Deeper nesting and
         * non-object array entries are kept as they are.
         */
        private void removeSensitiveParameters(JSONObject jsonObject)
        {
            doRemoveSensitiveParameters(jsonObject);
            JSONArray array = jsonObject.optJSONArray("payload");
            if (array != null && array.length() > 0)
            {
                for (int i = 0; i<array.length();i++) {
                    JSONObject childObject = array.optJSONObject(i);
                    if (childObject != null)
                    {
                      doRemoveSensitiveParameters(childObject);
                    }
                }
            }
        }

        @Override
        public void onUploadProgress(NetworkRequest networkRequest, int bytesUploaded, int totalBytes)
        {
        }

        @Override
        public void onError(NetworkRequest networkRequest, NetworkErrorInfo networkErrorInfo)
        {
            CoreManager.aLog().i("OpenVideoNetworkRequest {} onError: {}", mAction.toSimpleString(), networkErrorInfo);

            // With no network access, the original error is wrapped as UNAVAILABLE_ERROR and kept
            // as the internal error.
            if (CoreManager.aNetworkManager().getNetworkStatus() == NetworkStatus.NO_NETWORK_ACCESS)
            {
                networkErrorInfo = new NetworkErrorInfo.Builder(NetworkErrorCode.UNAVAILABLE_ERROR)
                    .setErrorDescription("No Network Access Available")
                    .setInternalError(networkErrorInfo)
                        .build();
            }

            ErrorInfo vstbError = new VSTBErrorInfo.Builder(VSTBErrorCode.SERVER_ACTION_FAILED)
                    .setErrorDescription("Action: '"+ mAction.toSimpleString() +"' failed due to networking issue")
                    .setInternalError(networkErrorInfo)
                    .build();

            mAction.handleFailedRequest(vstbError);
        }

        @Override
        public void onDownloadProgress(NetworkRequest networkRequest, int bytesDownloaded, int totalBytes)
        {
        }

        @Override
        public void onAborted(NetworkRequest networkRequest)
        {
            CoreManager.aLog().i("OpenVideoNetworkRequest '{}' onAborted: {}", mAction, networkRequest);

            // A separate code, SERVER_ACTION_ABORTED, lets callers tell a cancellation apart from
            // a failed request.
            ErrorInfo errorInfo = new VSTBErrorInfo.Builder(VSTBErrorCode.SERVER_ACTION_ABORTED)
                    .setErrorDescription("Action Aborted")
                    .setContextData("networkRequest", networkRequest)
                    .build();

            mAction.handleFailedRequest(errorInfo);
        }
    }

}
