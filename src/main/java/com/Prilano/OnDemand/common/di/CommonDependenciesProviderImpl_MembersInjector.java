/*
 * Fills the dependency fields of a CommonDependenciesProviderImpl from 37 javax.inject Provider
 * objects, one per field. The constructor, reached through create, stores the providers without
 * asking them for anything. injectMembers later calls get on each stored provider in a fixed order
 * and writes each result straight into the matching field of the target. The providers are the
 * injector's only state and never change after construction, so one injector can fill any number
 * of targets and asks every provider afresh each time. The static inject methods do the same for a
 * single field, using a provider the caller passes in rather than the stored ones.
 */
package com.Prilano.OnDemand.common.di;

import dagger.MembersInjector;

import com.Prilano.OnDemand.common.ForegroundStateProvider;
import com.Prilano.OnDemand.common.api.quickplay.sponsoreddata.OkHttpClientBuilderProvider;
import com.Prilano.OnDemand.common.api.quickplay.sponsoreddata.SponsorshipManager;
import com.Prilano.OnDemand.common.casting.CastingCommon;
import com.Prilano.OnDemand.common.configuration.VstbConfiguration;
import com.Prilano.OnDemand.common.location.GPSLocationEntity;
import com.Prilano.OnDemand.common.location.NetworkLocationEntity;
import com.Prilano.OnDemand.common.monitoring.NetworkStateMonitor;
import com.Prilano.OnDemand.common.nielsen.abstraction.NielsenGateway;
import com.Prilano.OnDemand.common.phonestate.PhoneStateChangedEntity;
import com.Prilano.OnDemand.common.playback.player.PlaybackPlayerBitrateResolver;
import com.Prilano.OnDemand.common.playback.player.PlaybackPlayerResolver;
import com.Prilano.OnDemand.common.reporting.ReportingController;
import com.Prilano.OnDemand.common.reporting.ReportingManager;
import com.Prilano.OnDemand.common.retrofit.ABCPartnerRetrofitHolder;
import com.Prilano.OnDemand.common.retrofit.EntitlementTokenServiceRetrofitHolder;
import com.Prilano.OnDemand.common.retrofit.NBCRetrofitHolder;
import com.Prilano.OnDemand.common.retrofit.RetrofitChanger;
import com.Prilano.OnDemand.common.settings.SettingsStorageImpl;
import com.Prilano.OnDemand.common.usecase.playback.dependency.ABCGetPlaybackUrlGateway;
import com.Prilano.OnDemand.common.usecase.playback.dependency.NBCGetPlaybackUrlGateway;
import com.Prilano.OnDemand.common.utils.FormatTime;
import com.Prilano.OnDemand.domain.cache.CacheManager;
import com.Prilano.OnDemand.domain.MetaDataAppProvider;
import com.Prilano.OnDemand.domain.settings.MuteSettings;
import com.Prilano.OnDemand.domain.settings.NBCSettings;
import com.Prilano.OnDemand.domain.data.configuration.StartupConfigurationPersister;
import com.Prilano.OnDemand.domain.playback.PlaybackLibraryManager;
import com.Prilano.OnDemand.domain.usecase.container.cache.StringCache;
import com.Prilano.OnDemand.domain.usecase.dependency.DisplayInfo;
import com.Prilano.OnDemand.domain.usecase.dependency.LocationSettings;
import com.Prilano.OnDemand.domain.usecase.dependency.NetworkStatus2;
import com.Prilano.OnDemand.domain.usecase.provider.UseCaseLocator;
import com.Prilano.infras.action.LoaderIdRegistry;
import com.Prilano.infras.events.EventBus;
import com.Prilano.infras.view.loader.ImageLoader;
import com.Prilano.infras.work.WorkerProvider;

import javax.inject.Provider;

/**
 * Implements dagger's MembersInjector contract for CommonDependenciesProviderImpl, which is used
 * without an import and so lives in this same package. Its 37 receiving fields are written
 * directly, so they cannot be private. Renaming or retyping any of them means changing the
 * matching assignment in injectMembers and in that field's static method.
 */
public final class CommonDependenciesProviderImpl_MembersInjector implements MembersInjector<CommonDependenciesProviderImpl> {
    /**
     * Most provider fields feed the target field with the same name minus the Provider suffix, so
     * settingsStorageImplProvider feeds settingsStorageImpl. All are final and set once in the
     * constructor, so the set of sources is fixed for the injector's life.
     */
    private final Provider<SettingsStorageImpl> settingsStorageImplProvider;

