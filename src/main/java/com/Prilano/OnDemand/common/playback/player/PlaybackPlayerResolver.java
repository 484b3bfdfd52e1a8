/*
 * Picks and builds the playback player that fits a PlaybackData object, using nested visitors to
 * route it by provider and then by content kind. getPlaybackPlayer stores the streaming-method
 * model in a field, then dispatches the data to a ProviderPlaybackDataVisitorImpl. That visitor
 * forwards to the provider visitor, which hands QP data to the QP visitor and ABC data to the ABC
 * visitor. Those inner visitors read the stored model, the injected gateways and the bitrate
 * resolver at call time. Empty variants, and all NBC data, resolve to QPPlaybackPlayerImpl.EMPTY.
 */
package com.Prilano.OnDemand.common.playback.player;

import com.Prilano.OnDemand.common.configuration.VstbConfiguration;
import com.Prilano.OnDemand.common.playback.libraries.advertisement.googleima.GoogleImaDAIPlayer;
import com.Prilano.OnDemand.common.playback.player.quickplay.vstb.QPPlaybackGoogleImaSupportedPlayerImpl;
import com.Prilano.OnDemand.common.playback.player.quickplay.vstb.QPPlaybackPlayerImpl;
import com.Prilano.OnDemand.domain.settings.UmsSettings;
import com.Prilano.OnDemand.domain.data.configuration.StartupConfigurationPersister;
import com.Prilano.OnDemand.domain.reporting.ErrorDomain;
import com.Prilano.OnDemand.domain.usecase.dependency.device.DeviceInfo;
import com.Prilano.OnDemand.domain.usecase.login.LoginGateway;
import com.Prilano.OnDemand.domain.usecase.playback.data.ABCLivePlaybackData;
import com.Prilano.OnDemand.domain.usecase.playback.data.ABCLivePlaybackVisitor;
import com.Prilano.OnDemand.domain.usecase.playback.data.ABCPlaybackData;
import com.Prilano.OnDemand.domain.usecase.playback.data.EmptyPlaybackData;
import com.Prilano.OnDemand.domain.usecase.playback.data.NBCPlaybackData;
import com.Prilano.OnDemand.domain.usecase.playback.data.PlaybackData;
import com.Prilano.OnDemand.domain.usecase.playback.data.PlaybackDataVisitor;
import com.Prilano.OnDemand.domain.usecase.playback.data.QPEmptyPlaybackData;
import com.Prilano.OnDemand.domain.usecase.playback.data.QPLivePlaybackData;
import com.Prilano.OnDemand.domain.usecase.playback.data.QPPlaybackData;
import com.Prilano.OnDemand.domain.usecase.playback.data.QPPlaybackDataVisitor;
import com.Prilano.OnDemand.domain.usecase.playback.data.QPVODPlaybackData;
import com.Prilano.OnDemand.domain.usecase.playback.data.ValueSource;
import com.Prilano.OnDemand.domain.usecase.playback.streamingmethod.GetStreamingMethodDataResponseModel;
import com.Prilano.infras.events.EventBus;
import com.Prilano.infras.work.Dispatcher;
import com.Prilano.infras.work.WorkerProvider;

public class PlaybackPlayerResolver {

    protected final StartupConfigurationPersister startupConfigurationPersister;
    protected final LoginGateway umsGateway;
    protected final WorkerProvider workerProvider;
    /**
     * Top-level routing by provider. It can refer to visitors declared further down because it
     * only reads those fields when visit runs, after construction has finished.
     */
    protected final PlaybackDataVisitor<PlaybackPlayer> providerPlaybackDataVisitor = new PlaybackDataVisitor<PlaybackPlayer>() {
        @Override
        public PlaybackPlayer visit(QPPlaybackData data) {
            return data.accept(qpPlaybackDataVisitor);
        }

        @Override
        public PlaybackPlayer visit(EmptyPlaybackData data) {
            return QPPlaybackPlayerImpl.EMPTY;
        }

        @Override
        public PlaybackPlayer visit(NBCPlaybackData data) {
            return data.accept(nbcPlaybackDataVisitor);
        }

        @Override
        public PlaybackPlayer visit(ABCPlaybackData data) {
            return data.accept(abcPlaybackDataVisitor);
        }
    };
    protected final VstbConfiguration vstbConfiguration;
    protected final DeviceInfo deviceInfo;
    /**
     * Overwritten on each getPlaybackPlayer call and read by the QP visitors during that same
     * dispatch, so each new player gets the model passed to the most recent call.
     */
    protected GetStreamingMethodDataResponseModel getStreamingMethodDataResponseModel;
    protected PlaybackPlayerBitrateResolver playbackPlayerBitrateResolver;
    protected Dispatcher mainWorker;
    private final EventBus eventBus;
    /**
     * Builds QP players. Live and VOD both start from a QPPlaybackPlayerImpl built with the
     * bitrate chosen for that data.
     */
    private final QPPlaybackDataVisitor<PlaybackPlayer> qpPlaybackDataVisitor = new QPPlaybackDataVisitor<PlaybackPlayer>() {

        @Override
        public PlaybackPlayer visitLive(QPLivePlaybackData data) {
            return new QPPlaybackPlayerImpl(data, getStreamingMethodDataResponseModel, umsGateway, workerProvider, vstbConfiguration.getLibraryConfiguration(), playbackPlayerBitrateResolver.getQPPlayerBitrate(data), umsSettings, eventBus);
        }

        @Override
        public PlaybackPlayer visitVod(QPVODPlaybackData data) {
            // VOD content also gets a GoogleImaDAIPlayer for the same data. Both players are
            // wrapped together with the main-thread dispatcher in
            // QPPlaybackGoogleImaSupportedPlayerImpl.
            return new QPPlaybackGoogleImaSupportedPlayerImpl(
                    new QPPlaybackPlayerImpl(data, getStreamingMethodDataResponseModel, umsGateway, workerProvider, vstbConfiguration.getLibraryConfiguration(), playbackPlayerBitrateResolver.getQPPlayerBitrate(data), umsSettings, eventBus),
                    new GoogleImaDAIPlayer(startupConfigurationPersister, data, deviceInfo), mainWorker);
        }

        @Override
        public PlaybackPlayer visitEmpty(QPEmptyPlaybackData data) {
            return QPPlaybackPlayerImpl.EMPTY;
        }


    };
    /**
     * ABC live data becomes a URL-based player tagged with ErrorDomain.ABC and using the ABC
     * bitrate. Empty ABC data gives the shared empty player.
     */
    private final ABCLivePlaybackVisitor<PlaybackPlayer> abcPlaybackDataVisitor = new ABCLivePlaybackVisitor<PlaybackPlayer>() {
        @Override
        public PlaybackPlayer visitEmpty() {
            return QPPlaybackPlayerImpl.EMPTY;
        }

        @Override
        public PlaybackPlayer visitABCLive(ABCLivePlaybackData data) {
            return new UrlPlaybackPlayerImpl(ErrorDomain.ABC, data, umsGateway, workerProvider, vstbConfiguration.getLibraryConfiguration(), playbackPlayerBitrateResolver.getABCPlayerBitrate(), umsSettings, eventBus);
        }
    };

