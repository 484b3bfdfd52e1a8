/*
 * Builds the playback player for a single title from its playback data and streaming-method
 * response, on top of the shared base player. Visitors branch on whether the data is VOD, live or
 * empty and on whether the response is live, lookback, restart or empty. Those branches set the
 * session parameters before the library starts or playback resumes. They also set the resume
 * point, decide whether cue points are resolved, and build the playback item with its format and
 * DRM description. The player name and version come from the controller's plugin information.
 */
package com.Prilano.OnDemand.common.playback.player.quickplay.vstb;

import android.widget.FrameLayout;

import com.Prilano.OnDemand.common.playback.player.PlaybackPlayer;
import com.Prilano.OnDemand.common.view.listener.ClosedCaptionListener;
import com.Prilano.OnDemand.domain.settings.UmsSettings;
import com.Prilano.OnDemand.domain.reporting.ErrorDomain;
import com.Prilano.OnDemand.domain.usecase.login.LoginGateway;
import com.Prilano.OnDemand.domain.usecase.playback.data.AdMarkerData;
import com.Prilano.OnDemand.domain.usecase.playback.data.PlaybackData;
import com.Prilano.OnDemand.domain.usecase.playback.data.QPEmptyPlaybackData;
import com.Prilano.OnDemand.domain.usecase.playback.data.QPLivePlaybackData;
import com.Prilano.OnDemand.domain.usecase.playback.data.QPPlaybackData;
import com.Prilano.OnDemand.domain.usecase.playback.data.QPPlaybackDataVisitor;
import com.Prilano.OnDemand.domain.usecase.playback.data.QPVODPlaybackData;
import com.Prilano.OnDemand.domain.usecase.playback.streamingmethod.GetLiveStreamingMethodDataResponseModel;
import com.Prilano.OnDemand.domain.usecase.playback.streamingmethod.GetLookbackStreamingMethodDataResponseModel;
import com.Prilano.OnDemand.domain.usecase.playback.streamingmethod.GetRestartStreamingMethodDataResponseModel;
import com.Prilano.OnDemand.domain.usecase.playback.streamingmethod.GetStreamingMethodDataResponseModel;
import com.Prilano.OnDemand.domain.usecase.playback.streamingmethod.StreamingMethodResponseVisitor;
import com.Prilano.infras.events.EventBus;
import com.Prilano.infras.work.WorkerProvider;
import com.ixletor.vstb.exposed.LibraryConfiguration;
import com.ixletor.vstb.exposed.model.media.MediaContainerDescriptor;
import com.ixletor.vstb.exposed.model.media.MediaFormat;
import com.ixletor.vstb.exposed.model.media.drm.DRMDescription;
import com.ixletor.vstb.exposed.model.media.drm.DRMType;
import com.ixletor.vstb.exposed.player.v4.PlaybackController;
import com.ixletor.vstb.exposed.player.v4.PlayerPluginManager;
import com.ixletor.vstb.exposed.player.v4.info.PluginInformation;
import com.ixletor.vstb.exposed.player.v4.item.PlaybackItem;
import com.ixletor.vstb.openvideoservice.exposed.catalog.ContentItem;
import com.ixletor.vstb.openvideoservice.exposed.catalog.model.ContentType;
import com.ixletor.vstb.openvideoservice.exposed.player.v4.item.PlaybackOpenVideoCatalogItem;
import com.ixletor.vstb.plugin.media.drmagent.v4.DRMAgentPluginInterface;

import java.util.List;

public class QPPlaybackPlayerImpl extends VSTBPlaybackPlayerImpl {

    private static final String TAG = "QPPlaybackPlayerImpl";

    private static final String DRM_AGENT_ID = "INSIDE_SECURE";

    private QPPlaybackData qpPlaybackData;
    GetStreamingMethodDataResponseModel getStreamingMethodDataResponseModel;

    public QPPlaybackPlayerImpl(QPPlaybackData qpPlaybackData,
                                GetStreamingMethodDataResponseModel getStreamingMethodDataResponseModel,
                                LoginGateway loginGateway, WorkerProvider workerProvider,
                                LibraryConfiguration libraryConfiguration, int onRentalLoadingTimeoutSec,
                                UmsSettings umsSettings, EventBus eventBus) {
        super(loginGateway, workerProvider, libraryConfiguration, onRentalLoadingTimeoutSec, umsSettings, eventBus);
        this.qpPlaybackData = qpPlaybackData;
        this.getStreamingMethodDataResponseModel = getStreamingMethodDataResponseModel;
    }


    /**
     * Parameters are pushed before super.onLibraryReady() so the base class already holds them
     * when its own ready handling runs.
     */
    @Override
    protected void onLibraryReady() {
        initAdditionalParameters(getStreamingMethodDataResponseModel);
        super.onLibraryReady();
    }

