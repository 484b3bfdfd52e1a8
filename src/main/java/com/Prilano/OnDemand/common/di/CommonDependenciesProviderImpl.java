/*
 * Implements CommonDependenciesProvider by handing out references held in package-private fields;
 * the class declares no constructor or setters, so anything in those fields must be assigned from
 * outside the class, and each getter returns null until then. Most getters return their own field
 * unchanged, while thirteen settings getters all return the single settingsStorageImpl object
 * typed as different interfaces. Only two kinds of method do work:
 * getOpenVideoServiceConfiguration reads through the stored VstbConfiguration, and the three
 * getActionExecutor overloads build a new ActionExecutorImpl from the given screen's loader
 * manager plus the shared LoaderIdRegistry and WorkerProvider.
 */
package com.Prilano.OnDemand.common.di;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AppCompatActivity;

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
import com.Prilano.OnDemand.domain.MetaDataAppProvider;
import com.Prilano.OnDemand.domain.cache.CacheManager;
import com.Prilano.OnDemand.domain.settings.AutoplayNextEpisodeSettings;
import com.Prilano.OnDemand.domain.settings.CastSettings;
import com.Prilano.OnDemand.domain.settings.ChannelSettings;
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
import com.Prilano.OnDemand.domain.data.configuration.StartupConfigurationPersister;
import com.Prilano.OnDemand.domain.playback.PlaybackLibraryManager;
import com.Prilano.OnDemand.domain.usecase.container.cache.StringCache;
import com.Prilano.OnDemand.domain.usecase.dependency.DisplayInfo;
import com.Prilano.OnDemand.domain.usecase.dependency.LocationSettings;
import com.Prilano.OnDemand.domain.usecase.dependency.NetworkStatus2;
import com.Prilano.OnDemand.domain.usecase.provider.UseCaseLocator;
import com.Prilano.infras.action.ActionExecutor;
import com.Prilano.infras.action.ActionExecutorImpl;
import com.Prilano.infras.action.LoaderIdRegistry;
import com.Prilano.infras.events.EventBus;
import com.Prilano.infras.view.loader.ImageLoader;
import com.Prilano.infras.work.WorkerProvider;
import com.ixletor.vstb.openvideoservice.exposed.OpenVideoServiceConfiguration;

public class CommonDependenciesProviderImpl implements CommonDependenciesProvider{
	ImageLoader imageViewLoader;

	/**
	 * Read only by the getActionExecutor overloads, which pass this same instance into every
	 * executor they create, so all of those executors share one LoaderIdRegistry.
	 */
	LoaderIdRegistry androidLoaderIdSupplier;

	PlaybackLibraryManager playbackLibraryManager;

	EventBus eventBus;

	/**
	 * Shared two ways: getWorkerProvider returns it directly, and every ActionExecutorImpl built
	 * here receives it as well.
	 */
	WorkerProvider workerProvider;

	/**
	 * One object serves thirteen getters, each returning it as a different settings interface, so
	 * its class must implement all of them, and any change to its state is seen by callers of
	 * every one of those getters.
	 */
	SettingsStorageImpl settingsStorageImpl;

	/**
	 * Also dereferenced by getOpenVideoServiceConfiguration, so that method throws a
	 * NullPointerException while this field is null.
	 */
	VstbConfiguration vstbConfiguration;

	UseCaseLocator useCaseProvider;

	FormatTime formatTime;

	StartupConfigurationPersister startupConfigurationPersister;

	RetrofitChanger retrofitChanger;

	GPSLocationEntity gpsLocationEntity;

	NetworkLocationEntity networkLocationEntity;

	PhoneStateChangedEntity phoneStateChangedEntity;

	ForegroundStateProvider foregroundStateProvider;

	NielsenGateway nielsenGateway;

	NetworkStatus2 networkCheckerGateway;

	/**
	 * Kept apart from settingsStorageImpl even though it is a settings type; getMuteSettings
	 * returns this field.
	 */
	MuteSettings muteSettings;

	NetworkStateMonitor networkStateMonitor;

	MetaDataAppProvider metaDataAppProvider;

	PlaybackPlayerResolver playbackPlayerResolver;

	PlaybackPlayerBitrateResolver playbackPlayerBitrateResolver;