    private final Provider<MuteSettings> muteSettingsProvider;

    /**
     * Feeds the target field imageViewLoader, whose value is an ImageLoader. Field name and type
     * name differ, so trace it by type.
     */
    private final Provider<ImageLoader> imageViewLoaderProvider;

    /**
     * Feeds androidLoaderIdSupplier with a LoaderIdRegistry. The name here and the type it yields
     * do not match.
     */
    private final Provider<LoaderIdRegistry> androidLoaderIdSupplierProvider;

    /**
     * Shares its name with the target field it feeds. This Provider<WorkerProvider> fills
     * instance.workerProvider, which holds the WorkerProvider value itself.
     */
    private final Provider<WorkerProvider> workerProvider;

    /**
     * Yields a UseCaseLocator. The target field it fills is also named useCaseProvider but holds
     * the located object, not a javax Provider.
     */
    private final Provider<UseCaseLocator> useCaseProvider;

    private final Provider<PlaybackLibraryManager> playbackLibraryManagerProvider;

    private final Provider<FormatTime> formatTimeProvider;

    private final Provider<EventBus> eventBusProvider;

    private final Provider<VstbConfiguration> vstbConfigurationProvider;

    private final Provider<StartupConfigurationPersister> startupConfigurationPersisterProvider;

    private final Provider<RetrofitChanger> retrofitChangerProvider;

    private final Provider<GPSLocationEntity> gpsLocationEntityProvider;

    private final Provider<NetworkLocationEntity> networkLocationEntityProvider;

    /**
     * Same name as the target field it fills. The field here is the javax Provider; the target
     * holds the ForegroundStateProvider it returns.
     */
    private final Provider<ForegroundStateProvider> foregroundStateProvider;

    private final Provider<NielsenGateway> nielsenGatewayProvider;

    /**
     * Feeds networkCheckerGateway, whose type is NetworkStatus2.
     */
    private final Provider<NetworkStatus2> networkCheckerGatewayProvider;

    private final Provider<EntitlementTokenServiceRetrofitHolder> entitlementTokenServiceRetrofitHolderProvider;

    private final Provider<ABCPartnerRetrofitHolder> abcPartnerRetrofitHolderProvider;

    /**
     * Same name as the target field. This holds a Provider<MetaDataAppProvider>; the target holds
     * the MetaDataAppProvider value.
     */
    private final Provider<MetaDataAppProvider> metaDataAppProvider;

    private final Provider<SponsorshipManager> sponsorshipManagerProvider;

    private final Provider<NetworkStateMonitor> networkStateMonitorProvider;

    /**
     * Same name as the target field. The value written is an OkHttpClientBuilderProvider, obtained
     * by one get call on this field.
     */
    private final Provider<OkHttpClientBuilderProvider> okHttpClientBuilderProvider;

    private final Provider<PlaybackPlayerResolver> playbackPlayerResolverProvider;

    private final Provider<ReportingManager> reportingManagerProvider;

    private final Provider<ReportingController> reportingControllerProvider;

    private final Provider<PlaybackPlayerBitrateResolver> playbackPlayerBitrateResolverProvider;

    /**
     * Feeds the target field nbcSetting, singular, with an NBCSettings value.
     */
    private final Provider<NBCSettings> nbcSettingProvider;

    private final Provider<CacheManager> cacheManagerProvider;

    /**
     * The only StringCache source in this injector. It fills containerSubRootIdsCache, so the
     * field name, not the type, tells which cache this is.
     */
    private final Provider<StringCache> containerSubRootIdsCacheProvider;

    private final Provider<CastingCommon> castingCommonProvider;

    private final Provider<NBCRetrofitHolder> nbcRetrofitHolderProvider;

    private final Provider<ABCGetPlaybackUrlGateway> abcGetPlaybackUrlGatewayProvider;

    private final Provider<NBCGetPlaybackUrlGateway> nbcGetPlaybackUrlGatewayProvider;

    private final Provider<PhoneStateChangedEntity> phoneStateChangedEntityProvider;

    /**
     * Feeds geoRestrictionExemption with a LocationSettings value.
     */
    private final Provider<LocationSettings> geoRestrictionExemptionProvider;

    /**
     * Feeds displayCheckerGateway with a DisplayInfo value. This is the last of the 37 sources and
     * the last field written in injectMembers.
     */
    private final Provider<DisplayInfo> displayCheckerGatewayProvider;

