package com.Prilano.OnDemand.mobile.view.casting;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageButton;

import com.Prilano.OnDemand.R;
import com.Prilano.OnDemand.common.casting.CastingCommon;
import com.Prilano.OnDemand.common.casting.ads.CastAdBreakInfo;
import com.Prilano.OnDemand.common.casting.ads.CastAdState;
import com.Prilano.OnDemand.common.casting.enums.ErrorMessageType;
import com.Prilano.OnDemand.common.casting.player.PlayerCastMetadata;
import com.Prilano.OnDemand.common.di.CommonDependenciesProviderSupplier;
import com.Prilano.OnDemand.domain.usecase.provider.UseCaseLocator;
import com.Prilano.OnDemand.mobile.controller.casting.CastPagerAdapter;
import com.Prilano.OnDemand.mobile.controller.casting.CastingPresenter;
import com.Prilano.OnDemand.mobile.controller.casting.listener.CastStateListener;
import com.Prilano.OnDemand.mobile.view.casting.overlay.CastErrorView;
import com.Prilano.OnDemand.mobile.view.casting.overlay.PlaybackOverlay2;
import com.Prilano.infras.logging.Logger;
import com.Prilano.infras.logging.Loggers;
import com.google.android.gms.cast.MediaMetadata;
import com.google.android.gms.cast.framework.media.RemoteMediaClient;
import com.google.android.gms.cast.framework.media.uicontroller.UIMediaController;

/**
 * One page of the expanded cast controls (ExpandedControlsFragment for live, CastEndCardFragment
 * for VOD). It follows the receiver's media client of the current cast session: play/pause and
 * closed captions go to the receiver, the overlay shows the cast item's metadata (the pager's
 * until the receiver's arrives), progress comes through the subclass's progress listener, and
 * errors show in a CastErrorView whose action sends the item to the receiver again.
 */
public abstract class CastPlaybackFragment extends Fragment {
    private static final long PROGRESS_PERIOD_MS = 1000L;

    protected final Logger logger = Loggers.logger;
    protected final CastingCommon castingCommon = CommonDependenciesProviderSupplier.PROVIDER.getCastingCommon();
    protected final UseCaseLocator useCaseProvider = CommonDependenciesProviderSupplier.PROVIDER.getUseCaseProvider();

    protected CastPagerAdapter pagerAdapter;
    protected PlaybackOverlay2 playbackOverlay;
    protected CastPlaybackHost castPlaybackHost;
    protected UIMediaController mediaPlayer;
    protected RemoteMediaClient.ProgressListener progressListener;
    protected ImageButton ccButton;
    protected final ErrorReporter errorReporter = new ErrorReporter();
    /** Set once the activity is created; until then the page binds nothing. */
    protected boolean attached;
    protected boolean visibleToUser;
    /** Details request of what is cast, for the "more" and details buttons. */
    protected Object requestModel;
    protected String title;
    protected String subtitle;
    protected String headerTitle;
    protected String episodeId;
    protected String videoTypeName = "";

    private RemoteMediaClient progressClient;
    private boolean waitingForMediaInfo;
    private boolean inAdBreak;

