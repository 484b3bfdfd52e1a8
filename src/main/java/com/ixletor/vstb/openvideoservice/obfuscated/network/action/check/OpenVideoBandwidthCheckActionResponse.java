/*
 * Carries the outcome of a bandwidth check. It adds no fields or behavior: it hands the
 * originating action, the reply parser and the error info (null on success) to the shared response
 * base class, and it takes on the bandwidth-check response interface that the listener expects.
 */
package com.ixletor.vstb.openvideoservice.obfuscated.network.action.check;

import com.ixletor.core.config.exposed.error.ErrorInfo;
import com.ixletor.vstb.openvideoservice.exposed.network.action.base.AbstractOpenVideoNetworkRequestAction;
import com.ixletor.vstb.openvideoservice.exposed.network.action.base.AbstractOpenVideoNetworkRequestActionResponse;
import com.ixletor.vstb.openvideoservice.exposed.network.action.plugin.BandwidthCheckActionResponse;
import com.ixletor.vstb.openvideoservice.exposed.network.base.OpenVideoObjectParser;

/**
 * The Class OpenVideoBandwidthCheckActionResponse.
 */
public class OpenVideoBandwidthCheckActionResponse extends AbstractOpenVideoNetworkRequestActionResponse implements
        BandwidthCheckActionResponse
{

    public OpenVideoBandwidthCheckActionResponse(AbstractOpenVideoNetworkRequestAction bandwidthCheckAction,
            OpenVideoObjectParser responseObjectParser, ErrorInfo errorInfo)
    {
        super(bandwidthCheckAction, responseObjectParser, errorInfo);
    }

}
