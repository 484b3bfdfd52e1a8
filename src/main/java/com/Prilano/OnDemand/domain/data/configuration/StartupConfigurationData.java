/*
 * Holds the values read at startup and exposes them through the StartupConfiguration getters.
 * These values are service URLs, a shared secret, a catalog key, package and geo codes, a flag,
 * and nested ad, playback, web, heartbeat, entitlement-token and bitrate objects. They arrive only
 * through the 20-argument constructor; StartupConfigurationBuilder collects them in public fields
 * and its build() passes them on. Most getters return a field as is, while getHeartbeatUrl reads
 * through the heartbeat object and getEntitlementTokenConfiguration narrows its field with a
 * fallback. equals and hashCode cover the same 20 fields.
 */
package com.Prilano.OnDemand.domain.data.configuration;

/**
 * Immutable implementation of StartupConfiguration.
 */
public final class StartupConfigurationData extends StartupConfiguration {
    private final AdServerConfiguration freeWheelConfiguration;
    private final PlaybackDefaults playbackConfiguration;
    private final StartupConfiguration2 webConfiguration;
    private final HeartbeatDefaults heartbeatConfiguration;
    private final MaxMindDefaults maxMindConfiguration;
    /**
     * Typed as EmptyHolder, and exposed only through getEntitlementTokenConfiguration, which
     * narrows it to EntitlementTokenConfiguration.
     */
    private final EmptyHolder entitlementTokenConfiguration;
    private final String sponsoredDataApiUrl;
    private final BitrateCapsDefaults bitrateCapsConfiguration;
    private final boolean reCaptchaEnabled;

    private String freePackage;

    /**
     * defaultGeoCode is final like the nested objects, while plain string fields such as rootFree
     * and catalogUrl are not; all are set once in the constructor.
     */
    private final String defaultGeoCode;
    private String rootFree;
    private String rootSignedSubscriber;
    private String catalogUrl;
    private String imageResizerServiceUrl;
    private String personalizationApiUrl;
    private String umsApiUrl;
    private String imageResizerSharedSecret;

    private String catalogKey;

    /**
     * Takes part in equals and hashCode like every other field, so two configurations that differ
     * only in extras compare unequal.
     */
    private final ConfigurationPlaceholder extras;

    // Full constructor accepting all fields
    public StartupConfigurationData(String imageResizerServiceUrl,
                                    String personalizationApiUrl,
                                    String umsApiUrl,
                                    String imageResizerSharedSecret,
                                    String catalogKey,
                                    String catalogUrl,
                                    String rootSignedSubscriber,
                                    String rootFree,
                                    AdServerConfiguration freeWheelConfiguration,
                                    PlaybackDefaults playbackConfiguration,
                                    StartupConfiguration2 webConfiguration,
                                    HeartbeatDefaults heartbeatConfiguration,
                                    MaxMindDefaults maxMindConfiguration,
                                    ConfigurationPlaceholder extras,
                                    EmptyHolder entitlementTokenConfiguration,
                                    String freePackage,
                                    String defaultGeoCode,
                                    BitrateCapsDefaults bitrateCapsConfiguration,
                                    boolean reCaptchaEnabled,
                                    String sponsoredDataApiUrl) {
        // Parameters come in a different order from the field declarations, and many neighbours
        // are Strings. Swapping two arguments still compiles and silently stores a value under the
        // wrong field.
        this.imageResizerServiceUrl = imageResizerServiceUrl;
        this.personalizationApiUrl = personalizationApiUrl;
        this.umsApiUrl = umsApiUrl;
        this.imageResizerSharedSecret = imageResizerSharedSecret;
        this.catalogKey = catalogKey;
        this.catalogUrl = catalogUrl;
        this.rootSignedSubscriber = rootSignedSubscriber;
        this.rootFree = rootFree;
        this.freeWheelConfiguration = freeWheelConfiguration;
        this.playbackConfiguration = playbackConfiguration;
        this.webConfiguration = webConfiguration;
        this.heartbeatConfiguration = heartbeatConfiguration;
        this.maxMindConfiguration = maxMindConfiguration;
        this.extras = extras;
        this.entitlementTokenConfiguration = entitlementTokenConfiguration;
        this.freePackage = freePackage;
        this.defaultGeoCode = defaultGeoCode;
        this.bitrateCapsConfiguration = bitrateCapsConfiguration;
        this.reCaptchaEnabled = reCaptchaEnabled;
        this.sponsoredDataApiUrl = sponsoredDataApiUrl;
    }

