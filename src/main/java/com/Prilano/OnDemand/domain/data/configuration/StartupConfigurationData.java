package com.Prilano.OnDemand.domain.data.configuration;

/**
 * Immutable implementation of StartupConfiguration.
 */
public final class StartupConfigurationData extends StartupConfiguration {
    /**
     * The object fields are stored as given. The constructor and builder accept null for any of
     * them, and equals and hashCode treat null as an ordinary value.
     */
    private final AdServerConfiguration network;
    private final PlaybackDefaults logger;
    private final StartupConfiguration2 endpoints;
    private final HeartbeatDefaults featureFlags;
    private final MaxMindDefaults retryPolicy;
    private final EmptyHolder timeouts;
    private final BitrateCapsDefaults cookieStore;
    private final boolean debugMode;

    private String sessionToken;

    private final String baseUrl;
    private String platformVersion;
    private String region;
    private String locale;
    private String clientId;
    private String appName;
    private String appVersion;
    private String deviceModel;

    private String osVersion;

    private final ConfigurationPlaceholder extras;

    // Full constructor accepting all fields
    public StartupConfigurationData(String clientId,
                                    String appName,
                                    String appVersion,
                                    String deviceModel,
                                    String osVersion,
                                    String locale,
                                    String region,
                                    String platformVersion,
                                    AdServerConfiguration network,
                                    PlaybackDefaults logger,
                                    StartupConfiguration2 endpoints,
                                    HeartbeatDefaults featureFlags,
                                    MaxMindDefaults retryPolicy,
                                    ConfigurationPlaceholder extras,
                                    EmptyHolder timeouts,
                                    String sessionToken,
                                    String baseUrl,
                                    BitrateCapsDefaults cookieStore,
                                    boolean debugMode) {
        // Parameters are assigned by name, and their order differs from the field declarations, so
        // callers must follow the parameter list as the builder does.
        this.clientId = clientId;
        this.appName = appName;
        this.appVersion = appVersion;
        this.deviceModel = deviceModel;
        this.osVersion = osVersion;
        this.locale = locale;
        this.region = region;
        this.platformVersion = platformVersion;
        this.network = network;
        this.logger = logger;
        this.endpoints = endpoints;
        this.featureFlags = featureFlags;
        this.retryPolicy = retryPolicy;
        this.extras = extras;
        this.timeouts = timeouts;
        this.sessionToken = sessionToken;
        this.baseUrl = baseUrl;
        this.cookieStore = cookieStore;
        this.debugMode = debugMode;
    }

    /**
     * Getters return the stored references with no defaults applied, so a null passed in comes
     * back as null.
     */
    @Override public String getFirstSetting() { return clientId; }
    @Override public String getSecondSetting() { return appName; }
    @Override public String getThirdSetting() { return appVersion; }
    @Override public String getFourthSetting() { return deviceModel; }
    @Override public String getFifthSetting() { return osVersion; }
    @Override public String getSixthSetting() { return locale; }
    /**
     * This is the only derived getter. It dereferences featureFlags, so it throws
     * NullPointerException when featureFlags is null, while every other getter returns null
     * instead.
     */
    @Override public String getSeventhSetting() { return featureFlags.getLabel(); }
    @Override public String getEighthSetting() { return region; }
    @Override public String getNinthSetting() { return platformVersion; }


    @Override public AdServerConfiguration getFreewheelConfiguration() { return network; }
    @Override public PlaybackDefaults getConfigurationHolder() { return logger; }
    @Override public StartupConfiguration2 getBrandConfiguration() { return endpoints; }
    @Override public HeartbeatDefaults getPlaybackLimits() { return featureFlags; }
    @Override public MaxMindDefaults getStringTriple() {
        return retryPolicy;
    }
    @Override public String getTenthSetting() { return sessionToken; }

    @Override public String getEleventhSetting() { return baseUrl; }
    @Override public BitrateCapsDefaults getConfigPair() { return cookieStore; }
    @Override public boolean isEnabled() { return debugMode; }