    private final RemoteMediaClient.Listener mediaListener = new RemoteMediaClient.Listener() {
        @Override
        public void onStatusUpdated() {
            refreshMediaStatus();
        }

        @Override
        public void onMetadataUpdated() {
            RemoteMediaClient client = mediaPlayer.getRemoteMediaClient();
            if (client == null || client.getMediaInfo() == null || !visibleToUser) {
                return;
            }
            waitingForMediaInfo = false;
            displayMediaMetadata(client.getMediaInfo().getMetadata(),
                    castingCommon.getCurrentMediaDuration(castPlaybackHost.getDurationKey()),
                    castingCommon.getCastDeviceName(), !android.text.TextUtils.isEmpty(castingCommon.getCastErrorCause()));
        }

        @Override
        public void onQueueStatusUpdated() {
        }

        @Override
        public void onPreloadStatusUpdated() {
        }

        @Override
        public void onSendingRemoteMediaRequest() {
        }

        @Override
        public void onAdBreakStatusUpdated() {
            refreshMediaStatus();
        }
    };

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        castPlaybackHost = (CastPlaybackHost) context;
        mediaPlayer = new UIMediaController(castPlaybackHost.getHostActivity());
    }

    @Override
    public void onDestroyView() {
        detachListeners(true);
        mediaPlayer.dispose();
        attached = false;
        super.onDestroyView();
    }

    /**
     * Builds the subclass's progress listener for the current media client and registers it (and
     * the media callbacks), or removes them.
     */
    protected final void bindControls(boolean bind) {
        if (!bind) {
            detachListeners(false);
            return;
        }
        attachMediaCallbacks();
        attachProgressUpdater(mediaPlayer);
        RemoteMediaClient client = mediaPlayer.getRemoteMediaClient();
        if (client != null && progressListener != null) {
            client.addProgressListener(progressListener, PROGRESS_PERIOD_MS);
            progressClient = client;
        }
    }

    protected final void attachMediaCallbacks() {
        mediaPlayer.setPostRemoteMediaClientListener(mediaListener);
    }

    /**
     * Stops the progress updates and, with all, the media callbacks too.
     */
    protected final void detachListeners(boolean all) {
        if (progressClient != null && progressListener != null) {
            progressClient.removeProgressListener(progressListener);
        }
        progressClient = null;
        if (all && mediaPlayer != null) {
            mediaPlayer.setPostRemoteMediaClientListener(null);
        }
    }

    /**
     * Play/pause goes to the receiver through the casting presenter.
     */
    protected final void initControls() {
        if (playbackOverlay.playPauseButton == null) {
            return;
        }
        playbackOverlay.playPauseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RemoteMediaClient client = mediaPlayer.getRemoteMediaClient();
                CastingPresenter castingPresenter = CastingPresenter.getInstance(getContext());
                if (client != null && client.isPlaying()) {
                    castingPresenter.pausePlayback();
                } else {
                    castingPresenter.resumePlayback();
                }
            }
        });
    }

    protected final void bindClosedCaptionButton(final ImageButton button) {
        button.setSelected(castingCommon.isClosedCaptionEnabled());
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean enabled = !button.isSelected();
                button.setSelected(enabled);
                CastingPresenter.getInstance(getContext()).setClosedCaptionsEnabled(enabled);
            }
        });
    }

    /**
     * True when this page shows another item than the one selected for the receiver.
     */
    protected final boolean needsRebind() {
        return !getShowId().equalsIgnoreCase(String.valueOf(pagerAdapter.selectedDiscoveryId));
    }

    /**
     * Discovery ID of the item of this page.
     */
    protected final String getShowId() {
        return pagerAdapter.getDiscoveryIdAt(pagerAdapter.currentIndex);
    }

    /**
     * Shows the pager's metadata of this page while the receiver's is not there.
     */
    protected final void updateFromPager() {
        PlayerCastMetadata metadata = pagerAdapter.getMetadataAt(pagerAdapter.currentIndex);
        title = metadata.getShowTitle();
        subtitle = metadata.getSubTitle();
        setText(playbackOverlay.titleView, title);
        setText(playbackOverlay.subtitleView, subtitle);
        setText(playbackOverlay.longDescView, metadata.getLongDescription());
        setText(playbackOverlay.deviceNameView, metadata.getCastDeviceName());
        playbackOverlay.showLoading();
    }

    /**
     * Shows the receiver's metadata of what is cast, then lets the subclass finish. The page
     * follows the receiver's progress from then on.
     */
    protected final void displayMediaMetadata(MediaMetadata metadata, long durationMs, String deviceName, boolean castError) {
        if (progressClient == null) {
            bindControls(true);
        }
        if (metadata != null) {
            CastingPresenter castingPresenter = CastingPresenter.getInstance(getContext());
            title = metadata.getString(castPlaybackHost.getTitleKey());
            subtitle = metadata.getString(castingPresenter.getEpisodeTitleKey());
            headerTitle = metadata.getString(castPlaybackHost.getNetworkKey());
            episodeId = metadata.getString(castPlaybackHost.getCastingShowId());
            String type = metadata.getString(castPlaybackHost.getCastingChannelId());
            videoTypeName = type == null ? "" : type;
            setText(playbackOverlay.titleView, title);
            setText(playbackOverlay.subtitleView, subtitle);
            setText(playbackOverlay.headerTitleView, headerTitle);
            setText(playbackOverlay.longDescView, metadata.getString(castingPresenter.getLongDescriptionKey()));
        }
        setText(playbackOverlay.deviceNameView, deviceName);
        logger.debug("CastPlaybackFragment", "cast media of " + durationMs + " ms on " + deviceName);
        updateFromMetadata(metadata, castError, metadata == null);
    }

    /**
     * Back to the playing state, error cleared.
     */
    protected final void resetOverlay() {
        playbackOverlay.errorContainer.removeAllViews();
        playbackOverlay.errorContainer.setVisibility(View.GONE);
        resetPlayback();
    }

    protected final void setLoading(boolean loading) {
        if (loading) {
            playbackOverlay.showLoading();
        } else {
            playbackOverlay.showPlayback();
        }
    }

    /**
     * Loading until the receiver reports the media now cast.
     */
    protected final void waitForMediaInfo() {
        waitingForMediaInfo = true;
        playbackOverlay.showLoading();
        attachMediaCallbacks();
    }

    /**
     * Play/pause icon, receiver progress and ad state from the current media client; the
     * playback controls come back once an ad break is over.
     */
    protected final void refreshMediaStatus() {
        RemoteMediaClient client = mediaPlayer.getRemoteMediaClient();
        if (client == null || playbackOverlay.playPauseButton == null) {
            return;
        }
        playbackOverlay.playPauseButton.setImageResource(client.isPlaying()
                ? R.drawable.playback_overlay_pause_playback_button
                : R.drawable.playback_overlay_play_playback_button);
        if (!waitingForMediaInfo) {
            onCastProgress((int) client.getApproximateStreamPosition(), (int) client.getStreamDuration());
        }
        CastAdState adState = castingCommon.isCastAdPlaying() ? castingCommon.getAdBreakInfo() : null;
        if (adState != null && adState.getAdBreakList() != null
                && adState.getOverallIdx() > 0 && adState.getOverallIdx() <= adState.getAdBreakList().size()) {
            CastAdBreakInfo adBreak = adState.getAdBreakList().get(adState.getOverallIdx() - 1);
            showAdProgress(adBreak.getIndex(), adBreak.getTotal());
            inAdBreak = true;
        } else if (inAdBreak) {
            showPlaybackControls();
            inAdBreak = false;
        }
    }

    /**
     * Sends the item set in the casting metadata to the receiver.
     */
    protected final void sendPlayRequest() {
        CastingPresenter.getInstance(getContext()).resumePlayback();
    }

    private static void setText(android.widget.TextView view, String text) {
        if (view != null) {
            view.setText(text);
        }
    }

    /**
     * Creates the progress listener for this client (registered by bindControls).
     */
    protected abstract void attachProgressUpdater(UIMediaController mediaClient);

    /**
     * Fills the page from the receiver's metadata (null while only the pager's is known).
     */
    protected abstract void updateFromMetadata(MediaMetadata metadata, boolean castError, boolean noMetadata);

    protected void onCastProgress(int positionMs, int durationMs) {
    }

    protected void resetPlayback() {
    }

    protected void showAdProgress(int currentAdIndex, int adCount) {
    }

    protected void showPlaybackControls() {
    }

    /**
     * Shows a cast error in the overlay's error container; its action sends the item again.
     */
    protected final class ErrorReporter {
        public void reportError(ErrorMessageType errorMessageType, String showTitle, String network) {
            CastErrorView errorView = new CastErrorView(getActivity());
            errorView.setCastErrorCallback(new CastStateListener() {
                @Override
                public void onChanged() {
                    resetOverlay();
                    waitForMediaInfo();
                    sendPlayRequest();
                }
            });
            errorView.showError(errorMessageType, castingCommon.getCastDeviceName(),
                    getString(R.string.blackout_channel_blacked_out, showTitle, network));
            playbackOverlay.errorContainer.removeAllViews();
            playbackOverlay.errorContainer.addView(errorView);
        }
    }
}
