/*
 * Runs a combined login. One request returns a reply holding a version-check section and a login
 * section, and each section is replayed through a stage subclass of the ordinary version check and
 * login actions so their existing reply handling is reused. Control passes from handleResponse to
 * checkVersion, whose stage listener calls loginAfterVersionCheck; that method's listener builds
 * an OpenVideoEnhancedLoginActionResponse from both stage results and hands it to the caller.
 * Before sending, an existing login clears stored session values. The request parameters include
 * geolocation values when configured and UAT values every time.
 */
package com.ixletor.vstb.openvideoservice.obfuscated.network.action.enhancedlogin;

import com.ixletor.core.config.exposed.CoreManager;
import com.ixletor.core.config.exposed.error.ErrorInfo;
import com.ixletor.core.config.exposed.network.NetworkRequest;
import com.ixletor.core.config.exposed.network.NetworkResponse;
import com.ixletor.vstb.openvideoservice.exposed.OpenVideoServiceConfiguration;
import com.ixletor.vstb.openvideoservice.exposed.OpenVideoServicePlugin;
import com.ixletor.vstb.openvideoservice.exposed.network.action.base.AbstractOpenVideoNetworkRequestAction;
import com.ixletor.vstb.openvideoservice.exposed.network.action.base.ActionResponseListener;
import com.ixletor.vstb.openvideoservice.exposed.network.action.plugin.EnhancedLoginAction;
import com.ixletor.vstb.openvideoservice.exposed.network.action.plugin.EnhancedLoginActionResponse;
import com.ixletor.vstb.openvideoservice.exposed.network.action.plugin.LoginActionResponse;
import com.ixletor.vstb.openvideoservice.exposed.network.action.plugin.VersionCheckActionResponse;
import com.ixletor.vstb.openvideoservice.exposed.network.base.OpenVideoObjectParser;
import com.ixletor.vstb.openvideoservice.obfuscated.database.OpenVideoPropertyDataStore;
import com.ixletor.vstb.openvideoservice.obfuscated.network.action.OpenVideoParamGenerator;
import com.ixletor.vstb.openvideoservice.obfuscated.network.action.login.OpenVideoLoginAction;
import com.ixletor.vstb.openvideoservice.obfuscated.network.action.version.OpenVideoVersionCheckAction;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class OpenVideoEnhancedLoginAction extends AbstractOpenVideoNetworkRequestAction implements EnhancedLoginAction
{
    /**
     * These are the top-level keys of the combined reply. Each one names a JSON object that is
     * replayed through its own stage action.
     */
    private static final String               VERSION_CHECK_KEY = "versionCheck";
    private static final String               LOGIN_KEY         = "login";
    private boolean                           existingLogin;
    private ActionResponseListener<EnhancedLoginActionResponse> responseListener;

    public OpenVideoEnhancedLoginAction(boolean existingLogin, ActionResponseListener<EnhancedLoginActionResponse> responseListener)
    {
        // The id depends on existingLogin. It is worked out twice, once for the base and once to
        // pick the name, and an id of 322 selects the existing-login name.
        super(OpenVideoParamGenerator.generateLoginActionId(existingLogin, true),
                OpenVideoParamGenerator.generateLoginActionId(existingLogin, true) == 322 ? "Enhanced Existing Login"
                        : "Enhanced Login");

        this.existingLogin = existingLogin;
        this.responseListener = responseListener;
    }

    @Override
    public Map<String, String> getActionSpecificParameters()
    {
        Map<String, String> parameterMap = new HashMap<String, String>();

        final OpenVideoServiceConfiguration configuration = OpenVideoServicePlugin.getRegisteredPlugin().getConfiguration();
        // When this is false, no geolocation parameters are sent.
        final boolean performRoamingCheck = configuration.getRuntimeParameterBoolean(OpenVideoServiceConfiguration.RuntimeKey.ROAMING_CHECK_ON_LOGIN);

        // Roaming Parameters
        if (performRoamingCheck)
        {
            // Supplies false as the default argument for the server-side check flag.
            final boolean doServerSideCheck = configuration.getRuntimeParameterBoolean(OpenVideoServiceConfiguration.RuntimeKey.ROAMING_CHECK_USE_SERVER_SIDE_CHECK, false);
            parameterMap.putAll(OpenVideoParamGenerator.generateGeoLocationParameters(doServerSideCheck));
        }

        // UAT Parameters
        parameterMap.putAll(OpenVideoParamGenerator.generateUatParameters());

        return parameterMap;

    }

    @Override
    protected boolean handleResponse(NetworkResponse response)
    {
        checkVersion(response);
        // All reply processing goes to checkVersion, and true is returned for every response. The
        // JSON success and failure hooks below are empty, so the listener is reached only through
        // the staged chain.
        return true;
    }

    @Override
    public void handleSuccessfulJsonResponse(final OpenVideoObjectParser payloadParser)
    {
    }

    @Override
    public void handleFailedJsonResponse(final OpenVideoObjectParser payloadParser, final ErrorInfo networkErrorInfo)
    {
    }

    @Override
    protected void issueNetworkRequest(final NetworkRequest networkRequest)
    {
        // Clearing happens just before sending, so an existing login goes out without the previous
        // quick play id or rights tokens. Each setter uses its own new data-store instance.
        if (existingLogin)
        {
            CoreManager.aLog();
            new OpenVideoPropertyDataStore().setQuickPlayId(null);
            new OpenVideoPropertyDataStore().setLastestRightsToken(null);
            new OpenVideoPropertyDataStore().setRightsToken(null);
        }

        // For action id 301 the subscriberId parameter is removed from the request before it is
        // sent.
        if (this.getActionId().intValue() == 301)
        {
            networkRequest.removeParameter("subscriberId");
        }
        super.issueNetworkRequest(networkRequest);
    }

    /**
     * Returns a copy of the response whose body is only the JSON object under key, keeping the
     * headers, request, status code, error info and duration. It returns null when the key is
     * absent, when its value is not an object, or when the body is not valid JSON. For a body
     * {"login":{...}} and key "login", the new body is just the inner object.
     */
    private NetworkResponse extractSection(NetworkResponse mainSectionResponse, String key)
    {
        try
        {
            byte[] mainResponseBytes = mainSectionResponse.getResponseBytes();
            // Decoded with the platform default charset.
            String mainResponseString = new String(mainResponseBytes);
            JSONObject mainJSONObject = new JSONObject(mainResponseString);
            JSONObject extractionJSONObject = mainJSONObject.optJSONObject(key);
            if (extractionJSONObject != null)
            {
                return new NetworkResponse.Builder().setHeaders(mainSectionResponse.getHeaders())
                        .setResponseBytes(extractionJSONObject.toString().getBytes()).setRequest(mainSectionResponse.getRequest())
                        .setResponseCode(mainSectionResponse.getResponseCode())
                        .setNetworkErrorInfo(mainSectionResponse.getNetworkErrorInfo()).setDuration(mainSectionResponse.getDuration()).build();
            }
        }
        catch (JSONException e)
        {
            CoreManager.aLog();
        }
        return null;
    }

    private void checkVersion(final NetworkResponse enhancedLoginResponse)
    {
        final NetworkResponse versionSection = extractSection(enhancedLoginResponse, VERSION_CHECK_KEY);
        // Weak references let the action be collected while the stages run. If it is gone, the
        // chain stops and the listener is never told.
        final WeakReference<OpenVideoEnhancedLoginAction> weakThis = new WeakReference<OpenVideoEnhancedLoginAction>(this);
        // The stage never sends a request. finish hands the extracted section, which may be null,
        // straight to the version-check action's response handler, and that listener then starts
        // the login stage, so the version check always runs before login.
        new VersionCheckStage(new ActionResponseListener<VersionCheckActionResponse>()
        {
            @Override
            public void onComplete(VersionCheckActionResponse versionCheckResponse)
            {
                onVersionCheckResponse(versionCheckResponse);
            }

            public void onVersionCheckResponse(VersionCheckActionResponse versionCheckResponse)
            {
                OpenVideoEnhancedLoginAction enhancedLoginAction = weakThis.get();
                if (enhancedLoginAction != null)
                {
                    enhancedLoginAction.loginAfterVersionCheck(enhancedLoginResponse, versionCheckResponse);
                }
            }
        }).finish(versionSection);
    }

    private void loginAfterVersionCheck(final NetworkResponse enhancedLoginResponse, final VersionCheckActionResponse versionCheckResponse)
    {
        final NetworkResponse loginSection = extractSection(enhancedLoginResponse, LOGIN_KEY);
        final WeakReference<OpenVideoEnhancedLoginAction> weakThis = new WeakReference<OpenVideoEnhancedLoginAction>(this);

        // The login stage is always built with existingLogin true, whatever this action's own flag
        // is, and it receives the login section, which may be null.
        new LoginStage(true, new ActionResponseListener<LoginActionResponse>()
        {
            @Override
            public void onComplete(LoginActionResponse loginResponse)
            {
                onLoginResponse(loginResponse);
            }

            public void onLoginResponse(LoginActionResponse loginResponse)
            {
                OpenVideoEnhancedLoginAction enhancedLoginAction = weakThis.get();
                if (enhancedLoginAction != null)
                {
                    // Both stage results are combined into one response, and the outer listener is
                    // skipped when it is null.
                    final OpenVideoEnhancedLoginActionResponse response = new OpenVideoEnhancedLoginActionResponse(enhancedLoginAction,
                            versionCheckResponse, loginResponse);
                    if (enhancedLoginAction.responseListener != null)
                    {
                        enhancedLoginAction.responseListener.onComplete(response);
                    }
                }
            }
        }).finish(loginSection);
    }

    /**
     * Reuses the standard login action's reply handling without sending a request. The second
     * constructor argument is passed as null.
     */
    private static class LoginStage extends OpenVideoLoginAction
    {
        public LoginStage(boolean existingLogin, ActionResponseListener<LoginActionResponse> responseListener)
        {
            super(existingLogin, null, responseListener);
        }

        public void finish(final NetworkResponse networkResponse)
        {
            // Feeds the given response to the inherited handler with a null first argument, just
            // as a completed request would.
            this.mResponseHandler.onFinished(null, networkResponse);
        }
    }

    /**
     * Uses the same replay pattern for the version check action.
     */
    private static class VersionCheckStage extends OpenVideoVersionCheckAction
    {
        public VersionCheckStage(ActionResponseListener<VersionCheckActionResponse> responseListener)
        {
            super(responseListener);
        }

        public void finish(final NetworkResponse networkResponse)
        {
            this.mResponseHandler.onFinished(null, networkResponse);
        }
    }
}
