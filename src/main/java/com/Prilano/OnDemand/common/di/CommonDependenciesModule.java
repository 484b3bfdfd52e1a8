/*
 * Wires the app's shared services by hand: each method builds one dependency from the ones passed
 * in, and the caller chooses how often to call it and whether to reuse the result. Most of the
 * code builds Retrofit clients for the remote services. Each holder method loads the persisted
 * StartupConfiguration and falls back to TEMP_HTTP_URL when nothing is stored. It then passes the
 * URL to a public static builder that adds the shared logging interceptor and the service's own
 * key, header or method rewriting. Finally it registers the resulting holder with the
 * RetrofitChanger it was given. Gateways, caches, reporters and settings views are then built from
 * those holders. Several settings interfaces resolve to one SettingsStorageImpl. The constructor
 * must run before any discovery client is built, because it creates the static response cache
 * those clients use.
 */
package com.Prilano.OnDemand.common.di;

import android.app.Application;
import android.content.Context;
import android.location.LocationManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Base64;

import com.Prilano.OnDemand.common.EnvironmentNameHolder;
import com.Prilano.OnDemand.common.ForegroundStateProvider;
import com.Prilano.OnDemand.common.MetaDataAppProviderImpl;
import com.Prilano.OnDemand.common.adobe.AdobeGatewayImpl;
import com.Prilano.OnDemand.common.adobe.abstraction.AdobeGateway;
import com.Prilano.OnDemand.common.api.quickplay.sponsoreddata.OkHttpClientBuilderProvider;
import com.Prilano.OnDemand.common.api.quickplay.sponsoreddata.OkHttpClientBuilderProviderImpl;
import com.Prilano.OnDemand.common.api.quickplay.sponsoreddata.SponsorshipManager;
import com.Prilano.OnDemand.common.cache.CacheManagerImpl;
import com.Prilano.OnDemand.common.casting.CastingCommon;
import com.Prilano.OnDemand.common.casting.CastingCommonImpl;
import com.Prilano.OnDemand.common.comscore.ComScoreGatewayImpl;
import com.Prilano.OnDemand.common.comscore.abstraction.ComScoreGateway;
import com.Prilano.OnDemand.common.configuration.StartupConfigurationPersisterImpl;
import com.Prilano.OnDemand.common.configuration.VstbConfiguration;
import com.Prilano.OnDemand.common.device.DeviceInfoImpl;
import com.Prilano.OnDemand.common.location.GPSLocationEntity;
import com.Prilano.OnDemand.common.location.LocationToZipCodeConverterImpl;
import com.Prilano.OnDemand.common.location.NetworkLocationEntity;
import com.Prilano.OnDemand.common.location.cache.MyLocationCacheImpl;
import com.Prilano.OnDemand.common.location.dependency.MaxMindLocationGateway;
import com.Prilano.OnDemand.common.monitoring.NetworkStateMonitor;
import com.Prilano.OnDemand.common.monitoring.NetworkStateMonitorImpl;
import com.Prilano.OnDemand.common.nielsen.NielsenGatewayImpl;
import com.Prilano.OnDemand.common.nielsen.abstraction.NielsenGateway;
import com.Prilano.OnDemand.common.phonestate.PhoneStateChangedEntity;
import com.Prilano.OnDemand.common.playback.libraries.quick_play.vstb.VstbConfigurationImpl;
import com.Prilano.OnDemand.common.playback.libraries.quick_play.vstb.VstbLibraryMangerImpl;
import com.Prilano.OnDemand.common.playback.player.PlaybackPlayerBitrateResolver;
import com.Prilano.OnDemand.common.playback.player.PlaybackPlayerResolver;
import com.Prilano.OnDemand.common.program.ProgramsFetchSchedulerImpl;
import com.Prilano.OnDemand.common.reporting.AdobeReporter;
import com.Prilano.OnDemand.common.reporting.ComScoreReporter;
import com.Prilano.OnDemand.common.reporting.NewRelicReporter;
import com.Prilano.OnDemand.common.reporting.NielsenReporter;
import com.Prilano.OnDemand.common.reporting.ReportingController;
import com.Prilano.OnDemand.common.reporting.ReportingManager;
import com.Prilano.OnDemand.common.reporting.ReportingManagerImpl;
import com.Prilano.OnDemand.common.retrofit.ABCPartnerRetrofitHolder;
import com.Prilano.OnDemand.common.retrofit.DiscoveryRetrofitHolder;
import com.Prilano.OnDemand.common.retrofit.EntitlementTokenServiceRetrofitHolder;
import com.Prilano.OnDemand.common.retrofit.HeartbeatRetrofitHolder;
import com.Prilano.OnDemand.common.retrofit.MaxMindRetrofitHolder;
import com.Prilano.OnDemand.common.retrofit.NBCRetrofitHolder;
import com.Prilano.OnDemand.common.retrofit.PersonalizationRetrofitHolder;
import com.Prilano.OnDemand.common.retrofit.RetrofitChanger;
import com.Prilano.OnDemand.common.retrofit.RetrofitHolder;
import com.Prilano.OnDemand.common.retrofit.SponsoredDataConfigurationRetrofitHolder;
import com.Prilano.OnDemand.common.retrofit.UmsRetrofitHolder;
import com.Prilano.OnDemand.common.retrofit.VersionCheckRetrofitHolder;
import com.Prilano.OnDemand.common.service.ImageURLProviderGatewayImpl;
import com.Prilano.OnDemand.common.settings.MuteSettingImpl;
import com.Prilano.OnDemand.common.settings.SettingsStorageImpl;
import com.Prilano.OnDemand.common.time.TimeSupplierImpl;
import com.Prilano.OnDemand.common.usecase.UseCaseDependenciesProviderImpl;
import com.Prilano.OnDemand.common.usecase.action.GetNetworksUseCaseResourcesProviderImpl;
import com.Prilano.OnDemand.common.usecase.bookmark.cache.QPBookmarksCache;
import com.Prilano.OnDemand.common.usecase.bookmark.cache.QPBookmarksCacheImpl;
import com.Prilano.OnDemand.common.usecase.bookmark.dependency.QPBookmarkGateway;
import com.Prilano.OnDemand.common.usecase.cast.dependency.QPPersonsGateway;
import com.Prilano.OnDemand.common.usecase.channel.blackout.dependency.SendLiveChannelBlackoutHeartbeatUseCaseErrorsProviderImpl;
import com.Prilano.OnDemand.common.usecase.channel.cache.QPChannelsCacheImpl;
import com.Prilano.OnDemand.common.usecase.channel.cache.QPEntitlementChannelCacheImpl;
import com.Prilano.OnDemand.common.usecase.channel.cache.QPProgramsCacheImpl;
import com.Prilano.OnDemand.common.usecase.channel.dependency.QPChannelsGateway;
import com.Prilano.OnDemand.common.usecase.configuration.dependency.QPConfigurationGateway;
import com.Prilano.OnDemand.common.usecase.configuration.dependency.QPVersionCheckGateway;
import com.Prilano.OnDemand.common.usecase.container.cache.QPContainerHeadersCacheImpl;
import com.Prilano.OnDemand.common.usecase.container.cache.QPContainerItemsCacheImpl;
import com.Prilano.OnDemand.common.usecase.container.cache.QPContainerSubRootIdsCacheImpl;
import com.Prilano.OnDemand.common.usecase.container.dependency.QPContainerGateway;
import com.Prilano.OnDemand.common.usecase.favorites.cache.QPFavoritesCache;
import com.Prilano.OnDemand.common.usecase.favorites.cache.QPFavoritesCacheImpl;
import com.Prilano.OnDemand.common.usecase.favorites.dependency.QPFavoritesGateway;
import com.Prilano.OnDemand.common.usecase.history.cache.QPHistoryCache;
import com.Prilano.OnDemand.common.usecase.history.cache.QPHistoryCacheImpl;
import com.Prilano.OnDemand.common.usecase.history.dependency.QPHistoryGateway;
import com.Prilano.OnDemand.common.usecase.login.dependency.EmailVerificationGatewayGatewayImpl;
import com.Prilano.OnDemand.common.usecase.login.dependency.QPUMSGateway;
import com.Prilano.OnDemand.common.usecase.movie.dependency.QPVODMoviesGateway;
import com.Prilano.OnDemand.common.usecase.playback.dependency.ABCGetPlaybackUrlGateway;
import com.Prilano.OnDemand.common.usecase.playback.dependency.NBCGetPlaybackUrlGateway;
import com.Prilano.OnDemand.common.usecase.playback.dependency.QPEntitlementValidationServiceGateway;
import com.Prilano.OnDemand.common.usecase.reporting.dependency.NewRelicGateway;
import com.Prilano.OnDemand.common.usecase.reporting.dependency.NewRelicGatewayImpl;
import com.Prilano.OnDemand.common.usecase.search.dependency.QPSearchGateway;
import com.Prilano.OnDemand.common.usecase.search.dependency.RecentSearchesGatewayImpl;
import com.Prilano.OnDemand.common.usecase.sponsoreddata.dependency.SponsoredDataConfigurationGatewayImpl;
import com.Prilano.OnDemand.common.usecase.sponsoreddata.dependency.SponsoredDataGatewayImpl;
import com.Prilano.OnDemand.common.usecase.tvseries.dependency.QPVODTVSeriesGateway;
import com.Prilano.OnDemand.common.utils.DisplayCheckerGatewayImpl;
import com.Prilano.OnDemand.common.utils.FormatTime;
import com.Prilano.OnDemand.common.utils.GeoRestrictionExemptionImpl;
import com.Prilano.OnDemand.common.utils.NetworkCheckerGatewayImpl;
import com.Prilano.OnDemand.common.utils.TextsUtils;
import com.Prilano.OnDemand.common.worker.CommonWorkerProvider;
import com.Prilano.OnDemand.domain.MetaDataAppProvider;
import com.Prilano.OnDemand.domain.settings.ChannelSettings;
import com.Prilano.OnDemand.domain.settings.CastSettings;
import com.Prilano.OnDemand.domain.settings.AutoplayNextEpisodeSettings;
import com.Prilano.OnDemand.domain.settings.ClosedCaptionSettings;
import com.Prilano.OnDemand.domain.settings.HiddenSettings;
import com.Prilano.OnDemand.domain.settings.LoginSettings;
import com.Prilano.OnDemand.domain.settings.MuteSettings;
import com.Prilano.OnDemand.domain.settings.NBCSettings;
import com.Prilano.OnDemand.domain.settings.NielsenSettings;
import com.Prilano.OnDemand.domain.settings.PlayLiveTVOnLaunchSettings;
import com.Prilano.OnDemand.domain.settings.ReportingSettings;
import com.Prilano.OnDemand.domain.settings.SponsorDataNotificationSettings;
import com.Prilano.OnDemand.domain.settings.StreamMobileDataSettings;
import com.Prilano.OnDemand.domain.settings.StreamingQualitySettings;
import com.Prilano.OnDemand.domain.settings.UmsSettings;
import com.Prilano.OnDemand.domain.data.configuration.MaxMindDefaults;
import com.Prilano.OnDemand.domain.data.configuration.StartupConfiguration;
import com.Prilano.OnDemand.domain.data.configuration.StartupConfigurationPersister;
import com.Prilano.OnDemand.domain.playback.PlaybackLibraryManager;
import com.Prilano.OnDemand.domain.reporting.EventReporter2;
import com.Prilano.OnDemand.domain.service.ImageURLProviderFactory;
import com.Prilano.OnDemand.domain.time.Clock;
import com.Prilano.OnDemand.domain.cache.CacheManager;
import com.Prilano.OnDemand.domain.usecase.startup2.StartupConfigurationProvider;
import com.Prilano.OnDemand.domain.usecase.component.ProgramsFetchScheduler;
import com.Prilano.OnDemand.domain.usecase.bookmarks.gateway.BookmarksGateway;
import com.Prilano.OnDemand.domain.usecase.castdetails.gateway.PersonsGateway;
import com.Prilano.OnDemand.domain.usecase.channel.blackout.messages.BlackoutErrorMessages;
import com.Prilano.OnDemand.domain.usecase.channel.cache.ChannelCache;
import com.Prilano.OnDemand.domain.usecase.channel.cache.LiveProgramPlaybackCache;
import com.Prilano.OnDemand.domain.usecase.channel.cache2.ChannelObjectCache;
import com.Prilano.OnDemand.domain.usecase.channel.dependency.ChannelsGateway;
import com.Prilano.OnDemand.domain.usecase.container.cache.HeaderCache;
import com.Prilano.OnDemand.domain.usecase.container.cache.ItemCache;
import com.Prilano.OnDemand.domain.usecase.container.cache.StringCache;
import com.Prilano.OnDemand.domain.usecase.container.gateway.ContainerGateway;
import com.Prilano.OnDemand.domain.usecase.dependency.DisplayInfo;
import com.Prilano.OnDemand.domain.usecase.dependency.LocationSettings;
import com.Prilano.OnDemand.domain.usecase.dependency.NetworkStatus2;
import com.Prilano.OnDemand.domain.usecase.dependency.device.DeviceInfo;
import com.Prilano.OnDemand.domain.usecase.favorites.api.FavoritesGateway;
import com.Prilano.OnDemand.domain.usecase.history.gateway.HistoryGateway;
import com.Prilano.OnDemand.domain.usecase.location.LocationToZipCodeConverter;
import com.Prilano.OnDemand.domain.usecase.location.zipcode.ZipCodeProvider;
import com.Prilano.OnDemand.domain.usecase.location.cache.LocationCache;
import com.Prilano.OnDemand.domain.usecase.login.EmailVerificationGateway;
import com.Prilano.OnDemand.domain.usecase.login.LoginGateway;
import com.Prilano.OnDemand.domain.usecase.movie.gateway.VodMovieUseCase;
import com.Prilano.OnDemand.domain.usecase.navigation.networks.NetworksSectionStringsProvider;
import com.Prilano.OnDemand.domain.usecase.playback.source.PlaybackTokenGateway;
import com.Prilano.OnDemand.domain.usecase.provider.AppDependencies;
import com.Prilano.OnDemand.domain.usecase.provider.DefaultUseCaseLocator;
import com.Prilano.OnDemand.domain.usecase.provider.UseCaseLocator;
import com.Prilano.OnDemand.domain.usecase.search.RecentSearchesGateway;
import com.Prilano.OnDemand.domain.usecase.search.SearchGateway;
import com.Prilano.OnDemand.domain.usecase.sponsoreddata.SponsoredStatus;
import com.Prilano.OnDemand.domain.usecase.sponsoreddata.gateway.SponsoredDataConfigGateway;
import com.Prilano.OnDemand.domain.usecase.sponsoreddata.gateway.SponsorshipGateway;
import com.Prilano.OnDemand.domain.usecase.tvseries.factory.VODTVSeriesGateway;
import com.Prilano.OnDemand.domain.usecase.versioncheck.VersionCheckGateway;
import com.Prilano.infras.action.LoaderIdRegistry;
import com.Prilano.infras.events.EventBus;
import com.Prilano.infras.events.EventBusImpl;
import com.Prilano.infras.preferences.PreferenceStore;
import com.Prilano.infras.preferences.SharedPreferencesStore;
import com.Prilano.infras.view.loader.GlideImageLoader;
import com.Prilano.infras.view.loader.ImageLoader;
import com.Prilano.infras.work.WorkerProvider;
import com.newrelic.agent.android.instrumentation.okhttp3.OkHttp3Instrumentation;
import com.ixletor.vstb.exposed.LibraryManager;
import com.ixletor.vstb.openvideoservice.exposed.OpenVideoServiceConfiguration;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Instance methods depend on the Application given to the constructor for system services,
 * resources and the cache directory. The public static Retrofit builders take every value as an
 * argument, so a client for a changed URL or key can be built without a module instance. Nearly
 * every provider returns a new object on each call, so whether two consumers share an instance is
 * decided by the caller, not by this class.
 */
