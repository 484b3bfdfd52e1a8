/*
 * Builds a rights request that renews a streaming token and turns its JSON reply into a token
 * response. Callers get instances only through newRightsTokenRequest. Once the request has run,
 * the superclass calls one of the two handlers, and each wraps its outcome in an
 * OpenVideoRightsTokenRequestResponse and passes it to notifySuccess.
 */
package com.ixletor.vstb.openvideoservice.obfuscated.network.action.rights;

import com.ixletor.core.config.exposed.error.ErrorInfo;
import com.ixletor.vstb.openvideoservice.exposed.network.base.OpenVideoObjectParser;
import com.ixletor.vstb.openvideoservice.exposed.rights.RightsRequestActionType;
import com.ixletor.vstb.openvideoservice.obfuscated.security.rightsmanagement.request.item.RightsItem;
import com.ixletor.vstb.openvideoservice.obfuscated.security.rightsmanagement.right.TokenRightsObject;

import java.util.Map;

public class OpenVideoRightsTokenRequestAction extends AbstractOpenVideoRightsRequestAction {

    public static OpenVideoRightsTokenRequestAction newRightsTokenRequest(RightsItem rightToken) {
        return new OpenVideoRightsTokenRequestAction(rightToken);
    }

    private OpenVideoRightsTokenRequestAction(RightsItem rightToken) {
        super(rightToken, RightsRequestActionType.STREAMING_TOKEN_RENEWAL, 103, "Token Validation");
    }

    @Override
    public void initiateRequest() {
        super.initiateRequest();
    }

    @Override
    public void handleSuccessfulJsonResponse(OpenVideoObjectParser objectParser) {
        // The parser's whole JSON object, not a payload part of it, is handed to
        // TokenRightsObject.
        final TokenRightsObject rightsToken = new TokenRightsObject(objectParser.getJSONObject());
        notifySuccess(new OpenVideoRightsTokenRequestResponse(this, objectParser, null, rightsToken));
    }

    @Override
    public void handleFailedJsonResponse(OpenVideoObjectParser objectParser, ErrorInfo error) {
        // A failure goes out through the same notifySuccess call, with the error set and a null
        // token.
        notifySuccess(new OpenVideoRightsTokenRequestResponse(this, objectParser, error, null));
    }

    @Override
    public Map<String, String> getActionSpecificParameters() {
        // This request adds no parameters of its own and answers null rather than an empty map.
        return null;
    }

    /**
     * Both cache setters do nothing, so cache settings have no effect on this request.
     */
    @Override
    public void setUpdateCache(boolean update) {

    }

    @Override
    public void setIgnoreCache(boolean update) {

    }
}