    /**
     * Both branches of this NBC source return the shared empty player, so NBC data never yields a
     * real player here.
     */
    private final ValueSource<PlaybackPlayer> nbcPlaybackDataVisitor = new ValueSource<PlaybackPlayer>() {
        @Override
        public PlaybackPlayer getValue() {
            return QPPlaybackPlayerImpl.EMPTY;
        }

        @Override
        public PlaybackPlayer getAlternate() {
            return QPPlaybackPlayerImpl.EMPTY;
        }
    };

    /**
     * Assigned in the constructor and read lazily by the QP and ABC visitors whenever they build a
     * player.
     */
    private UmsSettings umsSettings;

    public PlaybackPlayerResolver(StartupConfigurationPersister startupConfigurationPersister, LoginGateway umsGateway, WorkerProvider workerProvider, VstbConfiguration vstbConfiguration, PlaybackPlayerBitrateResolver playbackPlayerBitrateResolver, UmsSettings umsSettings, DeviceInfo deviceInfo, EventBus eventBus) {
        this.startupConfigurationPersister = startupConfigurationPersister;
        this.umsGateway = umsGateway;
        this.workerProvider = workerProvider;
        this.playbackPlayerBitrateResolver = playbackPlayerBitrateResolver;
        // Fetched once here. Every VOD wrapper built by this resolver shares the same main-thread
        // dispatcher.
        mainWorker = workerProvider.getMainWorker();
        this.vstbConfiguration = vstbConfiguration;
        this.umsSettings = umsSettings;
        this.deviceInfo = deviceInfo;
        this.eventBus = eventBus;
    }

    /**
     * Stores the model first because the QP visitors read it during accept. The result is whatever
     * player the matching visitor branch returns.
     */
    public PlaybackPlayer getPlaybackPlayer(PlaybackData playbackData, GetStreamingMethodDataResponseModel getStreamingMethodDataResponseModel) {
        this.getStreamingMethodDataResponseModel = getStreamingMethodDataResponseModel;
        return playbackData.accept(getProviderPlaybackDataVisitor());
    }
    /**
     * Returns a fresh visitor on each call. Subclasses can override this to return their own
     * ProviderPlaybackDataVisitorImpl subclass and change how chosen providers are handled.
     */
    protected ProviderPlaybackDataVisitorImpl getProviderPlaybackDataVisitor() {
        return new ProviderPlaybackDataVisitorImpl();
    }

    /**
     * Each method forwards to the shared provider visitor. A subclass can override one provider's
     * branch and keep the default routing for the rest.
     */
    protected class ProviderPlaybackDataVisitorImpl implements PlaybackDataVisitor<PlaybackPlayer> {


        @Override
        public PlaybackPlayer visit(EmptyPlaybackData data) {
            return PlaybackPlayerResolver.this.providerPlaybackDataVisitor.visit(data);
        }

        @Override
        public PlaybackPlayer visit(QPPlaybackData data) {
            return PlaybackPlayerResolver.this.providerPlaybackDataVisitor.visit(data);
        }

        @Override
        public PlaybackPlayer visit(NBCPlaybackData data) {
            return PlaybackPlayerResolver.this.providerPlaybackDataVisitor.visit(data);
        }

        @Override
        public PlaybackPlayer visit(ABCPlaybackData data) {
            return PlaybackPlayerResolver.this.providerPlaybackDataVisitor.visit(data);
        }
    }
}
