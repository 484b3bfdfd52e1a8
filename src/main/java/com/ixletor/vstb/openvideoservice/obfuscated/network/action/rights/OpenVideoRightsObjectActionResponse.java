/*
 * Carries the outcome of a rights object request, meaning the action, the parsed reply, the error
 * and the rights object, to the shared rights response base; callers pass a null error on success
 * and a null rights object on failure.
 */
package com.ixletor.vstb.openvideoservice.obfuscated.network.action.rights;

import com.ixletor.core.config.exposed.error.ErrorInfo;
import com.ixletor.vstb.openvideoservice.exposed.network.base.OpenVideoObjectParser;
import com.ixletor.vstb.openvideoservice.obfuscated.security.rightsmanagement.right.DrmRightsObject;

public class OpenVideoRightsObjectActionResponse extends AbstractOpenVideoRightsRequestResponse {

    public OpenVideoRightsObjectActionResponse(AbstractOpenVideoRightsRequestAction requestAction, OpenVideoObjectParser parsedObject,
            ErrorInfo errorInfo, DrmRightsObject rightsObject) {
        super(requestAction, parsedObject, errorInfo, rightsObject);
    }

}