public class CommonDependenciesModule {
    /**
     * Kept for the module's lifetime; it and its application context feed the location, telephony,
     * display, network, resource and library providers below.
     */
    private final Application application;
    /**
     * Static so that the static getDiscoveryRetrofit can reach it. It is assigned only in the
     * constructor, so it is null until a module exists. Each new module replaces the instance that
     * later discovery clients pick up.
     */
    private static Cache responseCache;
    /**
     * 100 * 1024 * 1024 = 104,857,600 bytes is the most disk space OkHttp's Cache may fill under
     * the app cache directory before it starts evicting entries.
     */
    private static final int HTTP_RESPONSE_CACHE = 100 * 1024 * 1024; // 100 MiB
    /**
     * Nothing in this class changes this value, so it stays NONE and the shared logging
     * interceptor writes nothing unless the field is set before construction.
     */
    private static HttpLoggingInterceptor.Level httpLoggingLevel = HttpLoggingInterceptor.Level.NONE;
    /**
     * A single interceptor instance is added to every client built here, so one setLevel call
     * changes logging for all of them at once. It is always added before a service's own
     * interceptor. OkHttp runs application interceptors in the order they were added, so logging
     * sees each request before the key, headers or method rewrite are applied.
     */
    private static final HttpLoggingInterceptor httpLoggingInterceptor = new HttpLoggingInterceptor();

    /**
     * Query parameter name that the discovery interceptor appends, with the configured key as its
     * value, to every outgoing request URL.
     */
    private static final String API_KEY_FIELD_NAME = "apiKey";
    /**
     * Placeholder base URL used when no startup configuration is stored or a configured URL cannot
     * be parsed. It ends in '/', which Retrofit requires of a base URL, so every client can still
     * be constructed before real configuration exists.
     */
    public static final String TEMP_HTTP_URL = "http://temp/";

    /**
     * The logging level is applied and the shared response cache created here, before any provider
     * method can run. getDiscoveryRetrofit depends on this to attach a non-null cache.
     */
    public CommonDependenciesModule(Application application) {
        this.application = application;
        setHttpLoggingLevel();
        // The cache lives in application.getCacheDir(), which the platform may clear when storage
        // runs low, so cached discovery responses can disappear between launches.
        responseCache = new Cache(application.getCacheDir(), HTTP_RESPONSE_CACHE);
    }

    private void setHttpLoggingLevel() {
        httpLoggingInterceptor.setLevel(httpLoggingLevel);
    }

    /**
     * Header that the NBC network interceptor reads and rewrites by appending device and app
     * details.
     */
    private static final String USER_AGENT_NAME = "User-Agent";
    /**
     * The sponsored-data configuration client sends the lowercase name and the personalization
     * client the capitalised one. HTTP header names are case-insensitive, so both spellings carry
     * the same header.
     */
    private static final String X_AUTHORIZATION_HEADER_NAME = "x-authorization";
    private static final String X_AUTHORIZATION_HEADER_NAME_CAPS = "X-Authorization";


    /**
     * getSystemService returns Object, so the LOCATION_SERVICE result is cast to LocationManager
     * before it is handed to the GPS entity together with the application.
     */
    GPSLocationEntity getGPSLocationEntity() {
        return new GPSLocationEntity(
                application,
                (LocationManager) application.getSystemService(Context.LOCATION_SERVICE)
        );
    }

