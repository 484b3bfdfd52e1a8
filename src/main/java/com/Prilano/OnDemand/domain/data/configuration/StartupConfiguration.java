package com.Prilano.OnDemand.domain.data.configuration;

public abstract class StartupConfiguration {

	public abstract boolean isEnabled();

	public abstract String getFirstSetting();

	/**
	 * Abstract equals and hashCode force each implementation to define value equality.
	 */
	public abstract boolean equals(Object obj);

	public abstract String getSecondSetting();

	public abstract String getThirdSetting();

	public abstract String getFourthSetting();

	public abstract String getFifthSetting();

	public abstract int hashCode();

	public abstract String getSixthSetting();

	public abstract String getSeventhSetting();

	public abstract String getEighthSetting();

	public abstract String getNinthSetting();

	public abstract String getTenthSetting();

	public abstract String getEleventhSetting();

	/**
	 * Most nested getters return types that have a NULL instance, letting implementations avoid
	 * returning null.
	 */
	public abstract BitrateCapsDefaults getConfigPair();

	public abstract MaxMindDefaults getStringTriple();

	public abstract HeartbeatDefaults getPlaybackLimits();

	public abstract StartupConfiguration2 getBrandConfiguration();

	public abstract PlaybackDefaults getConfigurationHolder();

	public abstract AdServerConfiguration getFreewheelConfiguration();
}
