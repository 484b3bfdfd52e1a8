/*
 * Builds a bandwidth-check request carrying a single size parameter and turns the server's reply
 * into an OpenVideoBandwidthCheckActionResponse for the caller's listener. The base action drives
 * the request, and this class supplies the parameters and the two reply hooks.
 */
package com.ixletor.vstb.openvideoservice.obfuscated.network.action.check;

import com.ixletor.core.config.exposed.error.ErrorInfo;
import com.ixletor.vstb.openvideoservice.exposed.network.action.base.AbstractOpenVideoNetworkRequestAction;
import com.ixletor.vstb.openvideoservice.exposed.network.action.base.ActionResponseListener;
import com.ixletor.vstb.openvideoservice.exposed.network.action.plugin.BandwidthCheckAction;
import com.ixletor.vstb.openvideoservice.exposed.network.action.plugin.BandwidthCheckActionResponse;
import com.ixletor.vstb.openvideoservice.exposed.network.base.OpenVideoObjectParser;

import java.util.HashMap;
import java.util.Map;

public class OpenVideoBandwidthCheckAction extends AbstractOpenVideoNetworkRequestAction implements BandwidthCheckAction
{
    private ActionResponseListener<BandwidthCheckActionResponse> responseListener;
    /**
     * Sent unchanged as the decimal "size" parameter. No range check is made, so zero or negative
     * values pass straight through.
     */
    private long                                                 size;

    public OpenVideoBandwidthCheckAction(long size, ActionResponseListener<BandwidthCheckActionResponse> responseListener)
    {
        // Action id 152 and the display name are the same for every instance.
        super(152, "Bandwidth Check");

        this.size = size;
        this.responseListener = responseListener;
    }

    @Override
    public void handleSuccessfulJsonResponse(final OpenVideoObjectParser payloadParser)
    {
        OpenVideoBandwidthCheckActionResponse bandwidthCheckActionResponse = new OpenVideoBandwidthCheckActionResponse(this,
                payloadParser, null);
        // A null error info marks success. The listener must be non-null, because it is called
        // without a check.
        responseListener.onComplete(bandwidthCheckActionResponse);
    }

    @Override
    public void handleFailedJsonResponse(final OpenVideoObjectParser payloadParser, ErrorInfo networkErrorInfo)
    {
        // On failure the parser is kept next to the error, so callers can still read any payload
        // the server sent.
        OpenVideoBandwidthCheckActionResponse bandwidthCheckResponse = new OpenVideoBandwidthCheckActionResponse(this, payloadParser,
                networkErrorInfo);
        responseListener.onComplete(bandwidthCheckResponse);
    }

    @Override
    public Map<String, String> getActionSpecificParameters()
    {
        Map<String, String> parameterMap = new HashMap<String, String>();

        parameterMap.put("size", String.valueOf(this.size));

        return parameterMap;
    }
}
