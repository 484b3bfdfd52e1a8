/*
 * Plays a stream from a plain URL with a clear DRM agent, on top of the VSTB player base. init
 * does not build the player directly. It passes this object, as a PlayerInitListener, to
 * playerEventListener. Base initialization then runs when onUrlRetrieved is called. Bookmark,
 * cue-point and ad-related overrides do nothing here or return neutral values.
 */
package com.Prilano.OnDemand.common.playback.player;

import android.app.Activity;
import android.widget.FrameLayout;

import com.Prilano.OnDemand.common.playback.player.quickplay.vstb.VSTBPlaybackPlayerImpl;
import com.Prilano.OnDemand.common.presenter.playback.PlayerInitListener;
import com.Prilano.OnDemand.common.view.listener.ClosedCaptionListener;
import com.Prilano.OnDemand.domain.settings.UmsSettings;
import com.Prilano.OnDemand.domain.reporting.ErrorDomain;
import com.Prilano.OnDemand.domain.usecase.login.LoginGateway;
import com.Prilano.OnDemand.domain.usecase.playback.data.PlaybackData;
import com.Prilano.infras.events.EventBus;
import com.Prilano.infras.logging.Loggers;
import com.Prilano.infras.work.WorkerProvider;
import com.ixletor.vstb.exposed.LibraryConfiguration;
import com.ixletor.vstb.exposed.player.v4.PlaybackController;
import com.ixletor.vstb.exposed.player.v4.info.PluginInformation;
import com.ixletor.vstb.exposed.player.v4.item.PlaybackItem;
import com.ixletor.vstb.exposed.player.v4.item.PlaybackUnsupportedItem;
import com.ixletor.vstb.exposed.player.v4.item.PlaybackUrlItem;

import java.util.List;

public class UrlPlaybackPlayerImpl extends VSTBPlaybackPlayerImpl implements PlayerInitListener {

    private static final String TAG = UrlPlaybackPlayerImpl.class.getSimpleName();

    /**
     * Returned by getDrmAgentId for every stream this class plays.
     */
    private static final String DRM_AGENT_ID = "CLEAR";

    private final ErrorDomain errorDomain;

    /**
     * Starts empty. getPlaybackItem reports an unsupported item until onUrlRetrieved supplies a
     * non-empty URL.
     */
    private String playbackUrl = "";
    private PlaybackData playbackData;

    public UrlPlaybackPlayerImpl(ErrorDomain errorDomain, PlaybackData playbackData, LoginGateway umsGateway, WorkerProvider workerProvider, LibraryConfiguration libraryConfiguration,
                                 int bitRate, UmsSettings umsSettings, EventBus eventBus) {
        super(umsGateway, workerProvider, libraryConfiguration, bitRate, umsSettings, eventBus);
        this.errorDomain = errorDomain;
        this.playbackData = playbackData;
    }

    @Override
    public void onUrlRetrieved(String playbackUrl, Activity activity, FrameLayout playerView, FrameLayout playerInformationView) {
        this.playbackUrl = playbackUrl;
        super.init(activity, playerView, playerInformationView);
    }

    @Override
    public void onError(String errorCode, Activity activity) {
        // errorCode must not be null. Code 10008, compared ignoring case, goes to
        // onSubscriptionNeeded. Any other code still runs initialization, with an empty URL and
        // null views, so the player ends up with a PlaybackUnsupportedItem.
        if (errorCode.equalsIgnoreCase("10008")) {
            onSubscriptionNeeded();
        } else {
            onUrlRetrieved("", activity, null, null);
        }
    }

    @Override
    public void onPermissionGranted() {
    }

    @Override
    public String getDrmAgentId() {
        return DRM_AGENT_ID;
    }

    @Override
    public void jumpToBookmark(long bookmarkMillis) {
    }

    @Override
    public long getContentResumeTime(long currentTime) {
        return 0;
    }

    @Override
    public boolean resolveCuePoints(PlaybackController pc) {
        return false;
    }

    @Override
    public void init(Activity activity, FrameLayout mediaContainerView, FrameLayout launchView) {
        // Starts the asynchronous URL flow. The activity and views given here are not used,
        // because onUrlRetrieved receives its own.
        playerEventListener.onPlayerInit(this);
    }

    @Override
    public void play() {
        // While casting, nothing plays locally. Otherwise the rewinder is paused first so the
        // player seeks to its virtual position before resuming. If no controller exists yet, the
        // init flow is started instead.
        if (!castingCommon.isCasting()) {
            if (rewinder != null) {
                rewinder.pause();
            }
            Loggers.logger.logAutomation("QP PLAYBACK CONTROLLER - PLAY");
            if (playbackController != null) {
                playbackController.play();
            } else {
                playerEventListener.onPlayerInit(this);
            }
        } else {
            Loggers.logger.logAutomation("QP PLAYBACK CONTROLLER - PLAY NOT INITIALIZED DUE TO CASTING");
        }
    }

    @Override
    public PlaybackItem getPlaybackItem() {
        return playbackUrl.isEmpty() ? new PlaybackUnsupportedItem() : new PlaybackUrlItem(playbackUrl);
    }

    @Override
    public boolean isMute() {
        return false;
    }

    @Override
    public PlaybackData getPlaybackData() {
        return playbackData;
    }

    @Override
    public int getPlaybackID() {
        // playbackData must be non-null, since its number is read directly.
        return playbackData.getNumber();
    }

    @Override
    public void setClosedCaptionListener(ClosedCaptionListener listener) {
        closedCaptionListener = listener;
    }

    @Override
    public String getPlayerName() {
        String name;
        // Name and version fall back to an empty string when the controller or its plugin
        // information is missing.
        if (playbackController == null) {
            name = "";
        } else {
            PluginInformation playerInformation = playbackController.getPluginInformation();
            name = playerInformation == null ? "" : playerInformation.getPlayerName();
        }
        return name;
    }

    @Override
    public String getPlayerVersion() {
        String version;
        if (playbackController == null) {
            version = "";
        } else {
            PluginInformation pluginInformation = playbackController.getPluginInformation();
            version = pluginInformation == null ? "" : pluginInformation.getPlayerVersion();
        }
        return version;
    }

    @Override
    public String getPlaybackUrl() {
        return playbackUrl;
    }

    @Override
    public void setAdPlaybackView(FrameLayout playerView) {
    }

    @Override
    public void setAdViewRenderingView(FrameLayout adViewRenderingView) {
    }

    @Override
    public List<Long> getCuePointsLong() {
        // Returns null rather than an empty list, so callers must handle null.
        return null;
    }

    @Override
    public ErrorDomain getErrorDomain() {
        return errorDomain;
    }

    @Override
    public void setIsEnableCellularDataDialogShowing(boolean isEnableCellularDataDialogShowing) {
    }

    @Override
    public boolean getAdUserEnableCellularDataDialogShowing() {
        return false;
    }

    @Override
    public boolean getAdUserIsAdsPlaying() {
        return false;
    }

    @Override
    public void setIsIncomingPhoneCallShowing(boolean isIncomingPhoneCallShowing) {
    }
}