    /**
     * Takes the providers positionally, in the same order as the fields, and create passes them
     * through in that order. All 37 type arguments differ and generic Provider types are
     * invariant, so passing two arguments in swapped positions fails to compile. Ordering mistakes
     * therefore show up at build time rather than during injection.
     */
    public CommonDependenciesProviderImpl_MembersInjector(Provider<SettingsStorageImpl> settingsStorageImplProvider, Provider<MuteSettings> muteSettingsProvider, Provider<ImageLoader> imageViewLoaderProvider, Provider<LoaderIdRegistry> androidLoaderIdSupplierProvider, Provider<WorkerProvider> workerProvider, Provider<UseCaseLocator> useCaseProvider, Provider<PlaybackLibraryManager> playbackLibraryManagerProvider, Provider<FormatTime> formatTimeProvider, Provider<EventBus> eventBusProvider, Provider<VstbConfiguration> vstbConfigurationProvider, Provider<StartupConfigurationPersister> startupConfigurationPersisterProvider, Provider<RetrofitChanger> retrofitChangerProvider, Provider<GPSLocationEntity> gpsLocationEntityProvider, Provider<NetworkLocationEntity> networkLocationEntityProvider, Provider<ForegroundStateProvider> foregroundStateProvider, Provider<NielsenGateway> nielsenGatewayProvider, Provider<NetworkStatus2> networkCheckerGatewayProvider, Provider<EntitlementTokenServiceRetrofitHolder> entitlementTokenServiceRetrofitHolderProvider, Provider<ABCPartnerRetrofitHolder> abcPartnerRetrofitHolderProvider, Provider<MetaDataAppProvider> metaDataAppProvider, Provider<SponsorshipManager> sponsorshipManagerProvider, Provider<NetworkStateMonitor> networkStateMonitorProvider, Provider<OkHttpClientBuilderProvider> okHttpClientBuilderProvider, Provider<PlaybackPlayerResolver> playbackPlayerResolverProvider, Provider<ReportingManager> reportingManagerProvider, Provider<ReportingController> reportingControllerProvider, Provider<PlaybackPlayerBitrateResolver> playbackPlayerBitrateResolverProvider, Provider<NBCSettings> nbcSettingProvider, Provider<CacheManager> cacheManagerProvider, Provider<StringCache> containerSubRootIdsCacheProvider, Provider<CastingCommon> castingCommonProvider, Provider<NBCRetrofitHolder> nbcRetrofitHolderProvider, Provider<ABCGetPlaybackUrlGateway> abcGetPlaybackUrlGatewayProvider, Provider<NBCGetPlaybackUrlGateway> nbcGetPlaybackUrlGatewayProvider, Provider<PhoneStateChangedEntity> phoneStateChangedEntityProvider, Provider<LocationSettings> geoRestrictionExemptionProvider, Provider<DisplayInfo> displayCheckerGatewayProvider) {
        // These checks run only when the JVM has assertions enabled. Otherwise a null provider is
        // stored as is, and the NullPointerException appears only when injectMembers calls get on
        // it, after every field above it has already been written.
        assert settingsStorageImplProvider != null;
        // Stores the provider itself, not a value from it. Nothing is fetched until injectMembers,
        // so constructing the injector creates none of the dependencies.
        this.settingsStorageImplProvider = settingsStorageImplProvider;
        assert muteSettingsProvider != null;
        // Each parameter has the same name as its field, and the this prefix is what sends the
        // value to the field. Without it the parameter would be assigned to itself and the final
        // field left unset, which the compiler rejects.
        this.muteSettingsProvider = muteSettingsProvider;
        assert imageViewLoaderProvider != null;
        this.imageViewLoaderProvider = imageViewLoaderProvider;
        assert androidLoaderIdSupplierProvider != null;
        this.androidLoaderIdSupplierProvider = androidLoaderIdSupplierProvider;
        assert workerProvider != null;
        this.workerProvider = workerProvider;
        assert useCaseProvider != null;
        this.useCaseProvider = useCaseProvider;
        assert playbackLibraryManagerProvider != null;
        this.playbackLibraryManagerProvider = playbackLibraryManagerProvider;
        assert formatTimeProvider != null;
        this.formatTimeProvider = formatTimeProvider;
        assert eventBusProvider != null;
        this.eventBusProvider = eventBusProvider;
        assert vstbConfigurationProvider != null;
        this.vstbConfigurationProvider = vstbConfigurationProvider;
        assert startupConfigurationPersisterProvider != null;
        this.startupConfigurationPersisterProvider = startupConfigurationPersisterProvider;
        assert retrofitChangerProvider != null;
        this.retrofitChangerProvider = retrofitChangerProvider;
        assert gpsLocationEntityProvider != null;
        this.gpsLocationEntityProvider = gpsLocationEntityProvider;
        assert networkLocationEntityProvider != null;
        this.networkLocationEntityProvider = networkLocationEntityProvider;
        // The parameter, the field and the target field all share the name
        // foregroundStateProvider. This line picks the field through the this prefix.
        assert foregroundStateProvider != null;
        this.foregroundStateProvider = foregroundStateProvider;
        assert nielsenGatewayProvider != null;
        this.nielsenGatewayProvider = nielsenGatewayProvider;
        assert networkCheckerGatewayProvider != null;
        this.networkCheckerGatewayProvider = networkCheckerGatewayProvider;
        assert entitlementTokenServiceRetrofitHolderProvider != null;
        this.entitlementTokenServiceRetrofitHolderProvider = entitlementTokenServiceRetrofitHolderProvider;
        assert abcPartnerRetrofitHolderProvider != null;
        this.abcPartnerRetrofitHolderProvider = abcPartnerRetrofitHolderProvider;
        // Three things named metaDataAppProvider meet here: this parameter, this field and the
        // target field. The provider is stored now and only asked for its MetaDataAppProvider
        // during injection.
        assert metaDataAppProvider != null;
        this.metaDataAppProvider = metaDataAppProvider;
        assert sponsorshipManagerProvider != null;
        this.sponsorshipManagerProvider = sponsorshipManagerProvider;
        assert networkStateMonitorProvider != null;
        this.networkStateMonitorProvider = networkStateMonitorProvider;
        // Same-name case as above. The stored object is a Provider whose get yields an
        // OkHttpClientBuilderProvider.
        assert okHttpClientBuilderProvider != null;
        this.okHttpClientBuilderProvider = okHttpClientBuilderProvider;
        assert playbackPlayerResolverProvider != null;
        this.playbackPlayerResolverProvider = playbackPlayerResolverProvider;
        assert reportingManagerProvider != null;
        this.reportingManagerProvider = reportingManagerProvider;
        assert reportingControllerProvider != null;
        this.reportingControllerProvider = reportingControllerProvider;
        assert playbackPlayerBitrateResolverProvider != null;
        this.playbackPlayerBitrateResolverProvider = playbackPlayerBitrateResolverProvider;
        assert nbcSettingProvider != null;
        this.nbcSettingProvider = nbcSettingProvider;
        assert cacheManagerProvider != null;
        this.cacheManagerProvider = cacheManagerProvider;
        assert containerSubRootIdsCacheProvider != null;
        this.containerSubRootIdsCacheProvider = containerSubRootIdsCacheProvider;
        assert castingCommonProvider != null;
        this.castingCommonProvider = castingCommonProvider;
        assert nbcRetrofitHolderProvider != null;
        this.nbcRetrofitHolderProvider = nbcRetrofitHolderProvider;
        assert abcGetPlaybackUrlGatewayProvider != null;
        this.abcGetPlaybackUrlGatewayProvider = abcGetPlaybackUrlGatewayProvider;
        assert nbcGetPlaybackUrlGatewayProvider != null;
        this.nbcGetPlaybackUrlGatewayProvider = nbcGetPlaybackUrlGatewayProvider;
        assert phoneStateChangedEntityProvider != null;
        this.phoneStateChangedEntityProvider = phoneStateChangedEntityProvider;
        assert geoRestrictionExemptionProvider != null;
        this.geoRestrictionExemptionProvider = geoRestrictionExemptionProvider;
        // The last null check. A missing argument here would surface only at the final assignment
        // of injectMembers, after the other 36 fields are written.
        assert displayCheckerGatewayProvider != null;
        this.displayCheckerGatewayProvider = displayCheckerGatewayProvider;
    }