    @Override public String getImageResizerServiceUrl() { return imageResizerServiceUrl; }
    /**
     * Several getter names differ from their fields: getPcomUrl reads personalizationApiUrl,
     * getDiscoveryApiKey and getDiscoveryApiUrl read catalogKey and catalogUrl, and
     * getAdServerConfiguration reads freeWheelConfiguration. In the same way, getHeartbeat and
     * getMaxMind read heartbeatConfiguration and maxMindConfiguration, and isCaptchaEnabled reads
     * reCaptchaEnabled.
     */
    @Override public String getPcomUrl() { return personalizationApiUrl; }
    @Override public String getUmsApiUrl() { return umsApiUrl; }
    @Override public String getImageResizerSharedSecret() { return imageResizerSharedSecret; }
    @Override public String getDiscoveryApiKey() { return catalogKey; }
    @Override public String getDiscoveryApiUrl() { return catalogUrl; }
    /**
     * This is the only derived getter. It dereferences heartbeatConfiguration, so it throws
     * NullPointerException when heartbeatConfiguration is null, while every other getter returns null
     * instead.
     */
    @Override public String getHeartbeatUrl() { return heartbeatConfiguration.getApiUrl(); }
    @Override public String getRootSignedSubscriber() { return rootSignedSubscriber; }
    @Override public String getRootFree() { return rootFree; }


    @Override public AdServerConfiguration getAdServerConfiguration() { return freeWheelConfiguration; }
    @Override public PlaybackDefaults getPlaybackConfiguration() { return playbackConfiguration; }
    @Override public StartupConfiguration2 getWebConfiguration() { return webConfiguration; }
    @Override public HeartbeatDefaults getHeartbeat() { return heartbeatConfiguration; }
    @Override public MaxMindDefaults getMaxMind() {
        return maxMindConfiguration;
    }
    @Override public String getFreePackage() { return freePackage; }

    @Override public String getDefaultGeoCode() { return defaultGeoCode; }
    @Override public BitrateCapsDefaults getBitrateCapsConfiguration() { return bitrateCapsConfiguration; }
    @Override public boolean isCaptchaEnabled() { return reCaptchaEnabled; }
    /** A configuration without an entitlement-token section gives EntitlementTokenConfiguration.EMPTY. */
    @Override public EntitlementTokenConfiguration getEntitlementTokenConfiguration() {
        // A null field fails instanceof, so it also yields EntitlementTokenConfiguration.EMPTY.
        // equals still compares the raw field, though, so a null field and a non-matching
        // EmptyHolder give the same getter result yet make two configurations unequal.
        return entitlementTokenConfiguration instanceof EntitlementTokenConfiguration
                ? (EntitlementTokenConfiguration) entitlementTokenConfiguration : EntitlementTokenConfiguration.EMPTY;
    }
    @Override public String getSponsoredDataApiUrl() { return sponsoredDataApiUrl; }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // The class is final, so this instanceof admits only StartupConfigurationData itself and
        // equals stays symmetric.
        if (!(o instanceof StartupConfigurationData)) return false;

        StartupConfigurationData that = (StartupConfigurationData) o;