	OkHttpClientBuilderProvider okHttpClientBuilderProvider;

	ReportingManager reportingManager;

	/**
	 * Singular name, returned by getNBCSettings; it is its own object, not the shared settings
	 * storage.
	 */
	NBCSettings nbcSetting;

	CacheManager cacheManager;

	StringCache containerSubRootIdsCache;

	CastingCommon castingCommon;

	ReportingController reportingController;

	NBCRetrofitHolder nbcRetrofitHolder;

	ABCPartnerRetrofitHolder abcPartnerRetrofitHolder;

	ABCGetPlaybackUrlGateway abcGetPlaybackUrlGateway;

	NBCGetPlaybackUrlGateway nbcGetPlaybackUrlGateway;

	EntitlementTokenServiceRetrofitHolder entitlementTokenServiceRetrofitHolder;

	SponsorshipManager sponsorshipManager;

	/**
	 * Returned by getGeoRestrictionExemption; its type is LocationSettings.
	 */
	LocationSettings geoRestrictionExemption;

	DisplayInfo displayCheckerGateway;

	@Override
	public ImageLoader getImageViewLoader() {
		return imageViewLoader;
	}

	@Override
	public OpenVideoServiceConfiguration getOpenVideoServiceConfiguration() {
		// Computed on every call rather than cached, so it reflects the configuration object
		// currently in vstbConfiguration.
		return vstbConfiguration.getOpenVideoConfiguration();
	}

	@Override
	public <REQ, RES> ActionExecutor<REQ, RES> getActionExecutor(Fragment fragment, String title){
		// A Fragment is not itself a Context, so the context comes from getContext() and the
		// loader manager from getLoaderManager(); each call creates a new executor with the shared
		// registry and worker provider.
		return new ActionExecutorImpl<>(fragment.getContext(), fragment.getLoaderManager(), androidLoaderIdSupplier, workerProvider, title);
	}

	@Override
	public <REQ, RES> ActionExecutor<REQ, RES> getActionExecutor(FragmentActivity fragment, String title){
		// A FragmentActivity is its own Context, so it is passed directly alongside its support
		// loader manager; title is forwarded untouched.
		return new ActionExecutorImpl<>(fragment, fragment.getSupportLoaderManager(), androidLoaderIdSupplier, workerProvider, title);
	}

	@Override
	public <REQ, RES> ActionExecutor<REQ, RES> getActionExecutor(AppCompatActivity fragment, String title){
		// AppCompatActivity extends FragmentActivity, so Java picks this overload for an
		// AppCompatActivity argument as the most specific match; the body is the same as the
		// FragmentActivity version.
		return new ActionExecutorImpl<>(fragment, fragment.getSupportLoaderManager(), androidLoaderIdSupplier, workerProvider, title);
	}

	@Override
	public PlaybackLibraryManager getPlaybackLibraryManager() {
		return playbackLibraryManager;
	}

	@Override
	public EventBus getEventBus() {
		return eventBus;
	}

	@Override
	public WorkerProvider getWorkerProvider() {
		return workerProvider;
	}

	@Override
	public ChannelSettings getChannelSettings() {
		// Returns the shared settings storage; every other settings getter does the same except
		// getMuteSettings and getNBCSettings.
		return settingsStorageImpl;
	}

	@Override
	public VstbConfiguration getVstbConfiguration() {
		return vstbConfiguration;
	}

	@Override
	public UseCaseLocator getUseCaseProvider() {
		return useCaseProvider;
	}

	@Override
	public FormatTime getFormatTime() {
		return formatTime;
	}

	@Override
	public UmsSettings getUMSSettings() {
		return settingsStorageImpl;
	}

	@Override
	public AutoplayNextEpisodeSettings getAutoplayNextEpisodeSettings() {
		return settingsStorageImpl;
	}

	@Override
	public PlayLiveTVOnLaunchSettings getPlayLiveTVOnLaunchSettings() {
		return settingsStorageImpl;
	}

	@Override
	public StreamMobileDataSettings getStreamMobileDataSettings() {
		return settingsStorageImpl;
	}

	@Override
	public StartupConfigurationPersister getStartupConfigurationPersister() {
		return startupConfigurationPersister;
	}

	@Override
	public RetrofitChanger getRetrofitChanger() {
		return retrofitChanger;
	}