    /**
     * Static factory with exactly the constructor's parameter list. It returns the MembersInjector
     * interface, so callers depend only on injectMembers. It adds no checks of its own, so the
     * constructor's assertions are the only null checks on the providers.
     */
    public static MembersInjector<CommonDependenciesProviderImpl> create(Provider<SettingsStorageImpl> settingsStorageImplProvider, Provider<MuteSettings> muteSettingsProvider, Provider<ImageLoader> imageViewLoaderProvider, Provider<LoaderIdRegistry> androidLoaderIdSupplierProvider, Provider<WorkerProvider> workerProvider, Provider<UseCaseLocator> useCaseProvider, Provider<PlaybackLibraryManager> playbackLibraryManagerProvider, Provider<FormatTime> formatTimeProvider, Provider<EventBus> eventBusProvider, Provider<VstbConfiguration> vstbConfigurationProvider, Provider<StartupConfigurationPersister> startupConfigurationPersisterProvider, Provider<RetrofitChanger> retrofitChangerProvider, Provider<GPSLocationEntity> gpsLocationEntityProvider, Provider<NetworkLocationEntity> networkLocationEntityProvider, Provider<ForegroundStateProvider> foregroundStateProvider, Provider<NielsenGateway> nielsenGatewayProvider, Provider<NetworkStatus2> networkCheckerGatewayProvider, Provider<EntitlementTokenServiceRetrofitHolder> entitlementTokenServiceRetrofitHolderProvider, Provider<ABCPartnerRetrofitHolder> abcPartnerRetrofitHolderProvider, Provider<MetaDataAppProvider> metaDataAppProvider, Provider<SponsorshipManager> sponsorshipManagerProvider, Provider<NetworkStateMonitor> networkStateMonitorProvider, Provider<OkHttpClientBuilderProvider> okHttpClientBuilderProvider, Provider<PlaybackPlayerResolver> playbackPlayerResolverProvider, Provider<ReportingManager> reportingManagerProvider, Provider<ReportingController> reportingControllerProvider, Provider<PlaybackPlayerBitrateResolver> playbackPlayerBitrateResolverProvider, Provider<NBCSettings> nbcSettingProvider, Provider<CacheManager> cacheManagerProvider, Provider<StringCache> containerSubRootIdsCacheProvider, Provider<CastingCommon> castingCommonProvider, Provider<NBCRetrofitHolder> nbcRetrofitHolderProvider, Provider<ABCGetPlaybackUrlGateway> abcGetPlaybackUrlGatewayProvider, Provider<NBCGetPlaybackUrlGateway> nbcGetPlaybackUrlGatewayProvider, Provider<PhoneStateChangedEntity> phoneStateChangedEntityProvider, Provider<LocationSettings> geoRestrictionExemptionProvider, Provider<DisplayInfo> displayCheckerGatewayProvider) {
        // Hands each argument to the constructor position of the same name. Keeping this argument
        // list and the constructor's parameter list in step keeps each provider tied to the right
        // field.
        return new CommonDependenciesProviderImpl_MembersInjector(settingsStorageImplProvider, muteSettingsProvider, imageViewLoaderProvider, androidLoaderIdSupplierProvider, workerProvider, useCaseProvider, playbackLibraryManagerProvider, formatTimeProvider, eventBusProvider, vstbConfigurationProvider, startupConfigurationPersisterProvider, retrofitChangerProvider, gpsLocationEntityProvider, networkLocationEntityProvider, foregroundStateProvider, nielsenGatewayProvider, networkCheckerGatewayProvider, entitlementTokenServiceRetrofitHolderProvider, abcPartnerRetrofitHolderProvider, metaDataAppProvider, sponsorshipManagerProvider, networkStateMonitorProvider, okHttpClientBuilderProvider, playbackPlayerResolverProvider, reportingManagerProvider, reportingControllerProvider, playbackPlayerBitrateResolverProvider, nbcSettingProvider, cacheManagerProvider, containerSubRootIdsCacheProvider, castingCommonProvider, nbcRetrofitHolderProvider, abcGetPlaybackUrlGatewayProvider, nbcGetPlaybackUrlGatewayProvider, phoneStateChangedEntityProvider, geoRestrictionExemptionProvider, displayCheckerGatewayProvider);
    }