    @Override
    public boolean equals(Object o) {
        // This is the identity short-cut; the instanceof test below also returns false for null.
        if (this == o) return true;
        if (!(o instanceof StartupConfigurationData)) return false;

        StartupConfigurationData that = (StartupConfigurationData) o;

        // Each field is compared null-safely: two nulls are equal, and null against non-null is
        // not. This field list must match the one in hashCode so that equal objects hash alike.
        if (clientId != null ? !clientId.equals(that.clientId) : that.clientId != null) return false;
        if (appName != null ? !appName.equals(that.appName) : that.appName != null) return false;
        if (appVersion != null ? !appVersion.equals(that.appVersion) : that.appVersion != null) return false;
        if (deviceModel != null ? !deviceModel.equals(that.deviceModel) : that.deviceModel != null) return false;
        if (osVersion != null ? !osVersion.equals(that.osVersion) : that.osVersion != null) return false;
        if (locale != null ? !locale.equals(that.locale) : that.locale != null) return false;
        if (region != null ? !region.equals(that.region) : that.region != null) return false;
        if (platformVersion != null ? !platformVersion.equals(that.platformVersion) : that.platformVersion != null) return false;
        if (network != null ? !network.equals(that.network) : that.network != null) return false;
        if (logger != null ? !logger.equals(that.logger) : that.logger != null) return false;
        if (endpoints != null ? !endpoints.equals(that.endpoints) : that.endpoints != null) return false;
        if (featureFlags != null ? !featureFlags.equals(that.featureFlags) : that.featureFlags != null) return false;
        if (retryPolicy != null ? !retryPolicy.equals(that.retryPolicy) : that.retryPolicy != null) return false;
        // The shown ConfigurationPlaceholder does not override equals, so extras match only when
        // they are the same instance, such as DEFAULT.
        if (extras != null ? !extras.equals(that.extras) : that.extras != null) return false;
        if (timeouts != null ? !timeouts.equals(that.timeouts) : that.timeouts != null) return false;
        if (sessionToken != null ? !sessionToken.equals(that.sessionToken) : that.sessionToken != null) return false;
        if (baseUrl != null ? !baseUrl.equals(that.baseUrl) : that.baseUrl != null) return false;
        return cookieStore != null ? cookieStore.equals(that.cookieStore) : that.cookieStore == null;

    }

    @Override
    public int hashCode() {
        // A 31-multiplier fold over the same fields as equals, with null counting as 0. For
        // example, if only clientId is set, the result is clientId.hashCode() times 31 to the 17th
        // power, wrapped to int.
        int result = clientId != null ? clientId.hashCode() : 0;
        result = 31 * result + (appName != null ? appName.hashCode() : 0);
        result = 31 * result + (appVersion != null ? appVersion.hashCode() : 0);
        result = 31 * result + (deviceModel != null ? deviceModel.hashCode() : 0);
        result = 31 * result + (osVersion != null ? osVersion.hashCode() : 0);
        result = 31 * result + (locale != null ? locale.hashCode() : 0);
        result = 31 * result + (region != null ? region.hashCode() : 0);
        result = 31 * result + (platformVersion != null ? platformVersion.hashCode() : 0);
        result = 31 * result + (network != null ? network.hashCode() : 0);
        result = 31 * result + (logger != null ? logger.hashCode() : 0);
        result = 31 * result + (endpoints != null ? endpoints.hashCode() : 0);
        result = 31 * result + (featureFlags != null ? featureFlags.hashCode() : 0);
        result = 31 * result + (retryPolicy != null ? retryPolicy.hashCode() : 0);
        result = 31 * result + (extras != null ? extras.hashCode() : 0);
        result = 31 * result + (timeouts != null ? timeouts.hashCode() : 0);
        result = 31 * result + (sessionToken != null ? sessionToken.hashCode() : 0);
        result = 31 * result + (baseUrl != null ? baseUrl.hashCode() : 0);
        result = 31 * result + (cookieStore != null ? cookieStore.hashCode() : 0);
        return result;
    }

    /**
     * Builder for incremental construction.
     */
    public static final class StartupConfigurationBuilder {
        /**
         * Public mutable fields hold Java defaults (null, false) until set, and build() passes
         * them on without validation.
         */
        public String clientId;
        public String appName;
        public String appVersion;
        public String deviceModel;
        public String osVersion;
        public String locale;
        public String region;
        public String platformVersion;
        public AdServerConfiguration network;
        public PlaybackDefaults logger;
        public StartupConfiguration2 endpoints;
        public HeartbeatDefaults featureFlags;
        /**
         * Private, unlike its siblings, so only code inside StartupConfigurationData can assign
         * it; otherwise build() passes null.
         */
        private ConfigurationPlaceholder extras;
        public MaxMindDefaults retryPolicy;
        public EmptyHolder timeouts;
        public String sessionToken;
        public String baseUrl;
        public BitrateCapsDefaults cookieStore;
        public boolean debugMode;

        /**
         * Each call creates a new instance and leaves the builder's fields unchanged, so one
         * builder can produce several configurations.
         */
        public StartupConfigurationData build() {
            return new StartupConfigurationData(
                    clientId,
                    appName,
                    appVersion,
                    deviceModel,
                    osVersion,
                    locale,
                    region,
                    platformVersion,
                    network,
                    logger,
                    endpoints,
                    featureFlags,
                    retryPolicy,
                    extras,
                    timeouts,
                    sessionToken,
                    baseUrl,
                    cookieStore,
                    debugMode
            );
        }
    }
}
