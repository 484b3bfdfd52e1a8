/*
 * Holds the outcome of OpenVideoHandshakeAction. The base class keeps the action, the parser and
 * the error, and this class adds the challenge string that the login must answer.
 */
package com.ixletor.vstb.openvideoservice.obfuscated.network.action.handshake;

import com.ixletor.core.config.exposed.error.ErrorInfo;
import com.ixletor.vstb.openvideoservice.exposed.network.action.base.AbstractOpenVideoNetworkRequestActionResponse;
import com.ixletor.vstb.openvideoservice.exposed.network.action.plugin.HandshakeActionResponse;
import com.ixletor.vstb.openvideoservice.exposed.network.base.OpenVideoObjectParser;

/**
 * The result of a handshake: the challenge for the login, or the error.
 */
public class OpenVideoHandshakeActionResponse extends AbstractOpenVideoNetworkRequestActionResponse implements HandshakeActionResponse {

    /**
     * Null when the handshake failed or its payload held no challenge.
     */
    private final String challenge;

    public OpenVideoHandshakeActionResponse(OpenVideoHandshakeAction action, OpenVideoObjectParser result,
                                            ErrorInfo errorInfo, String challenge) {
        super(action, result, errorInfo);
        this.challenge = challenge;
    }

    @Override
    public String getChallenge() {
        return challenge;
    }
}