	@Override
	public ClosedCaptionSettings getClosedCaptionSettings() {
		return settingsStorageImpl;
	}

	@Override
	public GPSLocationEntity getGPSLocationEntity() {
		return gpsLocationEntity;
	}

	@Override
	public NetworkLocationEntity getNetworkLocationEntity() {
		return networkLocationEntity;
	}

	@Override
	public PhoneStateChangedEntity getPhoneStateEntity() {
		return phoneStateChangedEntity;
	}

	@Override
	public ForegroundStateProvider getForegroundStateProvider() {
		return foregroundStateProvider;
	}

	@Override
	public NielsenGateway getNielsenGateway() {
		return nielsenGateway;
	}

	@Override
	public NielsenSettings getNielsenSettings() {
		return settingsStorageImpl;
	}

	@Override
	public NetworkStatus2 getNetworkCheckerGateway() {
		return networkCheckerGateway;
	}

	@Override
	public MuteSettings getMuteSettings() {
		// Unlike the neighbouring settings getters, this returns its own field, not
		// settingsStorageImpl.
		return muteSettings;
	}

	@Override
	public CastSettings getCastSettings() {
		return settingsStorageImpl;
	}

	@Override
	public NetworkStateMonitor getNetworkStateMonitor() {
		return networkStateMonitor;
	}

	@Override
	public MetaDataAppProvider getMetaDataAppProvider() {
		return metaDataAppProvider;
	}

	@Override
	public PlaybackPlayerResolver getPlaybackPlayerResolver() {
		return playbackPlayerResolver;
	}

	@Override
	public  PlaybackPlayerBitrateResolver getPlaybackPlayerBitrateResolver() {
		return playbackPlayerBitrateResolver;
	}

	@Override
	public SponsorDataNotificationSettings getSponsorDataNotificationSettings() {
		return settingsStorageImpl;
	}

	@Override
	public LoginSettings getLoginSettings() {
		return settingsStorageImpl;
	}

	@Override
	public OkHttpClientBuilderProvider getOkHttpClientBuilderProvider() {
		return okHttpClientBuilderProvider;
	}

	@Override
	public ReportingSettings getReportingSettings() {
		return settingsStorageImpl;
	}

	@Override
	public ReportingManager getReportingManager() {
		return reportingManager;
	}

	@Override
	public HiddenSettings getHiddenSettings() {
		return settingsStorageImpl;
	}

	@Override
	public StreamingQualitySettings getStreamingQualitySettings() {
		return settingsStorageImpl;
	}

	@Override
	public NBCSettings getNBCSettings() {
		// Returns nbcSetting, a separate object from the shared settings storage.
		return nbcSetting;
	}

	@Override
	public CacheManager getCacheManager() {
		return cacheManager;
	}

	@Override
	public StringCache getContainerSubRootIdsCache() {
		// Returns the StringCache held in containerSubRootIdsCache as is; nothing in this class
		// fills or clears it.
		return containerSubRootIdsCache;
	}

	@Override
	public CastingCommon getCastingCommon() {
		return castingCommon;
	}

	@Override
	public NBCRetrofitHolder getNBCRetrofitHolder() {
		return nbcRetrofitHolder;
	}

	@Override
	public ABCPartnerRetrofitHolder getABCPartnerRetrofitHolder() {
		return abcPartnerRetrofitHolder;
	}

	@Override
	public ABCGetPlaybackUrlGateway getABCPlaybackUrlGateway() {
		// The ABC and NBC playback URL gateways sit in separate fields behind separate getters;
		// nothing in this class picks between them.
		return abcGetPlaybackUrlGateway;
	}

	@Override
	public NBCGetPlaybackUrlGateway getNBCPlaybackUrlGateway() {
		return nbcGetPlaybackUrlGateway;
	}

	@Override
	public LocationSettings getGeoRestrictionExemption() {
		// The name and field say geo restriction exemption; the value is whatever LocationSettings
		// object was assigned.
		return geoRestrictionExemption;
	}

	@Override
	public DisplayInfo getDisplayCheckerGateway() {
		// Last of the plain pass-through getters: returns the DisplayInfo field, or null if it was
		// never assigned.
		return displayCheckerGateway;
	}
}
