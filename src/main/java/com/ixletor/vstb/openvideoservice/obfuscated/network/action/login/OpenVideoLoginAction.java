/*
 * Sends the login or registration request and turns its reply into an
 * OpenVideoLoginActionResponse. The request parameters combine optional geolocation parameters,
 * UAT parameters and, when a handshake challenge was given, its answer from QpSecurityAccess. A
 * successful reply must carry a payload. Its device session values are written to
 * OpenVideoPropertyDataStore before the listener is told, so later requests can read them.
 */
package com.ixletor.vstb.openvideoservice.obfuscated.network.action.login;

import com.ixletor.core.config.exposed.error.ErrorInfo;
import com.ixletor.vstb.exposed.error.VSTBErrorCode;
import com.ixletor.vstb.exposed.error.VSTBErrorInfo;
import com.ixletor.vstb.openvideoservice.exposed.OpenVideoServiceConfiguration;
import com.ixletor.vstb.openvideoservice.exposed.OpenVideoServicePlugin;
import com.ixletor.vstb.openvideoservice.exposed.network.action.base.AbstractOpenVideoNetworkRequestAction;
import com.ixletor.vstb.openvideoservice.exposed.network.action.base.ActionResponseListener;
import com.ixletor.vstb.openvideoservice.exposed.network.action.plugin.LoginAction;
import com.ixletor.vstb.openvideoservice.exposed.network.action.plugin.LoginActionResponse;
import com.ixletor.vstb.openvideoservice.exposed.network.base.OpenVideoObjectParser;
import com.ixletor.vstb.openvideoservice.obfuscated.database.OpenVideoPropertyDataStore;
import com.ixletor.vstb.openvideoservice.obfuscated.network.action.OpenVideoParamGenerator;
import com.ixletor.vstb.openvideoservice.obfuscated.network.base.OpenVideoDeviceSession;
import com.ixletor.vstb.openvideoservice.obfuscated.security.QpSecurityAccess;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Logs the device in (or registers it) with the OpenVideo server. The request answers the
 * handshake's challenge; the reply's payload is the device session, whose ids are stored for the
 * requests that follow.
 */
public class OpenVideoLoginAction extends AbstractOpenVideoNetworkRequestAction implements LoginAction {

    /**
     * Request key under which the challenge answer is sent.
     */
    private static final String CHALLENGE_RESPONSE_KEY = "challengeResponse";

    private final String registrationToken;
    private final ActionResponseListener<LoginActionResponse> responseListener;

    /**
     * @param registrationToken the challenge of the handshake, answered in the request; null sends
     *                          no answer
     */
    public OpenVideoLoginAction(boolean isRegister, String registrationToken,
                                ActionResponseListener<LoginActionResponse> responseListener) {
        // The id depends on isRegister; the name is "Existing Login" when the generated id is 122
        // and "Login" otherwise, with the generator called once for the id and once for the name.
        super(OpenVideoParamGenerator.generateLoginActionId(isRegister, false),
                OpenVideoParamGenerator.generateLoginActionId(isRegister, false) == 122 ? "Existing Login" : "Login");
        this.registrationToken = registrationToken;
        this.responseListener = responseListener;
    }

    @Override
    public Map<String, String> getActionSpecificParameters() {
        // A fresh map is built on each call; each later putAll or put overwrites any key that an
        // earlier one set.
        Map<String, String> parameterMap = new HashMap<String, String>();

        final OpenVideoServiceConfiguration configuration = OpenVideoServicePlugin.getRegisteredPlugin().getConfiguration();
        // Geolocation parameters are added only when the roaming check on login is on; the
        // server-side check flag defaults to false.
        if (configuration.getRuntimeParameterBoolean(OpenVideoServiceConfiguration.RuntimeKey.ROAMING_CHECK_ON_LOGIN)) {
            final boolean doServerSideCheck = configuration.getRuntimeParameterBoolean(
                    OpenVideoServiceConfiguration.RuntimeKey.ROAMING_CHECK_USE_SERVER_SIDE_CHECK, false);
            parameterMap.putAll(OpenVideoParamGenerator.generateGeoLocationParameters(doServerSideCheck));
        }
        // UAT parameters are sent on every login.
        parameterMap.putAll(OpenVideoParamGenerator.generateUatParameters());

        // No answer is sent when there is no token or when QpSecurityAccess returns none for it.
        if (registrationToken != null) {
            final String challengeResponse = QpSecurityAccess.getInstance().getChallengeResponse(registrationToken);
            if (challengeResponse != null) {
                parameterMap.put(CHALLENGE_RESPONSE_KEY, challengeResponse);
            }
        }
        return parameterMap;
    }

    /**
     * Stores the subscriber id, session id, MAK and subscription of the new device session, clears
     * a pending forced login and answers with the session.
     */
    @Override
    public void handleSuccessfulJsonResponse(OpenVideoObjectParser payloadParser) {
        final OpenVideoDeviceSession deviceSession = deviceSessionOf(payloadParser);
        // A reply with no payload is reported as SERVER_ACTION_FAILED with no session, and nothing
        // is stored.
        if (deviceSession == null) {
            responseListener.onComplete(new OpenVideoLoginActionResponse(this, payloadParser,
                    new VSTBErrorInfo.Builder(VSTBErrorCode.SERVER_ACTION_FAILED)
                            .setErrorDescription("Login response holds no device session").build(), null));
            return;
        }
        final OpenVideoPropertyDataStore store = new OpenVideoPropertyDataStore();
        store.setQuickPlayId(deviceSession.getSubscriberId());
        store.setSessionId(deviceSession.getSessionId());
        store.setMAK(deviceSession.getMak());
        store.setSubscribed(deviceSession.isSubscribed());
        store.setForcedLoginRequired(false);

        // The listener hears of success only after the store holds the new session values.
        responseListener.onComplete(new OpenVideoLoginActionResponse(this, payloadParser, null, deviceSession));
    }

    /**
     * The error goes to the listener with the device session of the failed reply, when it holds
     * one (its challenge lets the login be retried).
     */
    @Override
    public void handleFailedJsonResponse(OpenVideoObjectParser payloadParser, ErrorInfo errorInfo) {
        // The session is null here when the failed reply has no payload.
        responseListener.onComplete(new OpenVideoLoginActionResponse(this, payloadParser, errorInfo,
                deviceSessionOf(payloadParser)));
    }

    private static OpenVideoDeviceSession deviceSessionOf(OpenVideoObjectParser payloadParser) {
        final JSONObject payload = payloadParser == null ? null : payloadParser.getPayloadJsonObject();
        // A null parser, or a parser without a payload, gives null; otherwise the whole payload
        // becomes the session.
        return payload == null ? null : new OpenVideoDeviceSession(payload);
    }
}