    /**
     * Asks each stored provider for one value and writes it into the target, overwriting whatever
     * the field held. Calling this twice on the same instance asks every provider again. Whether
     * the fields then hold new objects or the same ones depends on what each provider returns,
     * which this class does not decide.
     */
    @Override
    public final void injectMembers(CommonDependenciesProviderImpl instance) {
        // This check runs before any provider is asked. A null target fails at once with this
        // message, and no get call is made.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Fields are filled strictly top to bottom. If a get call throws, the fields above it keep
        // their new values and those below keep their old ones.
        instance.settingsStorageImpl = settingsStorageImplProvider.get();
        instance.muteSettings = muteSettingsProvider.get();
        instance.imageViewLoader = imageViewLoaderProvider.get();
        instance.androidLoaderIdSupplier = androidLoaderIdSupplierProvider.get();
        // The right-hand workerProvider is this injector's Provider field, and the left-hand one
        // is the target's field. The same pairing applies to useCaseProvider,
        // foregroundStateProvider, metaDataAppProvider and okHttpClientBuilderProvider below.
        instance.workerProvider = workerProvider.get();
        instance.useCaseProvider = useCaseProvider.get();
        instance.playbackLibraryManager = playbackLibraryManagerProvider.get();
        instance.formatTime = formatTimeProvider.get();
        instance.eventBus = eventBusProvider.get();
        instance.vstbConfiguration = vstbConfigurationProvider.get();
        instance.startupConfigurationPersister = startupConfigurationPersisterProvider.get();
        instance.retrofitChanger = retrofitChangerProvider.get();
        instance.gpsLocationEntity = gpsLocationEntityProvider.get();
        instance.networkLocationEntity = networkLocationEntityProvider.get();
        // The unqualified foregroundStateProvider resolves to this injector's field, because no
        // local or parameter of that name exists in this method.
        instance.foregroundStateProvider = foregroundStateProvider.get();
        instance.nielsenGateway = nielsenGatewayProvider.get();
        instance.networkCheckerGateway = networkCheckerGatewayProvider.get();
        instance.entitlementTokenServiceRetrofitHolder = entitlementTokenServiceRetrofitHolderProvider.get();
        instance.abcPartnerRetrofitHolder = abcPartnerRetrofitHolderProvider.get();
        // As above, metaDataAppProvider on the right is this injector's Provider, and its get
        // result lands in the target's field of the same name.
        instance.metaDataAppProvider = metaDataAppProvider.get();
        instance.sponsorshipManager = sponsorshipManagerProvider.get();
        instance.networkStateMonitor = networkStateMonitorProvider.get();
        instance.okHttpClientBuilderProvider = okHttpClientBuilderProvider.get();
        instance.playbackPlayerResolver = playbackPlayerResolverProvider.get();
        instance.reportingManager = reportingManagerProvider.get();
        instance.reportingController = reportingControllerProvider.get();
        instance.playbackPlayerBitrateResolver = playbackPlayerBitrateResolverProvider.get();
        instance.nbcSetting = nbcSettingProvider.get();
        instance.cacheManager = cacheManagerProvider.get();
        instance.containerSubRootIdsCache = containerSubRootIdsCacheProvider.get();
        instance.castingCommon = castingCommonProvider.get();
        instance.nbcRetrofitHolder = nbcRetrofitHolderProvider.get();
        instance.abcGetPlaybackUrlGateway = abcGetPlaybackUrlGatewayProvider.get();
        instance.nbcGetPlaybackUrlGateway = nbcGetPlaybackUrlGatewayProvider.get();
        instance.phoneStateChangedEntity = phoneStateChangedEntityProvider.get();
        instance.geoRestrictionExemption = geoRestrictionExemptionProvider.get();
        // Final write. A new field on the target is filled here only after a provider field,
        // matching constructor and create parameters, and an assignment in this method are all
        // added.
        instance.displayCheckerGateway = displayCheckerGatewayProvider.get();
    }

