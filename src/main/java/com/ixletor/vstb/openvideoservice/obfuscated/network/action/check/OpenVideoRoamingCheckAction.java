/*
 * Builds a roaming-check request whose parameters are geolocation values, and reports the reply to
 * the listener as an OpenVideoRoamingCheckActionResponse. The roaming flag comes only from the
 * outcome: a successful reply gives not roaming and a failed reply gives roaming, and the payload
 * is never inspected. Building the parameters reads the registered plugin's configuration, so a
 * plugin must be registered before the request parameters are built.
 */
package com.ixletor.vstb.openvideoservice.obfuscated.network.action.check;

import com.ixletor.core.config.exposed.error.ErrorInfo;
import com.ixletor.vstb.openvideoservice.exposed.OpenVideoServiceConfiguration;
import com.ixletor.vstb.openvideoservice.exposed.OpenVideoServicePlugin;
import com.ixletor.vstb.openvideoservice.exposed.network.action.base.AbstractOpenVideoNetworkRequestAction;
import com.ixletor.vstb.openvideoservice.exposed.network.action.base.ActionResponseListener;
import com.ixletor.vstb.openvideoservice.exposed.network.action.plugin.RoamingCheckAction;
import com.ixletor.vstb.openvideoservice.exposed.network.action.plugin.RoamingCheckActionResponse;
import com.ixletor.vstb.openvideoservice.exposed.network.base.OpenVideoObjectParser;
import com.ixletor.vstb.openvideoservice.obfuscated.network.action.OpenVideoParamGenerator;

import java.util.HashMap;
import java.util.Map;

public class OpenVideoRoamingCheckAction extends AbstractOpenVideoNetworkRequestAction implements RoamingCheckAction
{
    private ActionResponseListener<RoamingCheckActionResponse> responseListener;

    public OpenVideoRoamingCheckAction(ActionResponseListener<RoamingCheckActionResponse> responseListener)
    {
        super(121, "Roaming Check");

        this.responseListener = responseListener;
    }

    @Override
    public void handleSuccessfulJsonResponse(final OpenVideoObjectParser payloadParser)
    {
        OpenVideoRoamingCheckActionResponse roamingCheckActionResponse = new OpenVideoRoamingCheckActionResponse(this,
                payloadParser, null, false);
        responseListener.onComplete(roamingCheckActionResponse);
    }

    @Override
    public void handleFailedJsonResponse(final OpenVideoObjectParser payloadParser, ErrorInfo networkErrorInfo)
    {
        OpenVideoRoamingCheckActionResponse roamingCheckResponse = new OpenVideoRoamingCheckActionResponse(this, payloadParser,
                networkErrorInfo, true);
        responseListener.onComplete(roamingCheckResponse);
    }

    @Override
    public Map<String, String> getActionSpecificParameters()
    {
        Map<String, String> parameterMap = new HashMap<String, String>();

        final OpenVideoServiceConfiguration configuration = OpenVideoServicePlugin.getRegisteredPlugin().getConfiguration();
        // Read on each call, so a configuration change takes effect the next time parameters are
        // built. The flag is handed straight to the geolocation parameter generator.
        final boolean doServerSideCheck = configuration.getRuntimeParameterBoolean(OpenVideoServiceConfiguration.RuntimeKey.ROAMING_CHECK_USE_SERVER_SIDE_CHECK);

        parameterMap.putAll(OpenVideoParamGenerator.generateGeoLocationParameters(doServerSideCheck));

        return parameterMap;
    }
}
