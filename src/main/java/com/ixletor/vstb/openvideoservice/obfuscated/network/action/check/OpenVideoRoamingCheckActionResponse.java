/*
 * Holds the outcome of a roaming check. The shared base keeps the action, parser and error info,
 * and this class adds one roaming flag that is fixed at construction. The flag is whatever the
 * creating action passes in, and the roaming check action sets it from success or failure rather
 * than from the payload.
 */
package com.ixletor.vstb.openvideoservice.obfuscated.network.action.check;

import com.ixletor.core.config.exposed.error.ErrorInfo;
import com.ixletor.vstb.openvideoservice.exposed.network.action.base.AbstractOpenVideoNetworkRequestAction;
import com.ixletor.vstb.openvideoservice.exposed.network.action.base.AbstractOpenVideoNetworkRequestActionResponse;
import com.ixletor.vstb.openvideoservice.exposed.network.action.plugin.RoamingCheckActionResponse;
import com.ixletor.vstb.openvideoservice.exposed.network.base.OpenVideoObjectParser;

/**
 * The Class OpenVideoRoamingCheckActionResponse.
 */
public class OpenVideoRoamingCheckActionResponse extends AbstractOpenVideoNetworkRequestActionResponse implements
        RoamingCheckActionResponse
{
    private boolean isRoaming;

    public OpenVideoRoamingCheckActionResponse(AbstractOpenVideoNetworkRequestAction roamingCheckAction,
            OpenVideoObjectParser responseObjectParser, ErrorInfo errorInfo, boolean isRoaming)
    {
        super(roamingCheckAction, responseObjectParser, errorInfo);
        this.isRoaming = isRoaming;
    }

    @Override
    public boolean isRoaming()
    {
        return this.isRoaming;
    }
}
