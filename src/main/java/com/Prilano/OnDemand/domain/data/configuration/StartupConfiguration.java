/*
 * Abstract startup settings gathered in one place: flags, service URLs and keys, geo and package
 * defaults, and nested configuration objects for bitrate caps, MaxMind, heartbeat, web links,
 * playback, ad server and entitlement tokens. Subclasses supply every value and must define equals
 * and hashCode.
 */
package com.Prilano.OnDemand.domain.data.configuration;

public abstract class StartupConfiguration {

	public abstract boolean isCaptchaEnabled();

	public abstract String getImageResizerServiceUrl();

	public abstract boolean equals(Object obj);

	public abstract String getPcomUrl();

	public abstract String getUmsApiUrl();

	public abstract String getImageResizerSharedSecret();

	public abstract String getDiscoveryApiKey();

	public abstract int hashCode();

	public abstract String getDiscoveryApiUrl();

	public abstract String getHeartbeatUrl();

	public abstract String getRootSignedSubscriber();

	public abstract String getRootFree();

	public abstract String getFreePackage();

	public abstract String getDefaultGeoCode();

	public abstract BitrateCapsDefaults getBitrateCapsConfiguration();

	public abstract MaxMindDefaults getMaxMind();

	public abstract HeartbeatDefaults getHeartbeat();

	/**
	 * Also returned by the final getLinksConfiguration, so overriding this changes both.
	 */
	public abstract StartupConfiguration2 getWebConfiguration();

	/** The web links, as getWebConfiguration() gives them. */
	public final StartupConfiguration2 getLinksConfiguration() {
		return getWebConfiguration();
	}

	public abstract PlaybackDefaults getPlaybackConfiguration();

	/**
	 * The return type is the abstract AdServerConfiguration, so a subclass can hand back
	 * AdServerConfiguration.EMPTY.
	 */
	public abstract AdServerConfiguration getAdServerConfiguration();

	/** The entitlement-token service: its API URL and shared secret. */
	public abstract EntitlementTokenConfiguration getEntitlementTokenConfiguration();

	/** The sponsored-data configuration service's API URL. */
	public abstract String getSponsoredDataApiUrl();
}
