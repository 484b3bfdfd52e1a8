/*
 * Rebuilds the Retrofit instances inside previously registered holders from the URLs in a startup
 * configuration. The setters register holders first; replaceRetrofitClasses then handles six of
 * them in a fixed order. It skips any holder that was never set, and it logs an error and leaves
 * the holder unchanged when that holder's URL is null. Each new Retrofit is put into the existing
 * holder with setRetrofit, so code that already has a reference to that holder reads the new
 * instance from then on. For two of the services, the Retrofit gets only the scheme and authority
 * as its base, and the URL's path is stored in the holder separately.
 */
package com.Prilano.OnDemand.common.retrofit;

import com.Prilano.OnDemand.common.api.quickplay.sponsoreddata.OkHttpClientBuilderProvider;
import com.Prilano.OnDemand.common.di.CommonDependenciesModule;
import com.Prilano.OnDemand.common.di.CommonDependenciesProviderSupplier;
import com.Prilano.OnDemand.domain.MetaDataAppProvider;
import com.Prilano.OnDemand.domain.settings.UmsSettings;
import com.Prilano.OnDemand.domain.data.configuration.StartupConfiguration;
import com.Prilano.infras.logging.Logger;
import com.Prilano.infras.logging.Loggers;

import java.net.MalformedURLException;
import java.net.URL;

import retrofit2.Retrofit;

public class RetrofitChanger {

    private static final String LOG_TAG = "RetrofitChanger";
    private final Logger logger = Loggers.logger;
    /**
     * Base URL returned by getBaseUrlFromFullUrl when the full URL cannot be parsed.
     */
    public static final String TEMP_HTTP_URL = "http://temp/";
    /**
     * Package-private fields filled by the setters below; a field left null makes
     * replaceRetrofitClasses skip that service.
     */
    RetrofitHolder personalizationRetrofitHolder;
    ABCPartnerRetrofitHolder abcPartnerRetrofitHolder;
    EntitlementTokenServiceRetrofitHolder entitlementTokenServiceRetrofitHolder;
    RetrofitHolder umsRetrofitHolder;
    RetrofitHolder discoveryRetrofitHolder;
    RetrofitHolder heartbeatRetrofitHolder;
    NBCRetrofitHolder nbcRetrofitHolder;
    MaxMindRetrofitHolder maxMindRetrofitHolder;
    SponsoredDataConfigurationRetrofitHolder sponsoredDataConfigurationRetrofitHolder;

    public void setDiscoveryRetrofitHolder(RetrofitHolder discoveryRetrofitHolder) {
        this.discoveryRetrofitHolder = discoveryRetrofitHolder;
    }

    public void setHeartbeatRetrofitHolder(RetrofitHolder heartbeatRetrofitHolder) {
        this.heartbeatRetrofitHolder = heartbeatRetrofitHolder;
    }

    public void setUmsRetrofitHolder(RetrofitHolder umsRetrofitHolder) {
        this.umsRetrofitHolder = umsRetrofitHolder;
    }

    public void setPersonalizationRetrofitHolder(RetrofitHolder personalizationRetrofitHolder) {
        this.personalizationRetrofitHolder = personalizationRetrofitHolder;
    }

    public void setABCPartnerRetrofitHolder(ABCPartnerRetrofitHolder abcPartnerRetrofitHolder) {
        this.abcPartnerRetrofitHolder = abcPartnerRetrofitHolder;
    }

    public void setEntitlementTokenServiceRetrofitHolder(EntitlementTokenServiceRetrofitHolder entitlementTokenServiceRetrofitHolder) {
        this.entitlementTokenServiceRetrofitHolder = entitlementTokenServiceRetrofitHolder;
    }

    public void setMaxMindRetrofitHolder(MaxMindRetrofitHolder maxMindRetrofitHolder) {
        this.maxMindRetrofitHolder = maxMindRetrofitHolder;
    }

    public void setSponsoredDataConfigurationRetrofitHolder(SponsoredDataConfigurationRetrofitHolder sponsoredDataConfigurationRetrofitHolder) {
        this.sponsoredDataConfigurationRetrofitHolder = sponsoredDataConfigurationRetrofitHolder;
    }

    public void setNBCRetrofitHolder(NBCRetrofitHolder nbcRetrofitHolder) {
        this.nbcRetrofitHolder = nbcRetrofitHolder;
    }

