/*
 * Declares one lookup surface for shared services: action executors tied to a Fragment or
 * activity, configuration, event bus, workers, networking holders, playback gateways, location and
 * monitoring entities, caches and many settings views. CommonDependenciesProviderSupplier keeps
 * one instance of it in a static field. In CommonDependenciesProviderImpl most of the settings
 * methods return one shared settings storage object, so state changed through one settings view is
 * visible through the others, while a few settings types come from their own fields.
 */
package com.Prilano.OnDemand.common.di;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AppCompatActivity;

import com.Prilano.OnDemand.common.ForegroundStateProvider;
import com.Prilano.OnDemand.common.api.quickplay.sponsoreddata.OkHttpClientBuilderProvider;
import com.Prilano.OnDemand.common.casting.CastingCommon;
import com.Prilano.OnDemand.common.configuration.VstbConfiguration;
import com.Prilano.OnDemand.common.location.GPSLocationEntity;
import com.Prilano.OnDemand.common.location.NetworkLocationEntity;
import com.Prilano.OnDemand.common.monitoring.NetworkStateMonitor;
import com.Prilano.OnDemand.common.nielsen.abstraction.NielsenGateway;
import com.Prilano.OnDemand.common.phonestate.PhoneStateChangedEntity;
import com.Prilano.OnDemand.common.playback.player.PlaybackPlayerBitrateResolver;
import com.Prilano.OnDemand.common.playback.player.PlaybackPlayerResolver;
import com.Prilano.OnDemand.common.reporting.ReportingManager;
import com.Prilano.OnDemand.common.retrofit.ABCPartnerRetrofitHolder;
import com.Prilano.OnDemand.common.retrofit.NBCRetrofitHolder;
import com.Prilano.OnDemand.common.retrofit.RetrofitChanger;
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
import com.Prilano.infras.events.EventBus;
import com.Prilano.infras.view.loader.ImageLoader;
import com.Prilano.infras.work.WorkerProvider;
import com.ixletor.vstb.openvideoservice.exposed.OpenVideoServiceConfiguration;

/**
 * Getter names do not always match their return types, for example getUseCaseProvider returns a
 * UseCaseLocator and getNetworkCheckerGateway a NetworkStatus2, so trace a dependency by its type
 * as well as its method name.
 */
public interface CommonDependenciesProvider {
    <REQ, RES> ActionExecutor<REQ, RES> getActionExecutor(Fragment fragment, String title);
    <REQ, RES> ActionExecutor<REQ, RES> getActionExecutor(FragmentActivity fragment, String title);
    <REQ, RES> ActionExecutor<REQ, RES> getActionExecutor(AppCompatActivity fragment, String title);

	/**
	 * In the shown implementation this is not stored separately but read from the
	 * VstbConfiguration object on each call, so it follows whichever configuration is currently
	 * held.
	 */
	OpenVideoServiceConfiguration getOpenVideoServiceConfiguration();
	ImageLoader getImageViewLoader();
	PlaybackLibraryManager getPlaybackLibraryManager();
	EventBus getEventBus();
	WorkerProvider getWorkerProvider();
	/**
	 * ChannelSettings and the getters for UMS, autoplay, live TV on launch, mobile data, closed
	 * caption, Nielsen, cast, sponsor data, login, reporting, hidden and streaming quality
	 * settings all resolve to one object in CommonDependenciesProviderImpl.
	 */
	ChannelSettings getChannelSettings();
	VstbConfiguration getVstbConfiguration();
	UseCaseLocator getUseCaseProvider();
	FormatTime getFormatTime();
	UmsSettings getUMSSettings();
	AutoplayNextEpisodeSettings getAutoplayNextEpisodeSettings();
	PlayLiveTVOnLaunchSettings getPlayLiveTVOnLaunchSettings();
	StreamMobileDataSettings getStreamMobileDataSettings();
	StartupConfigurationPersister getStartupConfigurationPersister();
	RetrofitChanger getRetrofitChanger();
	ClosedCaptionSettings getClosedCaptionSettings();
	GPSLocationEntity getGPSLocationEntity();
	NetworkLocationEntity getNetworkLocationEntity();
	PhoneStateChangedEntity getPhoneStateEntity();
	ForegroundStateProvider getForegroundStateProvider();
	NielsenGateway getNielsenGateway();
	NielsenSettings getNielsenSettings();
	NetworkStatus2 getNetworkCheckerGateway();
	/**
	 * MuteSettings is not one of the views backed by the shared settings storage in the
	 * implementation; it comes from its own field.
	 */
	MuteSettings getMuteSettings();
	CastSettings getCastSettings();
	NetworkStateMonitor getNetworkStateMonitor();
	MetaDataAppProvider getMetaDataAppProvider();
	PlaybackPlayerResolver getPlaybackPlayerResolver();
	PlaybackPlayerBitrateResolver getPlaybackPlayerBitrateResolver();
	SponsorDataNotificationSettings getSponsorDataNotificationSettings();
	LoginSettings getLoginSettings();
	OkHttpClientBuilderProvider getOkHttpClientBuilderProvider();
	ReportingSettings getReportingSettings();
	ReportingManager getReportingManager();
	HiddenSettings getHiddenSettings();
	StreamingQualitySettings getStreamingQualitySettings();
	/**
	 * Like MuteSettings, NBCSettings has its own field in the implementation rather than coming
	 * from the shared settings storage.
	 */
	NBCSettings getNBCSettings();
	CacheManager getCacheManager();
	StringCache getContainerSubRootIdsCache();
	CastingCommon getCastingCommon();
	NBCRetrofitHolder getNBCRetrofitHolder();
	ABCPartnerRetrofitHolder getABCPartnerRetrofitHolder();
	/**
	 * The ABC and NBC playback URL gateways are separate types with separate getters; callers
	 * choose one by which getter they call, and nothing here selects between them.
	 */
	ABCGetPlaybackUrlGateway getABCPlaybackUrlGateway();
	NBCGetPlaybackUrlGateway getNBCPlaybackUrlGateway();
	/**
	 * The method name and its LocationSettings return type differ; the implementation returns its
	 * geoRestrictionExemption field.
	 */
	LocationSettings getGeoRestrictionExemption();
	/**
	 * Returns a DisplayInfo despite the gateway wording in the name.
	 */
	DisplayInfo getDisplayCheckerGateway();
}