    /**
     * Sets only settingsStorageImpl, asking the passed provider once. It neither reads this
     * injector's stored providers nor checks instance for null. With a null instance, Java
     * evaluates get first and then throws NullPointerException at the field write, so the provider
     * has already been asked.
     */
    public static void injectSettingsStorageImpl(CommonDependenciesProviderImpl instance, Provider<SettingsStorageImpl> settingsStorageImplProvider) {
        instance.settingsStorageImpl = settingsStorageImplProvider.get();
    }

    /**
     * Like the method above, this and every later static method sets one field from a single get
     * call. A caller can fill or refresh that one field without building an injector with all 37
     * providers.
     */
    public static void injectMuteSettings(CommonDependenciesProviderImpl instance, Provider<MuteSettings> muteSettingsProvider) {
        instance.muteSettings = muteSettingsProvider.get();
    }

    public static void injectImageViewLoader(CommonDependenciesProviderImpl instance, Provider<ImageLoader> imageViewLoaderProvider) {
        instance.imageViewLoader = imageViewLoaderProvider.get();
    }

    public static void injectAndroidLoaderIdSupplier(CommonDependenciesProviderImpl instance, Provider<LoaderIdRegistry> androidLoaderIdSupplierProvider) {
        instance.androidLoaderIdSupplier = androidLoaderIdSupplierProvider.get();
    }

    /**
     * The parameter workerProvider is the javax Provider, and instance.workerProvider receives the
     * WorkerProvider it returns.
     */
    public static void injectWorkerProvider(CommonDependenciesProviderImpl instance, Provider<WorkerProvider> workerProvider) {
        instance.workerProvider = workerProvider.get();
    }

