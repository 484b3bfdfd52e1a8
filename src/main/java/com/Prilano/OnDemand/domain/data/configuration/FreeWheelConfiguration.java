/*
 * Concrete, read-only AdServerConfiguration. Besides the six values the base class reads, it keeps
 * directAdCallTemplate and sdkEnabled, which have no getters and surface only in toString.
 */
package com.Prilano.OnDemand.domain.data.configuration;

public final class FreeWheelConfiguration extends AdServerConfiguration {
    private final String adRespFormat;
    private final String directAdCallTemplate;
    private final String envProfile;
    private final String flags;
    private final String mrmServerUrl;
    /**
     * Returned by getNetworkId; 0 is also what AdServerConfiguration.EMPTY reports.
     */
    private final int networkId;
    private final boolean sdkEnabled;
    private final String siteSectionPrefix;

    /**
     * Mutable holder whose public fields mirror the constructor parameters by name.
     */
    public static final class FreeWheelConfigurationBuilder {
        public String adRespFormat;
        public String directAdCallTemplate;
        public String envProfile;
        public String flags;
        public String mrmServerUrl;
        public int networkId;
        public boolean sdkEnabled;
        public String siteSectionPrefix;
    }

    /**
     * Six of the eight parameters are Strings in a fixed positional order, so swapping two still
     * compiles; arguments are stored without checks, nulls included.
     */
    public FreeWheelConfiguration(String adRespFormat, String directAdCallTemplate,
                                  String envProfile, String flags, String mrmServerUrl, int networkId,
                                  boolean sdkEnabled, String siteSectionPrefix) {
        super();

        this.adRespFormat = adRespFormat;
        this.directAdCallTemplate = directAdCallTemplate;
        this.envProfile = envProfile;
        this.flags = flags;
        this.mrmServerUrl = mrmServerUrl;
        this.networkId = networkId;
        this.sdkEnabled = sdkEnabled;
        this.siteSectionPrefix = siteSectionPrefix;
    }

    public final String getEnvProfile() {
        return envProfile;
    }

    public final String getSiteSectionPrefix() {
        return siteSectionPrefix;
    }

    public final String getMrmServerUrl() {
        return mrmServerUrl;
    }

    public final String getAdRespFormat() {
        return adRespFormat;
    }

    public final String getFlags() {
        return flags;
    }

    public final int getNetworkId() {
        return networkId;
    }

    /**
     * Prints every field, including directAdCallTemplate and sdkEnabled, each wrapped in single
     * quotes under the label FreewheelConfigurationData; for example networkId 5 prints as
     * networkId='5'.
     */
    public final String toString() {
        return "FreewheelConfigurationData{adRespFormat='" + this.adRespFormat + '\'' + ", directAdCallTemplate='" + this.directAdCallTemplate + '\'' + ", envProfile='" + this.envProfile + '\'' + ", flags='" + this.flags + '\'' + ", mrmServerUrl='" + this.mrmServerUrl + '\'' + ", networkId='" + this.networkId + '\'' + ", sdkEnabled='" + this.sdkEnabled + '\'' + ", siteSectionPrefix='" + this.siteSectionPrefix + '\'' + '}';
    }
}