    /**
     * The phone state entity receives the TelephonyManager obtained the same way, by casting the
     * TELEPHONY_SERVICE lookup.
     */
    PhoneStateChangedEntity getPhoneStateEntity() {
        return new PhoneStateChangedEntity(
                application,
                (TelephonyManager) application.getSystemService(Context.TELEPHONY_SERVICE)
        );
    }

    /**
     * Uses the same LOCATION_SERVICE lookup as the GPS entity, so both location entities query one
     * platform LocationManager.
     */
    NetworkLocationEntity getNetworkLocationEntity() {
        return new NetworkLocationEntity(
                application,
                (LocationManager) application.getSystemService(Context.LOCATION_SERVICE)
        );
    }

    /**
     * Each call creates a new Glide-backed loader bound to the application rather than to an
     * activity.
     */
    ImageLoader getImageViewLoader() {
        return new GlideImageLoader(application);
    }

    /**
     * Worker provider shared by the event bus, casting, sponsorship, New Relic and scheduling
     * components whenever the caller passes them the same instance.
     */
    WorkerProvider getWorkerProvider() {
        return new CommonWorkerProvider();
    }

    /**
     * The environment name here is always "Production". The method sets PREV_BUILD_RELEASE_KEY to
     * true only when it is not already true. It rewrites ENVIRONMENT_TYPE_KEY with the name on
     * every call, then wraps the name in a holder that the VSTB configuration consumes.
     */
    EnvironmentNameHolder getEnvironmentNameHolder(PreferenceStore preferenceStore) {
        final String environmentName = "Production";
        if(!preferenceStore.getBoolean("PREV_BUILD_RELEASE_KEY", false))
            preferenceStore.putBoolean2("PREV_BUILD_RELEASE_KEY", true);
        preferenceStore.putString2("ENVIRONMENT_TYPE_KEY", environmentName);
        return new EnvironmentNameHolder(environmentName);
    }

    /**
     * Reloads the persisted configuration on each call. With nothing stored, the client targets
     * TEMP_HTTP_URL with an empty key, so its requests carry "apiKey=" until a holder is built
     * from real values. The holder is registered with the RetrofitChanger before it is returned,
     * so the changer and the caller reference the same object.
     */
    DiscoveryRetrofitHolder getDiscoveryRetrofitHolder(StartupConfigurationPersister startupConfigurationPersister, RetrofitChanger retrofitChanger, OkHttpClientBuilderProvider okHttpClientBuilderProvider) {
        StartupConfiguration startupConfiguration = startupConfigurationPersister.load();
        // The stored discovery URL reaches Retrofit unchanged. It must therefore already end in
        // '/', or Retrofit's builder throws IllegalArgumentException.
        String discoveryServerUrl = startupConfiguration == null ? TEMP_HTTP_URL: startupConfiguration.getDiscoveryApiUrl();
        String appKey = startupConfiguration == null ? "" : startupConfiguration.getDiscoveryApiKey();
        Retrofit retrofit = getDiscoveryRetrofit(discoveryServerUrl, appKey, okHttpClientBuilderProvider);
        DiscoveryRetrofitHolder retrofitHolder = new DiscoveryRetrofitHolder(retrofit);
        retrofitChanger.setDiscoveryRetrofitHolder(retrofitHolder);
        return retrofitHolder;
    }