    /**
     * Writes a UseCaseLocator into the target field named useCaseProvider. The parameter of the
     * same name is the javax Provider that supplies it.
     */
    public static void injectUseCaseProvider(CommonDependenciesProviderImpl instance, Provider<UseCaseLocator> useCaseProvider) {
        instance.useCaseProvider = useCaseProvider.get();
    }

    public static void injectPlaybackLibraryManager(CommonDependenciesProviderImpl instance, Provider<PlaybackLibraryManager> playbackLibraryManagerProvider) {
        instance.playbackLibraryManager = playbackLibraryManagerProvider.get();
    }

    public static void injectFormatTime(CommonDependenciesProviderImpl instance, Provider<FormatTime> formatTimeProvider) {
        instance.formatTime = formatTimeProvider.get();
    }

    public static void injectEventBus(CommonDependenciesProviderImpl instance, Provider<EventBus> eventBusProvider) {
        instance.eventBus = eventBusProvider.get();
    }

    public static void injectVstbConfiguration(CommonDependenciesProviderImpl instance, Provider<VstbConfiguration> vstbConfigurationProvider) {
        instance.vstbConfiguration = vstbConfigurationProvider.get();
    }

    public static void injectStartupConfigurationPersister(CommonDependenciesProviderImpl instance, Provider<StartupConfigurationPersister> startupConfigurationPersisterProvider) {
        instance.startupConfigurationPersister = startupConfigurationPersisterProvider.get();
    }

    public static void injectRetrofitChanger(CommonDependenciesProviderImpl instance, Provider<RetrofitChanger> retrofitChangerProvider) {
        instance.retrofitChanger = retrofitChangerProvider.get();
    }

    public static void injectGpsLocationEntity(CommonDependenciesProviderImpl instance, Provider<GPSLocationEntity> gpsLocationEntityProvider) {
        instance.gpsLocationEntity = gpsLocationEntityProvider.get();
    }

    public static void injectNetworkLocationEntity(CommonDependenciesProviderImpl instance, Provider<NetworkLocationEntity> networkLocationEntityProvider) {
        instance.networkLocationEntity = networkLocationEntityProvider.get();
    }

    /**
     * The parameter shadows nothing here, because the method is static. foregroundStateProvider
     * therefore means the passed Provider, never this injector's field.
     */
    public static void injectForegroundStateProvider(CommonDependenciesProviderImpl instance, Provider<ForegroundStateProvider> foregroundStateProvider) {
        instance.foregroundStateProvider = foregroundStateProvider.get();
    }

    public static void injectNielsenGateway(CommonDependenciesProviderImpl instance, Provider<NielsenGateway> nielsenGatewayProvider) {
        instance.nielsenGateway = nielsenGatewayProvider.get();
    }

    /**
     * Writes a NetworkStatus2 into networkCheckerGateway.
     */
    public static void injectNetworkCheckerGateway(CommonDependenciesProviderImpl instance, Provider<NetworkStatus2> networkCheckerGatewayProvider) {
        instance.networkCheckerGateway = networkCheckerGatewayProvider.get();
    }

    public static void injectEntitlementTokenServiceRetrofitHolder(CommonDependenciesProviderImpl instance, Provider<EntitlementTokenServiceRetrofitHolder> entitlementTokenServiceRetrofitHolderProvider) {
        instance.entitlementTokenServiceRetrofitHolder = entitlementTokenServiceRetrofitHolderProvider.get();
    }

    public static void injectAbcPartnerRetrofitHolder(CommonDependenciesProviderImpl instance, Provider<ABCPartnerRetrofitHolder> abcPartnerRetrofitHolderProvider) {
        instance.abcPartnerRetrofitHolder = abcPartnerRetrofitHolderProvider.get();
    }

    /**
     * Static, so metaDataAppProvider is the caller's Provider argument. The stored field with that
     * name plays no part.
     */
    public static void injectMetaDataAppProvider(CommonDependenciesProviderImpl instance, Provider<MetaDataAppProvider> metaDataAppProvider) {
        instance.metaDataAppProvider = metaDataAppProvider.get();
    }

    public static void injectSponsorshipManager(CommonDependenciesProviderImpl instance, Provider<SponsorshipManager> sponsorshipManagerProvider) {
        instance.sponsorshipManager = sponsorshipManagerProvider.get();
    }