    /**
     * startupConfiguration must be non-null, and so must its entitlement token configuration
     * whenever an entitlement token holder is registered, because both are dereferenced without
     * checks.
     */
    public void replaceRetrofitClasses(StartupConfiguration startupConfiguration, MetaDataAppProvider appProvider) {
        String personalizationServiceUrl;
        String umsUrl;
        // Fetched once per call and shared by every Retrofit rebuilt below.
        UmsSettings umsSettings = CommonDependenciesProviderSupplier.PROVIDER.getUMSSettings();
        OkHttpClientBuilderProvider okHttpClientBuilderProvider = CommonDependenciesProviderSupplier.PROVIDER.getOkHttpClientBuilderProvider();

        // A missing holder is skipped silently; only a null URL for a registered holder is logged.
        if (personalizationRetrofitHolder != null) {
            personalizationServiceUrl = startupConfiguration.getPcomUrl();
            if (personalizationServiceUrl == null) {
                logger.error(RetrofitChanger.LOG_TAG, "cannot replace personalization retrofit, null url.");
            } else {
                logger.debug(RetrofitChanger.LOG_TAG, "changing personalizationRetrofit to use URL: " + personalizationServiceUrl);
                Retrofit personalizationRetrofit = CommonDependenciesModule.getPersonalizationRetrofit(umsSettings, personalizationServiceUrl, okHttpClientBuilderProvider);
                personalizationRetrofitHolder.setRetrofit(personalizationRetrofit);
            }
        }

        if (umsRetrofitHolder != null) {
            umsUrl = startupConfiguration.getUmsApiUrl();
            if (umsUrl == null) {
                logger.error(RetrofitChanger.LOG_TAG, "cannot replace ums retrofit, null url.");
            } else {
                logger.debug(RetrofitChanger.LOG_TAG, "changing umsRetrofit to use URL: " + umsUrl);
                Retrofit umsRetrofit = CommonDependenciesModule.getUMSRetrofit(umsUrl, okHttpClientBuilderProvider);
                umsRetrofitHolder.setRetrofit(umsRetrofit);
            }
        }

        if (discoveryRetrofitHolder != null) {
            String discoveryUrl = startupConfiguration.getDiscoveryApiUrl();
            // Only the URL is checked for null; the key is passed on whatever its value.
            String apiKey = startupConfiguration.getDiscoveryApiKey();
            if (discoveryUrl == null) {
                logger.error(RetrofitChanger.LOG_TAG, "cannot replace discovery retrofit, null url.");
            } else {
                logger.debug(RetrofitChanger.LOG_TAG, "changing discoveryRetrofit to use URL: " + discoveryUrl);
                Retrofit discoveryRetrofit = CommonDependenciesModule.getDiscoveryRetrofit(discoveryUrl, apiKey, okHttpClientBuilderProvider);
                discoveryRetrofitHolder.setRetrofit(discoveryRetrofit);
            }
        }


        if (heartbeatRetrofitHolder != null) {
            String heartbeatUrl = startupConfiguration.getHeartbeatUrl();
            if (heartbeatUrl == null) {
                logger.error(RetrofitChanger.LOG_TAG, "cannot replace heartbeat retrofit, null url.");
            } else {
                logger.debug(RetrofitChanger.LOG_TAG, "changing heartbeatRetrofit to use URL: " + heartbeatUrl);
                Retrofit heartbeatRetrofit = CommonDependenciesModule.getHeartbeatRetrofit(heartbeatUrl, okHttpClientBuilderProvider);
                heartbeatRetrofitHolder.setRetrofit(heartbeatRetrofit);
            }
        }

        // These two holders keep the URL's path apart from the Retrofit, which gets the origin only.
        if (entitlementTokenServiceRetrofitHolder != null) {
            // getEntitlementTokenConfiguration() is dereferenced directly, so it must not return
            // null while this holder is registered.
            String entitlementTokenUrl = startupConfiguration.getEntitlementTokenConfiguration().getApiUrl();
            if (entitlementTokenUrl == null) {
                logger.error(RetrofitChanger.LOG_TAG, "cannot replace entitlement token retrofit, null url.");
            } else {
                logger.debug(RetrofitChanger.LOG_TAG, "changing entitlementTokenRetrofit to use URL: " + entitlementTokenUrl);
                entitlementTokenServiceRetrofitHolder.setRetrofit(CommonDependenciesModule.getEntitlementTokenServiceRetrofit(getBaseUrlFromFullUrl(entitlementTokenUrl), okHttpClientBuilderProvider));
                // If the URL does not parse, the base falls back to TEMP_HTTP_URL and the path to
                // "", and the holder still receives both.
                entitlementTokenServiceRetrofitHolder.setApiUrlPath(getUrlPathFromFullUrl(entitlementTokenUrl));
            }
        }

        if (sponsoredDataConfigurationRetrofitHolder != null) {
            String sponsoredDataUrl = startupConfiguration.getSponsoredDataApiUrl();
            if (sponsoredDataUrl == null) {
                logger.error(RetrofitChanger.LOG_TAG, "cannot replace sponsored data retrofit, null url.");
            } else {
                logger.debug(RetrofitChanger.LOG_TAG, "changing sponsoredDataRetrofit to use URL: " + sponsoredDataUrl);
                // Same split as the entitlement token holder: base from the scheme and authority,
                // path stored in the holder.
                sponsoredDataConfigurationRetrofitHolder.setRetrofit(CommonDependenciesModule.getSponsoredDataConfigurationRetrofit(getBaseUrlFromFullUrl(sponsoredDataUrl), umsSettings, okHttpClientBuilderProvider));
                sponsoredDataConfigurationRetrofitHolder.setApiUrlPath(getUrlPathFromFullUrl(sponsoredDataUrl));
            }
        }
    }


    /**
     * Builds protocol + "://" + authority, keeping any user info and port and dropping path, query
     * and fragment; a MalformedURLException (no protocol or an unknown protocol) returns
     * TEMP_HTTP_URL instead.
     */
    private String getBaseUrlFromFullUrl(String fullUrl) {
        String result = RetrofitChanger.TEMP_HTTP_URL;
        try {
            URL url = new URL(fullUrl);
            String baseUrl = url.getProtocol() + "://" + url.getAuthority();
            result = baseUrl;
        } catch (MalformedURLException e) {
            // fall back to the placeholder url
            return RetrofitChanger.TEMP_HTTP_URL;
        }
        return result;
    }

    /**
     * Returns URL.getPath(), which excludes the query and fragment, so a URL with no path yields
     * ""; an unparseable URL also yields "".
     */
    private String getUrlPathFromFullUrl(String fullUrl) {
        String result = "";
        try {
            URL url = new URL(fullUrl);
            String path = url.getPath();
            result = path;
        } catch (MalformedURLException e) {
            // fall back to an empty path
            return result;
        }
        return result;
    }
}
