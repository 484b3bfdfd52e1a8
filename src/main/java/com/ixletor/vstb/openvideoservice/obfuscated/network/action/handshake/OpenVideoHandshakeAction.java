package com.ixletor.vstb.openvideoservice.obfuscated.network.action.handshake;

import com.ixletor.core.config.exposed.error.ErrorInfo;
import com.ixletor.vstb.openvideoservice.exposed.network.action.base.AbstractOpenVideoNetworkRequestAction;
import com.ixletor.vstb.openvideoservice.exposed.network.action.base.ActionResponseListener;
import com.ixletor.vstb.openvideoservice.exposed.network.action.plugin.HandshakeAction;
import com.ixletor.vstb.openvideoservice.exposed.network.action.plugin.HandshakeActionResponse;
import com.ixletor.vstb.openvideoservice.exposed.network.base.OpenVideoObjectParser;

import org.json.JSONObject;

import java.util.Map;

/**
 * Opens a device registration: the server answers with the challenge that the login must answer,
 * under the same "challengeScript" key a device session uses for it.
 */
public class OpenVideoHandshakeAction extends AbstractOpenVideoNetworkRequestAction implements HandshakeAction {

    /** The code names no id for this action; the server stand-in answers this one. */
    public static final int HANDSHAKE_ACTION_ID = 16;
    private static final String CHALLENGE_KEY = "challengeScript";

    private final ActionResponseListener<HandshakeActionResponse> responseListener;

    public OpenVideoHandshakeAction(ActionResponseListener<HandshakeActionResponse> responseListener) {
        super(HANDSHAKE_ACTION_ID, "Handshake");
        this.responseListener = responseListener;
    }

    @Override
    public Map<String, String> getActionSpecificParameters() {
        return null;
    }

    @Override
    public void handleSuccessfulJsonResponse(OpenVideoObjectParser payloadParser) {
        final JSONObject payload = payloadParser.getPayloadJsonObject();
        final String challenge = payload == null ? null : payload.optString(CHALLENGE_KEY, null);
        responseListener.onComplete(new OpenVideoHandshakeActionResponse(this, payloadParser, null, challenge));
    }

    @Override
    public void handleFailedJsonResponse(OpenVideoObjectParser payloadParser, ErrorInfo errorInfo) {
        responseListener.onComplete(new OpenVideoHandshakeActionResponse(this, payloadParser, errorInfo, null));
    }
}
