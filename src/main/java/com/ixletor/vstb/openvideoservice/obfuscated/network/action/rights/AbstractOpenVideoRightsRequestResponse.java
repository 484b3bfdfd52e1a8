/*
 * Holds the outcome of a rights request: the base response keeps the action, parser and error, and
 * this class adds the rights object given to the constructor, which getRightObject returns
 * unchanged.
 */
package com.ixletor.vstb.openvideoservice.obfuscated.network.action.rights;

import com.ixletor.core.config.exposed.error.ErrorInfo;
import com.ixletor.vstb.openvideoservice.exposed.network.action.base.AbstractOpenVideoNetworkRequestActionResponse;
import com.ixletor.vstb.openvideoservice.exposed.network.action.plugin.RightsRequestActionResponse;
import com.ixletor.vstb.openvideoservice.exposed.network.base.OpenVideoObjectParser;
import com.ixletor.vstb.openvideoservice.obfuscated.security.rightsmanagement.right.BaseRightsObject;

public class AbstractOpenVideoRightsRequestResponse extends AbstractOpenVideoNetworkRequestActionResponse implements RightsRequestActionResponse {

	/**
	 * Stored as given, so it is null whenever the caller passed null, for example on a failed
	 * request.
	 */
	private BaseRightsObject rightObject;
	
	public AbstractOpenVideoRightsRequestResponse(AbstractOpenVideoRightsRequestAction action, 
	        OpenVideoObjectParser parser, ErrorInfo errorInfo, BaseRightsObject rightsObject) {
        super(action, parser, errorInfo);
        this.rightObject = rightsObject;
    }

    @Override
    public BaseRightsObject getRightObject() {
        return this.rightObject;
    }
}