    /**
     * This is the only client in the module given the HTTP response cache, so discovery responses
     * can be served from disk under OkHttp's usual cache rules.
     */
    public static Retrofit getDiscoveryRetrofit(String baseUrl, String apiKey, final OkHttpClientBuilderProvider okHttpClientBuilderProvider) {
        OkHttpClient.Builder clientBuilder = okHttpClientBuilderProvider.getOkHttpClientBuilder();
        clientBuilder.cache(responseCache);
        clientBuilder.addInterceptor(httpLoggingInterceptor);

        // Every request gets the key appended through addQueryParameter, which adds a new pair
        // even when the URL already has an apiKey. For example, a call to "shows?page=2" with key
        // "k" goes out as "shows?page=2&apiKey=k". The key is captured when the client is built,
        // so a new key needs a new Retrofit.
        clientBuilder.addInterceptor(new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Request original = chain.request();
                HttpUrl originalHttpUrl = original.url();
                HttpUrl urlWithApiKey = originalHttpUrl.newBuilder()
                        .addQueryParameter(API_KEY_FIELD_NAME, apiKey)
                        .build();

                Request.Builder requestBuilder = original.newBuilder()
                        .url(urlWithApiKey);

                // requestBuilder is declared as Request.Builder, so the instanceof test is true
                // for it. The request is therefore built through New Relic's
                // OkHttp3Instrumentation.build, and the interceptors below reach their built
                // request the same way.
                Request authenticatedRequest = !(requestBuilder instanceof Request.Builder) ? requestBuilder.build() : OkHttp3Instrumentation.build(requestBuilder);
                return chain.proceed(authenticatedRequest);
            }
        });

        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(clientBuilder.build())
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }

    /**
     * Same flow as the discovery holder, but the client gets no key and no cache. A stored
     * heartbeat URL is used unchanged, so it must end in '/' for Retrofit to accept it.
     */
    HeartbeatRetrofitHolder getHeartbeatRetrofitHolder(final StartupConfigurationPersister startupConfigurationPersister, final RetrofitChanger retrofitChanger, final OkHttpClientBuilderProvider okHttpClientBuilderProvider) {
        final StartupConfiguration startupConfiguration = startupConfigurationPersister.load();

        final String heartbeatUrl = startupConfiguration == null ? TEMP_HTTP_URL: startupConfiguration.getHeartbeatUrl();

        final Retrofit retrofit = getHeartbeatRetrofit(heartbeatUrl, okHttpClientBuilderProvider);

        HeartbeatRetrofitHolder retrofitHolder = new HeartbeatRetrofitHolder(retrofit);

        retrofitChanger.setHeartbeatRetrofitHolder(retrofitHolder);

        return retrofitHolder;
    }

    /**
     * Only the shared logging interceptor is added, so heartbeat requests go out exactly as the
     * Retrofit service interface describes them.
     */
    public static Retrofit getHeartbeatRetrofit(String baseUrl, final OkHttpClientBuilderProvider okHttpClientBuilderProvider) {
        final OkHttpClient.Builder clientBuilder = okHttpClientBuilderProvider.getOkHttpClientBuilder();
        clientBuilder.addInterceptor(httpLoggingInterceptor);

        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(clientBuilder.build())
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }

    /**
     * The UMS settings are captured by the client's interceptor, so the authorization token is
     * taken from them at request time rather than when the holder is built.
     */
    PersonalizationRetrofitHolder getPersonalizationRetrofitHolder(
            StartupConfigurationPersister startupConfigurationPersister, final UmsSettings umsSettings, RetrofitChanger retrofitChanger, final OkHttpClientBuilderProvider okHttpClientBuilderProvider) {
        StartupConfiguration startupConfiguration = startupConfigurationPersister.load();
        // With no stored configuration the personalization client points at TEMP_HTTP_URL;
        // otherwise it uses the stored URL as given, which must end in '/'.
        final String personalizationServerUrl = startupConfiguration == null ? TEMP_HTTP_URL : startupConfiguration.getPcomUrl();
        final Retrofit retrofit = getPersonalizationRetrofit(umsSettings, personalizationServerUrl, okHttpClientBuilderProvider);
        PersonalizationRetrofitHolder retrofitHolder = new PersonalizationRetrofitHolder(retrofit);
        retrofitChanger.setPersonalizationRetrofitHolder(retrofitHolder);
        return retrofitHolder;
    }

    public static Retrofit getPersonalizationRetrofit(final UmsSettings umsSettings, String baseUrl, OkHttpClientBuilderProvider okHttpClientBuilderProvider) {
        OkHttpClient.Builder clientBuilder = okHttpClientBuilderProvider.getOkHttpClientBuilder();
        clientBuilder.addInterceptor(httpLoggingInterceptor);

        // The token is read on every request, so a token obtained or replaced after the client was
        // built is used at once. A null or empty token leaves the request untouched, so it is sent
        // without X-Authorization instead of with an empty value.
        clientBuilder.addInterceptor(new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Request original = chain.request();
                String ovatToken = umsSettings.getOvatFromEntitlement();
                if (ovatToken != null && !ovatToken.isEmpty()) {
                    Request.Builder requestBuilder = original.newBuilder()
                            .header(X_AUTHORIZATION_HEADER_NAME_CAPS, ovatToken);
                    original = !(requestBuilder instanceof Request.Builder) ? requestBuilder.build() : OkHttp3Instrumentation.build(requestBuilder);
                }

                return chain.proceed(original);
            }

        });

        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(clientBuilder.build())
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }

    /**
     * When a configuration exists, the playback and ABC sections are dereferenced without checks,
     * so a missing section throws NullPointerException here. Without a configuration, the base URL
     * is the placeholder and the key is "".
     */
    ABCPartnerRetrofitHolder getABCPartnerRetrofitHolder(
            StartupConfigurationPersister startupConfigurationPersister,
            RetrofitChanger retrofitChanger,
            OkHttpClientBuilderProvider okHttpClientBuilderProvider) {
        StartupConfiguration startupConfiguration = startupConfigurationPersister.load();
        String baseUrl = startupConfiguration == null ? TEMP_HTTP_URL :
                startupConfiguration.getPlaybackConfiguration().getAbcConfiguration().getApiUrl();
        String apiKey = startupConfiguration == null ? "" :
                startupConfiguration.getPlaybackConfiguration().getAbcConfiguration().getApiKey();
        String apiPath = "";
        try {
            URL url = new URL(baseUrl);
            baseUrl = url.getProtocol() + "://" + url.getAuthority();
            apiPath = url.getPath();

        } catch (MalformedURLException e) {
            // A URL that java.net.URL cannot parse, such as one with no protocol, falls back to
            // the placeholder while apiPath stays "". The holder then carries no path.
            baseUrl = TEMP_HTTP_URL;
        }
        Retrofit retrofit = getABCPartnerRetrofit(baseUrl, apiKey, okHttpClientBuilderProvider);
        // The path travels with the holder because the Retrofit base now holds only scheme and
        // authority, so the service calls must supply the path themselves.
        ABCPartnerRetrofitHolder retrofitHolder = new ABCPartnerRetrofitHolder(retrofit, apiPath);
        retrofitChanger.setABCPartnerRetrofitHolder(retrofitHolder);
        return retrofitHolder;
    }

    public static Retrofit getABCPartnerRetrofit(String baseUrl, final String apiKey, OkHttpClientBuilderProvider okHttpClientBuilderProvider) {
        OkHttpClient.Builder clientBuilder = okHttpClientBuilderProvider.getOkHttpClientBuilder();
        clientBuilder.addInterceptor(httpLoggingInterceptor);

        // Adds the "ak" query parameter to each request and sets accept and Content-Type.
        // Request.Builder.header replaces any existing value, so these override whatever the
        // Retrofit call declared for the same names. The key is fixed when the client is built.
        clientBuilder.addInterceptor(new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Request original = chain.request();
                HttpUrl originalHttpUrl = original.url();
                HttpUrl urlWithApiKey = originalHttpUrl.newBuilder()
                        .addQueryParameter("ak", apiKey)
                        .build();

                Request.Builder requestBuilder = original.newBuilder()
                        .url(urlWithApiKey)
                        .header("accept", "application/json")
                        .header("Content-Type", "application/x-www-form-urlencoded");
                Request authenticatedRequest = !(requestBuilder instanceof Request.Builder) ? requestBuilder.build() : OkHttp3Instrumentation.build(requestBuilder);
                return chain.proceed(authenticatedRequest);
            }
        });

        if(!baseUrl.endsWith("/")){
            baseUrl = baseUrl + "/";
        }

        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(clientBuilder.build())
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }

    /**
     * Uses the same scheme-authority split and placeholder fallback as the ABC holder. The UMS
     * settings go to the client so that each request can carry the current token.
     */
    SponsoredDataConfigurationRetrofitHolder getSponsoredDataConfigurationRetrofitHolder(
            final StartupConfigurationPersister startupConfigurationPersister, RetrofitChanger retrofitChanger, UmsSettings umsSettings, OkHttpClientBuilderProvider okHttpClientBuilderProvider) {
        final StartupConfiguration startupConfiguration = startupConfigurationPersister.load();
        String baseUrl = startupConfiguration == null ? TEMP_HTTP_URL : startupConfiguration.getSponsoredDataApiUrl();
        String apiPath = "";
        try {
            URL url = new URL(baseUrl);
            baseUrl = url.getProtocol() + "://" + url.getAuthority();
            apiPath = url.getPath();

        } catch (MalformedURLException e) {
            baseUrl = TEMP_HTTP_URL;
        }
        Retrofit retrofit = getSponsoredDataConfigurationRetrofit(baseUrl, umsSettings, okHttpClientBuilderProvider);
        SponsoredDataConfigurationRetrofitHolder retrofitHolder = new SponsoredDataConfigurationRetrofitHolder(retrofit, apiPath);
        retrofitChanger.setSponsoredDataConfigurationRetrofitHolder(retrofitHolder);
        return retrofitHolder;
    }

    public static Retrofit getSponsoredDataConfigurationRetrofit(final String baseUrl, final UmsSettings umsSettings, final OkHttpClientBuilderProvider okHttpClientBuilderProvider) {
        final OkHttpClient.Builder clientBuilder = okHttpClientBuilderProvider.getOkHttpClientBuilder();
        clientBuilder.addInterceptor(httpLoggingInterceptor);

        // Rebuilding the URL without changes leaves it as it was. The token is read from the UMS
        // settings on each request, and Content-Type is forced to JSON with UTF-8 whatever the
        // call declared.
        clientBuilder.addInterceptor(new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Request original = chain.request();
                HttpUrl originalHttpUrl = original.url();
                HttpUrl urlWithApiKey = originalHttpUrl.newBuilder().build();

                Request.Builder requestBuilder = original.newBuilder()
                        .url(urlWithApiKey)
                        .header(X_AUTHORIZATION_HEADER_NAME, umsSettings.getOvatFromEntitlement())
                        .header("Content-Type", "application/json;charset=UTF-8");
                Request authenticatedRequest = !(requestBuilder instanceof Request.Builder) ? requestBuilder.build() : OkHttp3Instrumentation.build(requestBuilder);

                return chain.proceed(authenticatedRequest);
            }
        });

        String correctedBaseUrl = baseUrl.endsWith("/") ? baseUrl : baseUrl + "/";

        return new Retrofit.Builder()
                .baseUrl(correctedBaseUrl)
                .client(clientBuilder.build())
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }

    /**
     * No holder method in this module calls this builder; the caller supplies the base URL, which
     * is made to end in '/' before Retrofit sees it.
     */
    public static Retrofit getSponsorshipRetrofit(final String baseUrl, final OkHttpClientBuilderProvider okHttpClientBuilderProvider) {
        final OkHttpClient.Builder clientBuilder = okHttpClientBuilderProvider.getOkHttpClientBuilder();
        clientBuilder.addInterceptor(httpLoggingInterceptor);

        clientBuilder.addInterceptor(new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                final Request original = chain.request();
                final HttpUrl originalHttpUrl = original.url();
                final HttpUrl urlWithApiKey = originalHttpUrl.newBuilder().build();

                // method("GET", null) turns every request into a GET with no body, whatever the
                // Retrofit interface declares. A call annotated as POST would therefore still go
                // out as a body-less GET.
                Request.Builder requestBuilder = original.newBuilder()
                        .url(urlWithApiKey)
                        .method("GET", null);

                final Request authenticatedRequest = !(requestBuilder instanceof Request.Builder) ? requestBuilder.build() : OkHttp3Instrumentation.build(requestBuilder);

                return chain.proceed(authenticatedRequest);
            }
        });

        final String correctedBaseUrl = baseUrl.endsWith("/") ? baseUrl : baseUrl + "/";

        return new Retrofit.Builder()
                .baseUrl(correctedBaseUrl)
                .client(clientBuilder.build())
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }

    /**
     * When a configuration exists, its entitlement token section is dereferenced without a check.
     * The URL is split into base and path as for the ABC holder, with the same fallback to the
     * placeholder and an empty path.
     */
    EntitlementTokenServiceRetrofitHolder getEntitlementTokenServiceRetrofitHolder(
            StartupConfigurationPersister startupConfigurationPersister, RetrofitChanger retrofitChanger, OkHttpClientBuilderProvider okHttpClientBuilderProvider) {
        final StartupConfiguration startupConfiguration = startupConfigurationPersister.load();
        String baseUrl = startupConfiguration == null ? TEMP_HTTP_URL : startupConfiguration.getEntitlementTokenConfiguration().getApiUrl();
        String apiPath = "";
        try {
            URL url = new URL(baseUrl);
            baseUrl = url.getProtocol() + "://" + url.getAuthority();
            apiPath = url.getPath();

        } catch (MalformedURLException e) {
            baseUrl = TEMP_HTTP_URL;
        }
        Retrofit retrofit = getEntitlementTokenServiceRetrofit(baseUrl, okHttpClientBuilderProvider);
        EntitlementTokenServiceRetrofitHolder retrofitHolder = new EntitlementTokenServiceRetrofitHolder(retrofit, apiPath);
        retrofitChanger.setEntitlementTokenServiceRetrofitHolder(retrofitHolder);
        return retrofitHolder;
    }

    /**
     * Only logging is added; the base gets the trailing slash that the scheme-authority split
     * removed.
     */
    public static Retrofit getEntitlementTokenServiceRetrofit(String baseUrl, OkHttpClientBuilderProvider okHttpClientBuilderProvider) {
        OkHttpClient.Builder clientBuilder = okHttpClientBuilderProvider.getOkHttpClientBuilder();
        clientBuilder.addInterceptor(httpLoggingInterceptor);

        String correctedBaseUrl = baseUrl.endsWith("/") ? baseUrl : baseUrl + "/";

        return new Retrofit.Builder()
                .baseUrl(correctedBaseUrl)
                .client(clientBuilder.build())
                .addConverterFactory(GsonConverterFactory.create())
                .build();

    }

    /**
     * Takes the VSTB server URL directly instead of reading the persisted configuration, and the
     * holder is not registered with any RetrofitChanger. Each call builds a new client.
     */
    static RetrofitHolder getConfigurationRetrofitHolder(String vstbUrl, OkHttpClientBuilderProvider okHttpClientBuilderProvider) {
        OkHttpClient.Builder clientBuilder = okHttpClientBuilderProvider.getOkHttpClientBuilder();
        clientBuilder.addInterceptor(httpLoggingInterceptor);
        String correctUrl;

        if (vstbUrl.endsWith("/")) {
            correctUrl= vstbUrl;
        } else {
            int lastSlash = vstbUrl.lastIndexOf("/");
            if (lastSlash != -1) {
                correctUrl = vstbUrl.substring(0, lastSlash + 1);
            } else {
                correctUrl = vstbUrl + "/";
            }
        }

        Retrofit retrofit =  new Retrofit.Builder()
                .baseUrl(correctUrl)
                .client(clientBuilder.build())
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        return new RetrofitHolder(retrofit);
    }

    /**
     * Trims the URL exactly like getConfigurationRetrofitHolder but returns a distinct holder
     * type, so version-check and configuration services are bound separately even when they share
     * a server.
     */
    static VersionCheckRetrofitHolder getVersionCheckRetrofitHolder(String vstbUrl, OkHttpClientBuilderProvider okHttpClientBuilderProvider) {
        OkHttpClient.Builder clientBuilder = okHttpClientBuilderProvider.getOkHttpClientBuilder();
        clientBuilder.addInterceptor(httpLoggingInterceptor);
        String correctUrl;

        if (vstbUrl.endsWith("/")) {
            correctUrl= vstbUrl;
        } else {
            int lastSlash = vstbUrl.lastIndexOf("/");
            if (lastSlash != -1) {
                correctUrl = vstbUrl.substring(0, lastSlash + 1);
            } else {
                correctUrl = vstbUrl + "/";
            }
        }

        Retrofit retrofit =  new Retrofit.Builder()
                .baseUrl(correctUrl)
                .client(clientBuilder.build())
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        return new VersionCheckRetrofitHolder(retrofit);
    }

    /**
     * The UMS URL comes from the stored configuration, or the placeholder when none is stored. It
     * must end in '/' because it is passed to Retrofit unchanged.
     */
    UmsRetrofitHolder getUMSRetrofitHolder(final StartupConfigurationPersister startupConfigurationPersister, final RetrofitChanger retrofitChanger, final OkHttpClientBuilderProvider okHttpClientBuilderProvider) {
        final StartupConfiguration startupConfiguration = startupConfigurationPersister.load();

        final String umsServerUrl = startupConfiguration == null ? TEMP_HTTP_URL : startupConfiguration.getUmsApiUrl();

        final Retrofit retrofit = getUMSRetrofit(umsServerUrl, okHttpClientBuilderProvider);

        final UmsRetrofitHolder retrofitHolder = new UmsRetrofitHolder(retrofit);

        retrofitChanger.setUmsRetrofitHolder(retrofitHolder);

        return retrofitHolder;
    }

    /**
     * Read, connect and write timeouts are raised to two minutes each from OkHttp's default of ten
     * seconds, so a slow login-related call is allowed to wait much longer before failing.
     */
    public static Retrofit getUMSRetrofit(String umsServerUrl, OkHttpClientBuilderProvider okHttpClientBuilderProvider) {
        OkHttpClient.Builder clientBuilder = okHttpClientBuilderProvider.getOkHttpClientBuilder();
        clientBuilder
                .readTimeout(2, TimeUnit.MINUTES)
                .connectTimeout(2, TimeUnit.MINUTES)
                .writeTimeout(2, TimeUnit.MINUTES)
                .addInterceptor(httpLoggingInterceptor);

        return new Retrofit.Builder()
                .baseUrl(umsServerUrl)
                .client(clientBuilder.build())
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }

    /**
     * Each call creates a new changer. Holders registered through different changers are not
     * tracked together, so the caller must pass one shared instance to every holder method.
     */
    RetrofitChanger getRetrofitChanger() {
        return new RetrofitChanger();
    }

    /**
     * Uses MaxMindDefaults.EMPTY when no configuration is stored and TEMP_HTTP_URL when the URL
     * is empty. Username and password are passed through as stored.
     */
    MaxMindRetrofitHolder getMaxMindRetrofitHolder(StartupConfigurationPersister startupConfigurationPersister, RetrofitChanger retrofitChanger, OkHttpClientBuilderProvider okHttpClientBuilderProvider) {
        final StartupConfiguration startupConfiguration = startupConfigurationPersister.load();

        final MaxMindDefaults maxMindDefaults = startupConfiguration == null ? MaxMindDefaults.EMPTY : startupConfiguration.getMaxMind();

        // An empty or null API URL in the MaxMind defaults falls back to the placeholder. The
        // credentials are not checked and are concatenated as they are.
        final String maxMindServerUrl = TextsUtils.isEmpty(maxMindDefaults.getApiUrl()) ? TEMP_HTTP_URL : maxMindDefaults.getApiUrl();
        final String maxMindServerUsername = maxMindDefaults.getUserName();
        final String maxMindServerPassword = maxMindDefaults.getPassword();

        final Retrofit retrofit = getMaxMindRetrofit(maxMindServerUrl, maxMindServerUsername, maxMindServerPassword);

        final MaxMindRetrofitHolder retrofitHolder = new MaxMindRetrofitHolder(retrofit);

        retrofitChanger.setMaxMindRetrofitHolder(retrofitHolder);

        return retrofitHolder;
    }

    /**
     * Unlike the other builders, this one starts from new OkHttpClient.Builder() rather than a
     * provider's builder, so it gets none of the provider's settings.
     */
    public static Retrofit getMaxMindRetrofit(String maxMindServerUrl, String maxMindServerUsername, String maxMindServerPassword) {
        OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();
        clientBuilder.addInterceptor(httpLoggingInterceptor);

        // Computed once per client. User "u" and password "p" become "u:p", which encodes to
        // "dTpw" and yields "Basic dTpw". NO_WRAP keeps the encoding on one line, since a line
        // break is not allowed in a header value. A null username or password becomes the text
        // "null" through string concatenation.
        final String authToken = "Basic " + Base64.encodeToString((maxMindServerUsername + ":" + maxMindServerPassword).getBytes(), Base64.NO_WRAP);
        clientBuilder.addInterceptor(new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Request original = chain.request();
                // Authorization and Accept replace any values already on the request. The original
                // method and body are reapplied unchanged.
                Request.Builder requestBuilder = original.newBuilder()
                        .header("Authorization", authToken)
                        .header("Accept", "application/json")
                        .method(original.method(), original.body());
                Request request = !(requestBuilder instanceof Request.Builder) ? requestBuilder.build() : OkHttp3Instrumentation.build(requestBuilder);
                return chain.proceed(request);
            }
        });

        final String correctedServerUrl;

        // Same trimming as the configuration client: a trailing file segment is cut back to the
        // last '/', so the MaxMind endpoint path must come from the Retrofit call.
        if (maxMindServerUrl.endsWith("/")) {
            correctedServerUrl = maxMindServerUrl;
        } else {
            final int lastSlash = maxMindServerUrl.lastIndexOf("/");
            if (lastSlash != -1) {
                correctedServerUrl = maxMindServerUrl.substring(0, lastSlash + 1);
            } else {
                correctedServerUrl = maxMindServerUrl + "/";
            }
        }

        return new Retrofit.Builder()
                .baseUrl(correctedServerUrl)
                .client(clientBuilder.build())
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }

    NBCRetrofitHolder getNBCRetrofitHolder(final StartupConfigurationPersister startupConfigurationPersister, final RetrofitChanger retrofitChanger, final OkHttpClientBuilderProvider okHttpClientBuilderProvider,final MetaDataAppProvider metaDataAppProvider) {
        final StartupConfiguration startupConfiguration = startupConfigurationPersister.load();

        final String nbcServerUrl;

        // Checks each level of the configuration before reading the NBC URL. A missing
        // configuration, playback section or NBC section, or an empty URL, each selects the
        // placeholder instead of throwing.
        if(startupConfiguration == null || startupConfiguration.getPlaybackConfiguration() == null || startupConfiguration.getPlaybackConfiguration().getNbcConfiguration() == null){
            nbcServerUrl = TEMP_HTTP_URL;
        } else if(TextUtils.isEmpty(startupConfiguration.getPlaybackConfiguration().getNbcConfiguration().getApiUrl())){
            nbcServerUrl = TEMP_HTTP_URL;
        } else {
            nbcServerUrl = startupConfiguration.getPlaybackConfiguration().getNbcConfiguration().getApiUrl();
        }

        final Retrofit retrofit = getNBCRetrofit(TextsUtils.isEmpty(nbcServerUrl) ? TEMP_HTTP_URL : nbcServerUrl, okHttpClientBuilderProvider, metaDataAppProvider);

        final NBCRetrofitHolder retrofitHolder = new NBCRetrofitHolder(retrofit);

        retrofitChanger.setNBCRetrofitHolder(retrofitHolder);

        return retrofitHolder;
    }

    public static Retrofit getNBCRetrofit(String nbcServerUrl, OkHttpClientBuilderProvider okHttpClientBuilderProvider,final MetaDataAppProvider metaDataAppProvider) {
        OkHttpClient.Builder clientBuilder = okHttpClientBuilderProvider.getOkHttpClientBuilder();
        clientBuilder.addInterceptor(httpLoggingInterceptor);
        // Registered as a network interceptor, so it runs after OkHttp's BridgeInterceptor has
        // filled in the default User-Agent; the header is normally present when it is read. It
        // runs once per network attempt, redirects included.
        clientBuilder.addNetworkInterceptor(
                new Interceptor() {
                    @Override
                    public Response intercept(Interceptor.Chain chain) throws IOException {
                        Request original = chain.request();
                        // Built per request from the device and app metadata. Model "M1", release
                        // "13", app name "App" and version "2.0" give " (M1;android 13);App/2.0",
                        // with the leading space separating it from the existing agent.
                        String devicedetails = " (" + Build.MODEL + ";" + "android " +  Build.VERSION.RELEASE + ")" + ";" + metaDataAppProvider.getAppName() + "/" + metaDataAppProvider.getAppVersion();
                        // The details are appended to, not substituted for, the current agent. If
                        // the request had no User-Agent, concatenation yields the text "null"
                        // followed by the details.
                        String userAgent = original.header(USER_AGENT_NAME) + devicedetails;
                        Request.Builder requestBuilder = original.newBuilder()
                                .header(USER_AGENT_NAME,userAgent);
                        Request request = !(requestBuilder instanceof Request.Builder) ? requestBuilder.build() : OkHttp3Instrumentation.build(requestBuilder);
                        return chain.proceed(request);
                    }
                }
        );

        return new Retrofit.Builder()
                .baseUrl(nbcServerUrl)
                .client(clientBuilder.build())
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }
    

    /**
     * The search gateway is built on the discovery client and the UMS settings.
     */
    SearchGateway getSearchGateWay(DiscoveryRetrofitHolder discoveryRetrofitHolder, UmsSettings umsSettings, ChannelsGateway channelsGateway) {
        return new QPSearchGateway(discoveryRetrofitHolder, umsSettings);
    }

    VodMovieUseCase getVODMoviesGateway(DiscoveryRetrofitHolder discoveryRetrofitHolder) {
        return new QPVODMoviesGateway(discoveryRetrofitHolder);
    }

    VODTVSeriesGateway getVODTVSeriesGateway(DiscoveryRetrofitHolder discoveryRetrofitHolder) {
        return new QPVODTVSeriesGateway(discoveryRetrofitHolder);
    }

    /**
     * The channel and program caches given here are the ones the gateway writes to. Pass the same
     * instances to getCacheManager so that both work on the same data.
     */
    ChannelsGateway getChannelsGateway(DiscoveryRetrofitHolder discoveryRetrofitHolder, HeartbeatRetrofitHolder heartbeatRetrofitHolder, UmsSettings umsSettings, ImageURLProviderFactory imageURLProviderGateway, ChannelCache channelsCache, LiveProgramPlaybackCache programsCache) {
        return new QPChannelsGateway(discoveryRetrofitHolder, heartbeatRetrofitHolder, umsSettings, imageURLProviderGateway, channelsCache, programsCache);
    }

    /**
     * Favorites combine the personalization client, the UMS gateway and search. Its cache should
     * be the same instance that getCacheManager receives.
     */
    FavoritesGateway getFavoritesGateway(HiddenSettings hiddenSettings, UmsSettings umsSettings, PersonalizationRetrofitHolder personalizationRetrofitHolder, QPUMSGateway umsGateway, SearchGateway searchGateway, QPFavoritesCache favoritesCache) {
        return new QPFavoritesGateway(hiddenSettings, umsSettings, personalizationRetrofitHolder, umsGateway, searchGateway, favoritesCache);
    }

    /**
     * History follows the favorites wiring without search, using the personalization client and
     * its own cache.
     */
    HistoryGateway getHistoryGateway(HiddenSettings hiddenSettings, UmsSettings umsSettings, PersonalizationRetrofitHolder personalizationRetrofitHolder, QPUMSGateway umsGateway, QPHistoryCache historyCache) {
        return new QPHistoryGateway(hiddenSettings, umsSettings, personalizationRetrofitHolder, umsGateway, historyCache);
    }

    /**
     * Static shortcut that builds a new, unregistered configuration holder from the VSTB server
     * URL, trimmed as in getConfigurationRetrofitHolder.
     */
    public static RetrofitHolder getVSTBRetrofitHolder(VstbConfiguration vstbConfiguration, OkHttpClientBuilderProvider okHttpClientBuilderProvider) {
        return getConfigurationRetrofitHolder(vstbConfiguration.getVstbServerUrl(), okHttpClientBuilderProvider);
    }

    /**
     * Builds a new configuration Retrofit on every call. The gateway also receives the VSTB URL
     * parameter map and the casting component, so the resulting StartupConfigurationProvider is
     * what fetches configuration.
     */
    StartupConfigurationProvider getConfigurationGateway(VstbConfiguration vstbConfiguration, OkHttpClientBuilderProvider okHttpClientBuilderProvider, CastingCommon castingCommon) {
        return new QPConfigurationGateway(getConfigurationRetrofitHolder(vstbConfiguration.getVstbServerUrl(), okHttpClientBuilderProvider), vstbConfiguration.getUrlParamsMap(), castingCommon);
    }

    /**
     * The application is registered with the LibraryManager singleton before the configuration is
     * created, so the library already holds a context when VstbConfigurationImpl is constructed.
     */
    VstbConfiguration getVstbConfiguration(EnvironmentNameHolder environmentNameHolder, UmsSettings umsSettings, MetaDataAppProvider metaDataAppProvider) {
        LibraryManager.getInstance().registerContext(application);
        return new VstbConfigurationImpl(application, environmentNameHolder, umsSettings, metaDataAppProvider);
    }

    /**
     * Calls getVstbConfiguration again, which registers the context once more and creates a
     * separate VstbConfigurationImpl. The returned open-video settings come from that new object,
     * not from a VstbConfiguration built earlier.
     */
    OpenVideoServiceConfiguration getOpenVideoServiceConfiguration(EnvironmentNameHolder environmentNameHolder, UmsSettings umsSettings, MetaDataAppProvider metaDataAppProvider) {
        return getVstbConfiguration(environmentNameHolder, umsSettings, metaDataAppProvider).getOpenVideoConfiguration();
    }

    /**
     * Bookmarks use the same personalization, UMS and search components as favorites, plus image
     * URL building and their own cache.
     */
    BookmarksGateway getBookmarksGateway(HiddenSettings hiddenSettings, UmsSettings umsSettings, PersonalizationRetrofitHolder personalizationRetrofitHolder, QPUMSGateway umsGateway, SearchGateway searchGateway, ImageURLProviderFactory imageURLProviderGateway, QPBookmarksCache qpBookmarksCache) {
        return new QPBookmarkGateway(hiddenSettings, umsSettings, personalizationRetrofitHolder, umsGateway, searchGateway, imageURLProviderGateway, qpBookmarksCache);
    }

    /**
     * The sponsored-data configuration gateway is bound to the holder built by
     * getSponsoredDataConfigurationRetrofitHolder, so it carries the split apiPath.
     */
    SponsoredDataConfigGateway getSponsoredDataConfigurationGateway(SponsoredDataConfigurationRetrofitHolder sponsoredDataConfigurationRetrofitHolder) {
        return new SponsoredDataConfigurationGatewayImpl(sponsoredDataConfigurationRetrofitHolder);
    }

    SponsorshipGateway getSponsoredDataGateway() {
        return new SponsoredDataGatewayImpl();
    }

    /**
     * The persister wraps the preference store. Every holder method that takes a persister calls
     * load() on it, so what it stores decides every service base URL.
     */
    StartupConfigurationPersister getStartupConfigurationPersister(PreferenceStore sharedPreferencesStorage) {
        return new StartupConfigurationPersisterImpl(sharedPreferencesStorage);
    }

    /**
     * Recent searches are kept in the preference store; the application context is passed as well.
     */
    RecentSearchesGateway getRecentSearchesGateway(PreferenceStore sharedPreferencesStorage) {
        return new RecentSearchesGatewayImpl(sharedPreferencesStorage, application.getApplicationContext());
    }

    ContainerGateway getContainerGateway(DiscoveryRetrofitHolder discoveryRetrofitHolder, UmsSettings umsSettings, HeaderCache headerCache, ItemCache itemCache, StringCache stringCache, StartupConfigurationPersister startupConfigurationPersister, ImageURLProviderFactory imageUrlProviderFactory, ChannelCache channelsCache) {
        return new QPContainerGateway(discoveryRetrofitHolder, umsSettings, headerCache, itemCache, stringCache, startupConfigurationPersister, application.getApplicationContext(), channelsCache, discoveryRetrofitHolder);
    }

    /**
     * Delegates to getQPUMSGateway, so every call produces a new QPUMSGateway. The LoginGateway
     * and any QPUMSGateway injected elsewhere are different objects unless the caller reuses one
     * result.
     */
    LoginGateway getUMSGateway(UmsRetrofitHolder umsRetrofitHolder, UmsSettings umsSettings, VstbConfiguration vstbConfiguration, ReportingSettings reportingSettings, EventBus eventBus, CastingCommon castingCommon, ChannelObjectCache channelObjectCache) {
        return getQPUMSGateway(umsRetrofitHolder, umsSettings, vstbConfiguration, reportingSettings, eventBus, castingCommon, channelObjectCache);
    }

    /**
     * Takes the LibraryManager singleton directly, alongside the UMS client, settings, event bus,
     * casting and entitlement channel cache.
     */
    QPUMSGateway getQPUMSGateway(UmsRetrofitHolder umsRetrofitHolder, UmsSettings umsSettings, VstbConfiguration vstbConfiguration, ReportingSettings reportingSettings, EventBus eventBus, CastingCommon castingCommon, ChannelObjectCache channelObjectCache) {
        return new QPUMSGateway(umsRetrofitHolder, LibraryManager.getInstance(), umsSettings, vstbConfiguration, reportingSettings, eventBus, castingCommon, channelObjectCache);
    }

    /**
     * Builds a new version-check client from the VSTB server URL on each call. The gateway also
     * receives the VSTB URL parameter map and the event bus.
     */
    VersionCheckGateway getVersionCheckGateway(EventBus eventBus, VstbConfiguration vstbConfiguration, OkHttpClientBuilderProvider okHttpClientBuilderProvider, CastingCommon castingCommon) {
        return new QPVersionCheckGateway(eventBus, getVersionCheckRetrofitHolder(vstbConfiguration.getVstbServerUrl(),okHttpClientBuilderProvider), vstbConfiguration.getUrlParamsMap());
    }

    EmailVerificationGateway getEmailVerificationGateway() {
        return new EmailVerificationGatewayGatewayImpl();
    }

    /**
     * Network status, the geo-restriction exemption and display checks each read from the
     * application context.
     */
    NetworkStatus2 getNetworkCheckerGateway(){
        return new NetworkCheckerGatewayImpl(this.application.getApplicationContext());
    }

    LocationSettings getGeoRestrictionExemption(){
        return new GeoRestrictionExemptionImpl(false, this.application.getApplicationContext());
    }

    DisplayInfo getDisplayCheckerGateway(){
        return new DisplayCheckerGatewayImpl(this.application.getApplicationContext());
    }


    /**
     * The arguments are forwarded in a different order from these parameters; for example, the
     * location entities follow sponsoredDataConfigGateway. The constructor signature decides the
     * positions, and with distinct interface types most misplacements fail to compile.
     */
    AppDependencies getUseCaseDependenciesProvider(
            ChannelsGateway channelsGateway,
            VodMovieUseCase vodMoviesGateway,
            VODTVSeriesGateway vODTVSeriesGateway,
            ChannelSettings channelSettings,
            ImageURLProviderFactory imageURLProviderGateway,
            SearchGateway searchGateway,
            FavoritesGateway favoritesGateway,
            RecentSearchesGateway recentSearchesGateway,
            LoginGateway loginGateway,
            ContainerGateway containerGateway,
            StartupConfigurationProvider startupConfigurationProvider,
            HistoryGateway historyGateway,
            StartupConfigurationPersister startupConfigurationPersister,
            BookmarksGateway bookmarksGateway,
            List<EventReporter2> reporters,
            UmsSettings umsSettings,
            EmailVerificationGateway emailVerificationGateway,
            CacheManager cacheManager,
            PlaybackLibraryManager playbackLibraryManager,
            ClosedCaptionSettings closedCaptionSettings,
            NetworkStatus2 networkStatus,
            GPSLocationEntity gpsLocationEntity, PhoneStateChangedEntity phoneStateChangedEntity, NetworkLocationEntity networkLocationEntity, LocationCache locationCache,
            LocationToZipCodeConverter locationToZipCodeConverter,
            ZipCodeProvider zipCodeProvider,
            Clock clock,
            SponsoredDataConfigGateway sponsoredDataConfigGateway,
            BlackoutErrorMessages blackoutErrorsProvider,
            NetworksSectionStringsProvider networksSectionStringsProvider,
            StreamMobileDataSettings streamMobileDataSettings,
            DeviceInfo deviceInfo,
            SponsorshipGateway sponsorshipGateway,
            MetaDataAppProvider metaDataAppProvider,
            LoginSettings loginSettings,
            SponsorDataNotificationSettings sponsorDataNotificationSettings,
            ReportingSettings reportingSettings,
            HiddenSettings hiddenSettings,
            PlaybackTokenGateway playbackTokenGateway,
            StreamingQualitySettings streamingQualitySettings,
            SponsoredStatus sponsoredStatus, PlayLiveTVOnLaunchSettings playLiveTVOnLaunchSettings, AutoplayNextEpisodeSettings autoplayNextEpisodeSettings,
            PersonsGateway personsGateway,
            ProgramsFetchScheduler programsFetchScheduler,
            LiveProgramPlaybackCache liveProgramPlaybackCache,
            ABCGetPlaybackUrlGateway abcGetPlaybackUrlGateway,
            NBCGetPlaybackUrlGateway nbcGetPlaybackUrlGateway,
            MuteSettings muteSettings,
            VersionCheckGateway versionCheckGateway,
            LocationSettings locationSettings,
            DisplayInfo displayInfo) {
        // Every collaborator is funnelled into one UseCaseDependenciesProviderImpl, which
        // getUseCaseProvider wraps in a DefaultUseCaseLocator.
        return new UseCaseDependenciesProviderImpl(
                channelsGateway,
                vodMoviesGateway,
                vODTVSeriesGateway,
                channelSettings,
                imageURLProviderGateway,
                searchGateway,
                favoritesGateway,
                recentSearchesGateway,
                loginGateway,
                containerGateway,
                startupConfigurationProvider,
                historyGateway,
                startupConfigurationPersister,
                bookmarksGateway,
                reporters,
                umsSettings,
                emailVerificationGateway,
                cacheManager,
                playbackLibraryManager,
                closedCaptionSettings,
                networkStatus,
                locationCache,
                locationToZipCodeConverter,
                zipCodeProvider,
                clock,
                sponsoredDataConfigGateway,
                gpsLocationEntity, phoneStateChangedEntity, networkLocationEntity,
                networksSectionStringsProvider,
                sponsorshipGateway,
                metaDataAppProvider,
                blackoutErrorsProvider,
                deviceInfo,
                streamMobileDataSettings,
                loginSettings,
                sponsorDataNotificationSettings,
                reportingSettings,
                hiddenSettings,
                streamingQualitySettings,
                playbackTokenGateway,
                sponsoredStatus, playLiveTVOnLaunchSettings, autoplayNextEpisodeSettings,
                personsGateway, abcGetPlaybackUrlGateway, nbcGetPlaybackUrlGateway, programsFetchScheduler, liveProgramPlaybackCache,
                muteSettings,
                versionCheckGateway,
                locationSettings,
                displayInfo
        );
    }

    /**
     * The locator is the object getReportingManager needs. The dependencies provider must
     * therefore be complete before reporting can be wired.
     */
    UseCaseLocator getUseCaseProvider(AppDependencies useCaseDependenciesProvider) {
        return new DefaultUseCaseLocator(useCaseDependenciesProvider);
    }

    /**
     * Combines the LibraryManager singleton with the library configuration taken from the VSTB
     * configuration. When that configuration comes from getVstbConfiguration, the application
     * context has already been registered with the singleton.
     */
    PlaybackLibraryManager getPlaybackLibraryManager(VstbConfiguration vstbConfiguration, StartupConfigurationPersister startupConfigurationPersister, ReportingSettings reportingSettings) {
        return new VstbLibraryMangerImpl(LibraryManager.getInstance(), vstbConfiguration.getLibraryConfiguration(), application,startupConfigurationPersister, reportingSettings);
    }

    /**
     * Event delivery runs on the threads of the given worker provider.
     */
    EventBus getEventBus(WorkerProvider workerProvider) {
        return new EventBusImpl(workerProvider);
    }

    /**
     * Preferences are backed by SharedPreferences through the application. This store feeds the
     * persister, settings storage, recent searches and the environment name.
     */
    PreferenceStore getSharedPreferencesStorage() {
        return new SharedPreferencesStore(application);
    }

    /**
     * SettingsStorageImpl implements many settings interfaces, and these one-line providers return
     * the same instance under each type. A change made through one view is seen by every other
     * view that shares it.
     */
    ChannelSettings getChannelSettings(SettingsStorageImpl settingsStorage) {
        return settingsStorage;
    }

    UmsSettings getUmsSettings(SettingsStorageImpl settingsStorage) {
        return settingsStorage;
    }

    PlayLiveTVOnLaunchSettings getPlayLiveTVOnLaunchSettings(SettingsStorageImpl settingsStorage) {
        return settingsStorage;
    }

    /**
     * Unlike the other settings views, mute settings wrap the storage in a new MuteSettingImpl
     * instead of returning it directly.
     */
    MuteSettings getMuteSettings(SettingsStorageImpl settingsStorage) {
        return new MuteSettingImpl(settingsStorage);
    }

    /**
     * Settings storage reads from the preference store, the startup configuration persister and
     * app metadata. Every settings view below derives from the one instance the caller passes in.
     */
    SettingsStorageImpl getSettingsStorage(PreferenceStore preferenceStore, StartupConfigurationPersister startupConfigurationPersister, MetaDataAppProvider metaDataAppProvider) {
        return new SettingsStorageImpl(preferenceStore, startupConfigurationPersister, metaDataAppProvider);
    }

    /**
     * Casting needs the cast and UMS settings, the application context, a worker provider and app
     * metadata.
     */
    CastingCommon getCastingCommon(CastSettings castSettings, UmsSettings umsSettings, WorkerProvider workerProvider, MetaDataAppProvider metaDataAppProvider) {
        return new CastingCommonImpl(castSettings, umsSettings, application.getApplicationContext(), workerProvider, metaDataAppProvider);
    }

    FormatTime getFormatTime() {
        return new FormatTime(application);
    }

    /**
     * Image URLs are derived from values read through the startup configuration persister.
     */
    ImageURLProviderFactory getImageURLProviderGateway(final StartupConfigurationPersister startupConfigurationPersister) {
        return new ImageURLProviderGatewayImpl(startupConfigurationPersister);
    }

    LoaderIdRegistry getAndroidLoaderIdSupplier() {
        return new LoaderIdRegistry();
    }

    /**
     * Each container cache accessor creates a new empty cache, so sharing between the container
     * gateway and the cache manager depends on the caller.
     */
    HeaderCache getContainerHeadersCache() {
        return new QPContainerHeadersCacheImpl();
    }

    ItemCache getContainerItemsCache() {
        return new QPContainerItemsCacheImpl();
    }

    StringCache getContainerRootIdsCache() {
        return new QPContainerSubRootIdsCacheImpl();
    }

    /**
     * Gathers every container, personalization, channel and program cache into one manager. It can
     * reach a gateway's data only when it receives the same instances that gateway holds.
     */
    CacheManager getCacheManager(HeaderCache headerCache, ItemCache itemCache, StringCache stringCache, QPFavoritesCache favoritesCache, QPBookmarksCache bookmarksCache, QPHistoryCache historyCache, ChannelCache channelCache, LiveProgramPlaybackCache liveProgramPlaybackCache, ChannelObjectCache channelObjectCache) {
        return new CacheManagerImpl(headerCache, itemCache, stringCache, favoritesCache, bookmarksCache, historyCache, channelCache, liveProgramPlaybackCache, channelObjectCache);
    }

    /**
     * Reporters are added in a fixed order: Nielsen, New Relic, comScore, Adobe. The list is a
     * mutable ArrayList, and its order is the order in which consumers that iterate it reach each
     * reporter.
     */
    List<EventReporter2> getReporters(NielsenGateway nielsenGateway, ComScoreGateway comScoreGateway, NewRelicGateway newRelicGateway, AdobeGateway adobeGateway) {
        List<EventReporter2> eventReporters = new ArrayList<>();
        eventReporters.add(new NielsenReporter(nielsenGateway));
        eventReporters.add(new NewRelicReporter(newRelicGateway));
        eventReporters.add(new ComScoreReporter(comScoreGateway));
        eventReporters.add(new AdobeReporter(adobeGateway));
        return eventReporters;
    }

    ClosedCaptionSettings getClosedCaptionSettings(final SettingsStorageImpl settingsStorageImpl) {
        return settingsStorageImpl;
    }

    CastSettings getCastSettings(final SettingsStorageImpl settingsStorageImpl) {
        return settingsStorageImpl;
    }

    ForegroundStateProvider getForegroundStateProvider() {
        return new ForegroundStateProvider();
    }

    /**
     * The Nielsen gateway is built from the application context; comScore takes no arguments and
     * Adobe takes app metadata.
     */
    NielsenGateway getNielsenGateway() {
        return new NielsenGatewayImpl(application.getApplicationContext());
    }

    NielsenSettings getNielsenSettings(SettingsStorageImpl settingsStorageImpl){
        return settingsStorageImpl;
    }

    LocationCache getLocationCache() {
        return new MyLocationCacheImpl();
    }

    ComScoreGateway getComScoreGateway() {
        return new ComScoreGatewayImpl();
    }

    AdobeGateway getAdobeGateway(MetaDataAppProvider metaDataAppProvider) {
        return new AdobeGatewayImpl(metaDataAppProvider);
    }

    /**
     * New Relic reporting reads reporting settings and device info and schedules work on the
     * worker provider.
     */
    NewRelicGateway getNewRelicGateway(ReportingSettings reportingSettings, DeviceInfo deviceInfo, WorkerProvider workerProvider) {
        return new NewRelicGatewayImpl(reportingSettings, deviceInfo, workerProvider);
    }

    LocationToZipCodeConverter getLocationToZipCodeConverter() {
        return new LocationToZipCodeConverterImpl(application);
    }

    /**
     * ZIP code lookups go through the MaxMind client with its Basic credentials, and the converter
     * handles coordinate-based lookups.
     */
    ZipCodeProvider getLocationGateway(MaxMindRetrofitHolder maxMindRetrofitHolder, LocationToZipCodeConverter locationToZipCodeConverter) {
        return new MaxMindLocationGateway(maxMindRetrofitHolder, locationToZipCodeConverter);
    }

    Clock getTimeSupplier() {
        return new TimeSupplierImpl();
    }

    AutoplayNextEpisodeSettings getAutoplayNextEpisodeSettings(SettingsStorageImpl settingsStorage) {
        return settingsStorage;
    }

    StreamMobileDataSettings getStreamMobileDataSettings(SettingsStorageImpl settingsStorage) {
        return settingsStorage;
    }

    MetaDataAppProvider getMetaDataAppProvider() {
        return new MetaDataAppProviderImpl(application.getApplicationContext());
    }

    /**
     * The monitor publishes network changes on the event bus, using the worker provider for its
     * threading.
     */
    NetworkStateMonitor getNetworkStateMonitor(WorkerProvider workerProvider, EventBus eventBus) {
        return new NetworkStateMonitorImpl(application.getApplicationContext(), workerProvider, eventBus);
    }

    /**
     * The sponsorship manager listens on the event bus and checks foreground state, login settings
     * and notification settings.
     */
    SponsorshipManager getSponsorshipManager(EventBus eventBus, ForegroundStateProvider foregroundStateProvider, WorkerProvider workerProvider, LoginSettings loginSettings, SponsorDataNotificationSettings sponsorshipNotificationConfiguration) {
        return new SponsorshipManager(eventBus, foregroundStateProvider, workerProvider, loginSettings, sponsorshipNotificationConfiguration);
    }

    /**
     * Returns the manager itself as the SponsoredStatus view, so status queries see the manager's
     * own state.
     */
    SponsoredStatus getSponsorshipStateProvider(SponsorshipManager sponsorshipManager) {
        return sponsorshipManager;
    }

    /**
     * Blackout error texts and network section strings are read from the application's resources.
     */
    BlackoutErrorMessages getSendLiveChannelBlackoutHeartbeatUseCaseErrorsProvider() {
        return new SendLiveChannelBlackoutHeartbeatUseCaseErrorsProviderImpl(application.getResources());
    }

    NetworksSectionStringsProvider getNetworksSectionUseCaseStringsProvider() {
        return new GetNetworksUseCaseResourcesProviderImpl(application.getResources());
    }

    /**
     * Device info queries the same LibraryManager singleton that the playback manager and UMS
     * gateway use.
     */
    DeviceInfo getDeviceInfo() {
        return new DeviceInfoImpl(LibraryManager.getInstance());
    }

    /**
     * The player resolver combines configuration, login, the bitrate resolver, UMS settings,
     * device info and the event bus.
     */
    PlaybackPlayerResolver getPlaybackPlayerResolver(StartupConfigurationPersister startupConfigurationPersister, LoginGateway loginGateway, WorkerProvider workerProvider, VstbConfiguration vstbConfiguration, PlaybackPlayerBitrateResolver playbackPlayerBitrateResolver, UmsSettings umsSettings, DeviceInfo deviceInfo, EventBus eventBus) {
        return new PlaybackPlayerResolver(startupConfigurationPersister, loginGateway, workerProvider, vstbConfiguration, playbackPlayerBitrateResolver, umsSettings, deviceInfo, eventBus);
    }

    /**
     * The bitrate resolver combines stored configuration, the user's streaming quality setting and
     * the current network status.
     */
    PlaybackPlayerBitrateResolver getPlaybackBitrateResolver(StartupConfigurationPersister startupConfigurationPersister, StreamingQualitySettings streamingQualitySettings, NetworkStatus2 networkStatus2) {
        return new PlaybackPlayerBitrateResolver(startupConfigurationPersister, streamingQualitySettings, networkStatus2);
    }

    SponsorDataNotificationSettings getSponsorDataNotificationSettings(SettingsStorageImpl settingsStorage) {
        return settingsStorage;
    }

    LoginSettings getLoginSettings(SettingsStorageImpl settingsStorage) {
        return settingsStorage;
    }

    /**
     * Every Retrofit builder in this module except getMaxMindRetrofit starts from a builder
     * supplied by this provider.
     */
    OkHttpClientBuilderProvider getOkHttpClientBuilderProvider() {
        return new OkHttpClientBuilderProviderImpl();
    }

    ReportingSettings getReportingSettings(SettingsStorageImpl settingsStorage) {
        return settingsStorage;
    }

    ReportingManager getReportingManager(WorkerProvider workerProvider, UseCaseLocator useCaseLocator) {
        return new ReportingManagerImpl(workerProvider, useCaseLocator);
    }

    HiddenSettings getHiddenSettings(SettingsStorageImpl settingsStorage) {
        return settingsStorage;
    }

    StreamingQualitySettings getStreamingQualitySettings(SettingsStorageImpl settingsStorage){
        return settingsStorage;
    }

    /**
     * The reporting controller links the playback library, the reporting manager and network state
     * monitoring.
     */
    ReportingController getReportingController(PlaybackLibraryManager playbackLibraryManager, ReportingManager reportingManager, NetworkStateMonitor networkStateMonitor) {
        return new ReportingController(playbackLibraryManager, reportingManager, networkStateMonitor);
    }

    /**
     * Entitlement validation uses the holder whose base was reduced to scheme and authority, with
     * the path carried separately.
     */
    PlaybackTokenGateway getEntitlementValidationServiceGateway(EntitlementTokenServiceRetrofitHolder entitlementTokenServiceRetrofitHolder) {
        return new QPEntitlementValidationServiceGateway(entitlementTokenServiceRetrofitHolder);
    }

    ABCGetPlaybackUrlGateway getABCPlaybackUrlGateway(ABCPartnerRetrofitHolder abcPartnerRetrofitHolder) {
        return new ABCGetPlaybackUrlGateway(abcPartnerRetrofitHolder);
    }

    /**
     * The NBC playback gateway also receives the persister, so it can read NBC settings from
     * stored configuration beyond the client's base URL.
     */
    NBCGetPlaybackUrlGateway getNBCPlaybackUrlGateway(NBCRetrofitHolder nbcRetrofitHolder, StartupConfigurationPersister persister) {
        return new NBCGetPlaybackUrlGateway(nbcRetrofitHolder, persister);
    }

    NBCSettings getNBCSettings(SettingsStorageImpl settingsStorage) {
        return settingsStorage;
    }

    PersonsGateway getPersonsGateway(DiscoveryRetrofitHolder discoveryRetrofitHolder) {
        return new QPPersonsGateway(discoveryRetrofitHolder);
    }

    /**
     * Each cache accessor returns a new empty instance. The same object must be passed to both its
     * gateway and getCacheManager for them to share data.
     */
    QPFavoritesCache getFavoritesCache() {
        return new QPFavoritesCacheImpl();
    }

    QPBookmarksCache getBookmarksCache() {
        return new QPBookmarksCacheImpl();
    }

    QPHistoryCache getHistoryCache() {
        return new QPHistoryCacheImpl();
    }

    ChannelCache getChannelsCache() {
        return new QPChannelsCacheImpl();
    }

    /**
     * The entitlement channel cache is the one the UMS gateway and the cache manager receive as
     * ChannelObjectCache.
     */
    ChannelObjectCache getEntitlementChannelCache() {
        return new QPEntitlementChannelCacheImpl();
    }

    LiveProgramPlaybackCache getProgramsCache() {
        return new QPProgramsCacheImpl();
    }

    /**
     * The programs fetch scheduler drives the channels gateway according to channel settings,
     * running its work through the worker provider.
     */
    ProgramsFetchScheduler getProgramsFetchScheduler(ChannelsGateway channelsGateway, ChannelSettings channelSettings, WorkerProvider workerProvider) {
        return new ProgramsFetchSchedulerImpl(channelsGateway, channelSettings, workerProvider);
    }
}
