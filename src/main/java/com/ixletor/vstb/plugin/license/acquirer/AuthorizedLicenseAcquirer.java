/*
 * Runs a blocking license acquisition with media authorization as one fixed chain of steps. Every
 * step works on the same acquirer and returns it. Any step that throws ends the chain.
 */
package com.ixletor.vstb.plugin.license.acquirer;

import com.ixletor.vstb.exposed.player.v4.item.PlaybackItem;
import com.ixletor.vstb.plugin.license.acquirer.fluent.AbstractAuthorizedLicenseAcquirer;
import com.ixletor.vstb.plugin.media.drmagent.v4.DRMAgentService;

public class AuthorizedLicenseAcquirer extends AbstractAuthorizedLicenseAcquirer<AuthorizedLicenseAcquirer>
{

	public AuthorizedLicenseAcquirer(PlaybackItem playbackItem, DRMAgentService.MediaAuthorizationRequester mediaAuthorizationRequester)
	{
		super(playbackItem, mediaAuthorizationRequester);
	}

	@Override
	public AuthorizedLicenseAcquirer acquire() throws Exception
	{
		// Order matters here. The authorization object must be ready before the URL, request data
		// and headers are taken from it. Response processing needs the stored network result and
		// any error.
		return prepareMediaAuthorizationObject()
				.prepareLicenseUrl()
				.processLicenseRequest()
				.prepareHttpHeaderFields()
				.notifyLicenseRequestStarted()
				.executeNetworkAcquisition()
				.notifyLicenseRequestCompleted()
				.processLicenseResponse();
	}
}