    public static void injectNetworkStateMonitor(CommonDependenciesProviderImpl instance, Provider<NetworkStateMonitor> networkStateMonitorProvider) {
        instance.networkStateMonitor = networkStateMonitorProvider.get();
    }

    /**
     * Same pattern: the caller's Provider<OkHttpClientBuilderProvider> is asked once, and its
     * result replaces the target's field.
     */
    public static void injectOkHttpClientBuilderProvider(CommonDependenciesProviderImpl instance, Provider<OkHttpClientBuilderProvider> okHttpClientBuilderProvider) {
        instance.okHttpClientBuilderProvider = okHttpClientBuilderProvider.get();
    }

    public static void injectPlaybackPlayerResolver(CommonDependenciesProviderImpl instance, Provider<PlaybackPlayerResolver> playbackPlayerResolverProvider) {
        instance.playbackPlayerResolver = playbackPlayerResolverProvider.get();
    }

    public static void injectReportingManager(CommonDependenciesProviderImpl instance, Provider<ReportingManager> reportingManagerProvider) {
        instance.reportingManager = reportingManagerProvider.get();
    }

    public static void injectReportingController(CommonDependenciesProviderImpl instance, Provider<ReportingController> reportingControllerProvider) {
        instance.reportingController = reportingControllerProvider.get();
    }

    public static void injectPlaybackPlayerBitrateResolver(CommonDependenciesProviderImpl instance, Provider<PlaybackPlayerBitrateResolver> playbackPlayerBitrateResolverProvider) {
        instance.playbackPlayerBitrateResolver = playbackPlayerBitrateResolverProvider.get();
    }

    public static void injectNbcSetting(CommonDependenciesProviderImpl instance, Provider<NBCSettings> nbcSettingProvider) {
        instance.nbcSetting = nbcSettingProvider.get();
    }

    public static void injectCacheManager(CommonDependenciesProviderImpl instance, Provider<CacheManager> cacheManagerProvider) {
        instance.cacheManager = cacheManagerProvider.get();
    }

    /**
     * Writes a StringCache into containerSubRootIdsCache. A null provider throws
     * NullPointerException at get, before the field is touched.
     */
    public static void injectContainerSubRootIdsCache(CommonDependenciesProviderImpl instance, Provider<StringCache> containerSubRootIdsCacheProvider) {
        instance.containerSubRootIdsCache = containerSubRootIdsCacheProvider.get();
    }

    public static void injectCastingCommon(CommonDependenciesProviderImpl instance, Provider<CastingCommon> castingCommonProvider) {
        instance.castingCommon = castingCommonProvider.get();
    }

    public static void injectNbcRetrofitHolder(CommonDependenciesProviderImpl instance, Provider<NBCRetrofitHolder> nbcRetrofitHolderProvider) {
        instance.nbcRetrofitHolder = nbcRetrofitHolderProvider.get();
    }

    public static void injectAbcGetPlaybackUrlGateway(CommonDependenciesProviderImpl instance, Provider<ABCGetPlaybackUrlGateway> abcGetPlaybackUrlGatewayProvider) {
        instance.abcGetPlaybackUrlGateway = abcGetPlaybackUrlGatewayProvider.get();
    }

    public static void injectNbcGetPlaybackUrlGateway(CommonDependenciesProviderImpl instance, Provider<NBCGetPlaybackUrlGateway> nbcGetPlaybackUrlGatewayProvider) {
        instance.nbcGetPlaybackUrlGateway = nbcGetPlaybackUrlGatewayProvider.get();
    }

    public static void injectPhoneStateChangedEntity(CommonDependenciesProviderImpl instance, Provider<PhoneStateChangedEntity> phoneStateChangedEntityProvider) {
        instance.phoneStateChangedEntity = phoneStateChangedEntityProvider.get();
    }

    /**
     * Writes a LocationSettings value into geoRestrictionExemption.
     */
    public static void injectGeoRestrictionExemption(CommonDependenciesProviderImpl instance, Provider<LocationSettings> geoRestrictionExemptionProvider) {
        instance.geoRestrictionExemption = geoRestrictionExemptionProvider.get();
    }

    /**
     * Writes a DisplayInfo value into displayCheckerGateway. Like every static method here, it
     * returns nothing and leaves the other 36 fields untouched.
     */
    public static void injectDisplayCheckerGateway(CommonDependenciesProviderImpl instance, Provider<DisplayInfo> displayCheckerGatewayProvider) {
        instance.displayCheckerGateway = displayCheckerGatewayProvider.get();
    }
}
