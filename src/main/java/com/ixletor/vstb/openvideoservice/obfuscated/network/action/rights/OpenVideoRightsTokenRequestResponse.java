/*
 * Carries the outcome of a streaming-token renewal: the issuing request, the parser, an error on
 * failure and the parsed token on success, all passed unchanged to the shared rights response
 * base.
 */
package com.ixletor.vstb.openvideoservice.obfuscated.network.action.rights;

import com.ixletor.core.config.exposed.error.ErrorInfo;
import com.ixletor.vstb.openvideoservice.exposed.network.base.OpenVideoObjectParser;
import com.ixletor.vstb.openvideoservice.obfuscated.security.rightsmanagement.right.TokenRightsObject;

public class OpenVideoRightsTokenRequestResponse extends AbstractOpenVideoRightsRequestResponse {

    public OpenVideoRightsTokenRequestResponse(AbstractOpenVideoRightsRequestAction request, OpenVideoObjectParser objectParser, ErrorInfo error, TokenRightsObject rightsToken) {
        super(request, objectParser, error, rightsToken);
    }

}
