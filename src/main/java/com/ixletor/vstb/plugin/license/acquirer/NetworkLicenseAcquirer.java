/*
 * Plain acquirer whose blocking acquire runs only the base network request, with no authorization
 * steps.
 */
package com.ixletor.vstb.plugin.license.acquirer;

import com.ixletor.vstb.plugin.license.acquirer.fluent.AbstractLicenseAcquirer;

public class NetworkLicenseAcquirer extends AbstractLicenseAcquirer<NetworkLicenseAcquirer>
{
	@Override
	public NetworkLicenseAcquirer acquire() throws Exception
	{
		return super.acquire();
	}
}