        // Each line applies the same null-aware test: both null counts as equal, one null as
        // unequal, and otherwise the field's own equals decides.
        if (imageResizerServiceUrl != null ? !imageResizerServiceUrl.equals(that.imageResizerServiceUrl) : that.imageResizerServiceUrl != null) return false;
        if (personalizationApiUrl != null ? !personalizationApiUrl.equals(that.personalizationApiUrl) : that.personalizationApiUrl != null) return false;
        if (umsApiUrl != null ? !umsApiUrl.equals(that.umsApiUrl) : that.umsApiUrl != null) return false;
        if (imageResizerSharedSecret != null ? !imageResizerSharedSecret.equals(that.imageResizerSharedSecret) : that.imageResizerSharedSecret != null) return false;
        if (catalogKey != null ? !catalogKey.equals(that.catalogKey) : that.catalogKey != null) return false;
        if (catalogUrl != null ? !catalogUrl.equals(that.catalogUrl) : that.catalogUrl != null) return false;
        if (rootSignedSubscriber != null ? !rootSignedSubscriber.equals(that.rootSignedSubscriber) : that.rootSignedSubscriber != null) return false;
        if (rootFree != null ? !rootFree.equals(that.rootFree) : that.rootFree != null) return false;
        if (freeWheelConfiguration != null ? !freeWheelConfiguration.equals(that.freeWheelConfiguration) : that.freeWheelConfiguration != null) return false;
        if (playbackConfiguration != null ? !playbackConfiguration.equals(that.playbackConfiguration) : that.playbackConfiguration != null) return false;
        if (webConfiguration != null ? !webConfiguration.equals(that.webConfiguration) : that.webConfiguration != null) return false;
        if (heartbeatConfiguration != null ? !heartbeatConfiguration.equals(that.heartbeatConfiguration) : that.heartbeatConfiguration != null) return false;
        if (maxMindConfiguration != null ? !maxMindConfiguration.equals(that.maxMindConfiguration) : that.maxMindConfiguration != null) return false;
        if (extras != null ? !extras.equals(that.extras) : that.extras != null) return false;
        if (entitlementTokenConfiguration != null ? !entitlementTokenConfiguration.equals(that.entitlementTokenConfiguration) : that.entitlementTokenConfiguration != null) return false;
        if (sponsoredDataApiUrl != null ? !sponsoredDataApiUrl.equals(that.sponsoredDataApiUrl) : that.sponsoredDataApiUrl != null) return false;
        if (freePackage != null ? !freePackage.equals(that.freePackage) : that.freePackage != null) return false;
        if (defaultGeoCode != null ? !defaultGeoCode.equals(that.defaultGeoCode) : that.defaultGeoCode != null) return false;
        if (reCaptchaEnabled != that.reCaptchaEnabled) return false;
        // When a field is added, extend this chain, hashCode, the constructor and the builder
        // together. A field compared here but left out of hashCode keeps the contract, but one
        // hashed there yet not compared here lets equal objects hash differently.
        return bitrateCapsConfiguration != null ? bitrateCapsConfiguration.equals(that.bitrateCapsConfiguration) : that.bitrateCapsConfiguration == null;

    }

    @Override
    public int hashCode() {
        // A 31-multiplier fold over the same fields as equals, with null counting as 0. For
        // example, if only imageResizerServiceUrl is set, the result is imageResizerServiceUrl.hashCode() times 31 to the 19th
        // power, wrapped to int.
        int result = imageResizerServiceUrl != null ? imageResizerServiceUrl.hashCode() : 0;
        result = 31 * result + (personalizationApiUrl != null ? personalizationApiUrl.hashCode() : 0);
        result = 31 * result + (umsApiUrl != null ? umsApiUrl.hashCode() : 0);
        result = 31 * result + (imageResizerSharedSecret != null ? imageResizerSharedSecret.hashCode() : 0);
        result = 31 * result + (catalogKey != null ? catalogKey.hashCode() : 0);
        result = 31 * result + (catalogUrl != null ? catalogUrl.hashCode() : 0);
        result = 31 * result + (rootSignedSubscriber != null ? rootSignedSubscriber.hashCode() : 0);
        result = 31 * result + (rootFree != null ? rootFree.hashCode() : 0);
        result = 31 * result + (freeWheelConfiguration != null ? freeWheelConfiguration.hashCode() : 0);
        result = 31 * result + (playbackConfiguration != null ? playbackConfiguration.hashCode() : 0);
        result = 31 * result + (webConfiguration != null ? webConfiguration.hashCode() : 0);
        result = 31 * result + (heartbeatConfiguration != null ? heartbeatConfiguration.hashCode() : 0);
        result = 31 * result + (maxMindConfiguration != null ? maxMindConfiguration.hashCode() : 0);
        result = 31 * result + (extras != null ? extras.hashCode() : 0);
        result = 31 * result + (entitlementTokenConfiguration != null ? entitlementTokenConfiguration.hashCode() : 0);
        result = 31 * result + (sponsoredDataApiUrl != null ? sponsoredDataApiUrl.hashCode() : 0);
        result = 31 * result + (freePackage != null ? freePackage.hashCode() : 0);
        result = 31 * result + (defaultGeoCode != null ? defaultGeoCode.hashCode() : 0);
        result = 31 * result + (bitrateCapsConfiguration != null ? bitrateCapsConfiguration.hashCode() : 0);
        // The flag adds 1 or 0 as the last term, so a configuration with every reference field
        // null hashes to 1 when reCaptchaEnabled is true and to 0 when it is false.
        result = 31 * result + (reCaptchaEnabled ? 1 : 0);
        return result;
    }

    /**
     * Builder for incremental construction.
     */
    public static final class StartupConfigurationBuilder {
        /**
         * Fields start at Java defaults, so anything left unset reaches the configuration as null
         * or false. build() may be called again, and each call makes a new
         * StartupConfigurationData that shares the same referenced objects.
         */
        public String imageResizerServiceUrl;
        public String personalizationApiUrl;
        public String umsApiUrl;
        public String imageResizerSharedSecret;
        public String catalogKey;
        public String catalogUrl;
        public String rootSignedSubscriber;
        public String rootFree;
        public AdServerConfiguration freeWheelConfiguration;
        public PlaybackDefaults playbackConfiguration;
        public StartupConfiguration2 webConfiguration;
        public HeartbeatDefaults heartbeatConfiguration;
        /**
         * Unlike its neighbours this field is private, so code outside StartupConfigurationData
         * cannot assign it, and build() passes whatever it holds, null unless set from within the
         * class.
         */
        private ConfigurationPlaceholder extras;
        public MaxMindDefaults maxMindConfiguration;
        public EmptyHolder entitlementTokenConfiguration;
        public String freePackage;
        public String defaultGeoCode;
        public BitrateCapsDefaults bitrateCapsConfiguration;
        public boolean reCaptchaEnabled;
        public String sponsoredDataApiUrl;

        public StartupConfigurationData build() {
            // Arguments follow the constructor's parameter order, not the field order above. For
            // example, catalogKey precedes catalogUrl and extras sits between maxMindConfiguration
            // and entitlementTokenConfiguration; a swap between same-typed neighbours compiles
            // without error.
            return new StartupConfigurationData(
                    imageResizerServiceUrl,
                    personalizationApiUrl,
                    umsApiUrl,
                    imageResizerSharedSecret,
                    catalogKey,
                    catalogUrl,
                    rootSignedSubscriber,
                    rootFree,
                    freeWheelConfiguration,
                    playbackConfiguration,
                    webConfiguration,
                    heartbeatConfiguration,
                    maxMindConfiguration,
                    extras,
                    entitlementTokenConfiguration,
                    freePackage,
                    defaultGeoCode,
                    bitrateCapsConfiguration,
                    reCaptchaEnabled,
                    sponsoredDataApiUrl
            );
        }
    }
}