    /**
     * Passes the response's session id or token, its URL and the matching live state to the base
     * class. The live case passes an empty URL, and an empty response changes nothing.
     */
    private void initAdditionalParameters(GetStreamingMethodDataResponseModel response) {
        response.accept(new StreamingMethodResponseVisitor<Void>() {
            @Override
            public Void visitLive(GetLiveStreamingMethodDataResponseModel responseModel) {
                updateParametersForFutureMediaProcessorCalls(responseModel.sessionId, "",
                        PlaybackPlayer.LiveState.LIVE);
                return null;
            }

            @Override
            public Void visitLookback(GetLookbackStreamingMethodDataResponseModel responseModel) {
                updateParametersForFutureMediaProcessorCalls(responseModel.token, responseModel.url,
                        PlaybackPlayer.LiveState.LOOKBACK);
                return null;
            }

            @Override
            public Void visitRestart(GetRestartStreamingMethodDataResponseModel responseModel) {
                updateParametersForFutureMediaProcessorCalls(responseModel.sessionId, responseModel.url,
                        PlaybackPlayer.LiveState.RESTART);
                return null;
            }

            @Override
            public Void visitEmpty() {
                return null;
            }
        });
    }

    /**
     * A positive customResumeTime takes priority over the VOD bookmark. If neither value is
     * positive, the controller keeps choosing the start time itself. For example, customResumeTime
     * 0 with bookmark 45000 sets the initial time to 45000. Live and empty data do nothing.
     */
    @Override
    public void jumpToBookmark(final long customResumeTime) {
        this.qpPlaybackData.accept(new QPPlaybackDataVisitor<Void>() {
            @Override
            public Void visitVod(QPVODPlaybackData d) {
                long resumeTime = (customResumeTime > 0) ? customResumeTime : d.bookmark;

                if(resumeTime > 0) {
                    playbackController.setAutoDetermineInitialPlaybackTime(false);
                    playbackController.setInitialPlaybackTime(resumeTime);
                }
                return null;
            }

            @Override
            public Void visitLive(QPLivePlaybackData d) {
                return null;
            }

            @Override
            public Void visitEmpty(QPEmptyPlaybackData d) {
                return null;
            }
        });
    }

    /**
     * The result for VOD is never below resumeTime, and live and empty data return 0.
     */
    @Override
    public long getContentResumeTime(final long resumeTime) {
        return this.qpPlaybackData.accept(new QPPlaybackDataVisitor<Long>() {
            @Override
            public Long visitVod(QPVODPlaybackData d) {
                Long contentResumeTime = new Long(resumeTime);
                if (d.adMarkers != null && d.adMarkers.size() > 0) {
                    // Marker offsets are compared in seconds, so the millisecond resume time is
                    // truncated. For example, 65400 becomes 65.
                    int resumeSecond = (int) (resumeTime / 1000);
                    // A marker leaves the value alone only when its offset is more than one second
                    // past resumeSecond. Any other marker overwrites the value with its duration
                    // times 1000, so the last such marker in list order decides. For example, with
                    // resumeSecond 10, a marker at offset 11 with duration 30 gives 30000, and the
                    // method returns max(10000, 30000) = 30000.
                    for (AdMarkerData ammd :  d.adMarkers) {
                        contentResumeTime = ( ( (resumeSecond < ammd.getOffset()) && ( resumeSecond + 1 < ammd.getOffset())) ? contentResumeTime : (new Long( ammd.getDuration() * 1000)));
                    }
                }
                return (resumeTime > contentResumeTime) ? resumeTime : contentResumeTime;
            }

            @Override
            public Long visitLive(QPLivePlaybackData d) {
                return 0L;
            }

            @Override
            public Long visitEmpty(QPEmptyPlaybackData d) {
                return 0L;
            }
        });
    }

    /**
     * Cue points are resolved only for VOD data.
     */
    @Override
    public boolean resolveCuePoints(PlaybackController playbackController) {
        return this.qpPlaybackData.accept(new QPPlaybackDataVisitor<Boolean>() {
            @Override
            public Boolean visitVod(QPVODPlaybackData d) {
                return true;
            }

            @Override
            public Boolean visitLive(QPLivePlaybackData d) {
                return false;
            }

            @Override
            public Boolean visitEmpty(QPEmptyPlaybackData d) {
                return false;
            }
        });
    }

    /**
     * Walks the registered agents in the order the manager returns them. It returns the first
     * media container whose DRM type matches. If nothing matches, including when no agents are
     * registered, it returns the unknown description.
     */
    final DRMDescription getDrmDescription(DRMType drmType) {
        List<DRMAgentPluginInterface> drmAgents = PlayerPluginManager.getInstance().getRegisteredDRMAgents();
        DRMDescription drmDescription = DRMDescription.unknownDrmDescription();
        for (DRMAgentPluginInterface drmIf : drmAgents) {
            List<MediaContainerDescriptor> mediaContainers = drmIf.getSupportedMediaContainers();
            for (MediaContainerDescriptor mcd : mediaContainers) {
                if (mcd.getDrmDescription().getType().equals(drmType)) {
                    drmDescription = mcd.getDrmDescription();
                    return drmDescription;
                }
            }

        }
        return drmDescription;
    }

