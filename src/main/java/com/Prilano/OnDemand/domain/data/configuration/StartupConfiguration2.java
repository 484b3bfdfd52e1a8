package com.Prilano.OnDemand.domain.data.configuration;

/**
 * Abstract set of named URL getters; each subclass decides every value.
 */
public abstract class StartupConfiguration2 {
    /**
     * Shared instance whose every getter returns null, so callers given it must handle null URLs
     * rather than expect an exception.
     */
    public static final NullEndpoints EMPTY = new NullEndpoints();

    public abstract String getLoginUrl();
    public abstract String getLogoutUrl();
    public abstract String getCatalogUrl();
    public abstract String getSearchUrl();
    public abstract String getPlaybackUrl();
    public abstract String getLicenseUrl();
    public abstract String getEpgUrl();
    public abstract String getImageBaseUrl();
    public abstract String getProfileUrl();
    public abstract String getWatchlistUrl();
    public abstract String getRecommendationsUrl();
    public abstract String getContinueWatchingUrl();
    public abstract String getGenresUrl();
    public abstract String getNetworksUrl();
    public abstract String getHelpUrl();
    public abstract String getTermsUrl();

    /**
     * Private and stateless; EMPTY is the only instance created here.
     */
    private static final class NullEndpoints extends StartupConfiguration2 {
        @Override public String getLoginUrl() { return null; }
        @Override public String getLogoutUrl() { return null; }
        @Override public String getCatalogUrl() { return null; }
        @Override public String getSearchUrl() { return null; }
        @Override public String getPlaybackUrl() { return null; }
        @Override public String getLicenseUrl() { return null; }
        @Override public String getEpgUrl() { return null; }
        @Override public String getImageBaseUrl() { return null; }
        @Override public String getProfileUrl() { return null; }
        @Override public String getWatchlistUrl() { return null; }
        @Override public String getRecommendationsUrl() { return null; }
        @Override public String getContinueWatchingUrl() { return null; }
        @Override public String getGenresUrl() { return null; }
        @Override public String getNetworksUrl() { return null; }
        @Override public String getHelpUrl() { return null; }
        @Override public String getTermsUrl() { return null; }
    }
}