    /**
     * These two fields are written by the visitor inside getPlaybackItem and read right after it
     * to build the media container descriptor. Branches that do not assign them leave whatever an
     * earlier call stored.
     */
    MediaFormat format;
    DRMDescription drmDescription;

    @Override
    public PlaybackItem getPlaybackItem() {
        // The content id is the playback data's number written as decimal text.
        ContentItem contentItem = new ContentItem();
        String contentId = Integer.toString(this.qpPlaybackData.getNumber());
        // The visitor must run before the descriptor is built, because it is the part that assigns
        // format and drmDescription.
        contentItem.setType(ContentType.getContentType(qpPlaybackData.accept(new QPPlaybackDataVisitor<Integer>() {
            @Override
            public Integer visitVod(QPVODPlaybackData d) {
                format = MediaFormat.MPEGDASH;
                drmDescription = getDrmDescription(DRMType.WIDEVINE);
                return ContentType.VOD.getType();
            }

            @Override
            public Integer visitLive(QPLivePlaybackData d) {
                // This inner visitor's return value is not used. It matters only because its live
                // branch sets the format to MPEG-DASH and picks the Widevine description, and the
                // outer live branch always returns VOD_LIVE.
                getStreamingMethodDataResponseModel.accept(new StreamingMethodResponseVisitor<Integer>() {
                    @Override
                    public Integer visitLive(GetLiveStreamingMethodDataResponseModel responseModel) {
                        format = MediaFormat.MPEGDASH;
                        drmDescription = getDrmDescription(DRMType.WIDEVINE);
                        return ContentType.VOD_LIVE.getType();
                    }

                    @Override
                    public Integer visitLookback(GetLookbackStreamingMethodDataResponseModel responseModel) {
                        return ContentType.VOD.getType();
                    }

                    @Override
                    public Integer visitRestart(GetRestartStreamingMethodDataResponseModel responseModel) {
                        return ContentType.VOD_LIVE.getType();
                    }

                    @Override
                    public Integer visitEmpty() {
                        return ContentType.UNKNOWN.getType();
                    }
                });
                return ContentType.VOD_LIVE.getType();
            }

            @Override
            public Integer visitEmpty(QPEmptyPlaybackData d) {
                return ContentType.UNKNOWN.getType();
            }
        })).getType()
        );

        contentItem.setId(contentId);
        MediaContainerDescriptor desc = new MediaContainerDescriptor(format, drmDescription);
        PlaybackOpenVideoCatalogItem item = new PlaybackOpenVideoCatalogItem(contentItem, desc);

        return item;
    }

    @Override
    public String getDrmAgentId() {
        return DRM_AGENT_ID;
    }

    @Override
    public PlaybackData getPlaybackData() {
        return qpPlaybackData;
    }

    public PlaybackController getPlaybackController() {
        return super.playbackController;
    }

    @Override
    public void setAdPlaybackView(FrameLayout frameLayout) {

    }

    @Override
    public void setAdViewRenderingView(FrameLayout frameLayout) {

    }

    @Override
    public List<Long> getCuePointsLong() {
        return null;
    }

    @Override
    public void setIsEnableCellularDataDialogShowing(boolean isShowing) {

    }

    @Override
    public void setIsIncomingPhoneCallShowing(boolean isShowing) {}

    @Override
    public boolean getAdUserEnableCellularDataDialogShowing() {
        return false;
    }

    @Override
    public boolean getAdUserIsAdsPlaying() {
        return false;
    }

    @Override
    public int getPlaybackID() {
        return qpPlaybackData.getNumber();
    }

    @Override
    public void setClosedCaptionListener(ClosedCaptionListener closedCaptionListener) {
        this.closedCaptionListener = closedCaptionListener;
    }

    /**
     * Returns an empty string when either the controller or its plugin information is null.
     */
    @Override
    public String getPlayerName() {
        if (playbackController == null) return "";
        PluginInformation pluginInformation = playbackController.getPluginInformation();
        return pluginInformation == null ? "" : pluginInformation.getPlayerName();
    }

    /**
     * Uses the same null handling as getPlayerName, reading the version instead.
     */
    @Override
    public String getPlayerVersion() {
        if (playbackController == null) return "";
        PluginInformation pluginInformation = playbackController.getPluginInformation();
        return pluginInformation == null ? "" : pluginInformation.getPlayerVersion();
    }

    @Override
    public ErrorDomain getErrorDomain() {
        return ErrorDomain.QP;
    }

    /**
     * The session parameters are set again before the base resume, in the same order as
     * onLibraryReady.
     */
    @Override
    public void resume() {
        initAdditionalParameters(getStreamingMethodDataResponseModel);
        super.resume();
    }
}
