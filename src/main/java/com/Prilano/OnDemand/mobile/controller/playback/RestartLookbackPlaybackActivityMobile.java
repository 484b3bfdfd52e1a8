/*
 * Variant of the playback activity for restarted or lookback programs. Its static intent builders
 * store casting metadata, using a duration, resource type and start time derived from the
 * streaming-method data. They then return either a cast intent or one carrying the request, the
 * streaming data and a live-button flag. onCreate reads those extras before calling the parent's
 * onCreate, because the parent then calls the overridden resolveContentType and
 * createPlaybackFragment, and both use that data. Back presses go first to the fragment, then to
 * an exit confirmation for restarted content.
 */
package com.Prilano.OnDemand.mobile.controller.playback;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.Prilano.OnDemand.common.casting.CastingCommon;
import com.Prilano.OnDemand.common.casting.CastingMetadata;
import com.Prilano.OnDemand.common.casting.CastingResolver;
import com.Prilano.OnDemand.common.di.CommonDependenciesProviderSupplier;
import com.Prilano.OnDemand.domain.usecase.bookmarks.SetBookmarkRequestModel;
import com.Prilano.OnDemand.domain.usecase.playback.PlaybackRequestModel;
import com.Prilano.OnDemand.domain.usecase.playback.streamingmethod.GetLookbackStreamingMethodDataRequestModel;
import com.Prilano.OnDemand.domain.usecase.playback.streamingmethod.GetRestartStreamingMethodDataRequestModel;
import com.Prilano.OnDemand.domain.usecase.playback.streamingmethod.GetStreamingMethodDataRequestModel;
import com.Prilano.OnDemand.domain.usecase.playback.streamingmethod.StreamingMethodRequestVisitor;
import com.Prilano.OnDemand.mobile.controller.casting.CastingPresenter;
import com.Prilano.OnDemand.mobile.view.ExitConfirmationDialog;

public class RestartLookbackPlaybackActivityMobile extends PlaybackActivityMobile {

    private boolean restartContent;
    private boolean startLiveFromRestart;
    private GetStreamingMethodDataRequestModel streamingMethodData;
    private static final CastingCommon castingCommon = CommonDependenciesProviderSupplier.PROVIDER
            .getCastingCommon();

    /**
     * Uses the EPG schedule id already held in the shared casting state.
     */
    public static Intent createRestartIntent(Context context, PlaybackRequestModel playbackRequestModel,
            GetStreamingMethodDataRequestModel streamingMethodData, boolean shouldShowLiveButton) {
        return createRestartIntentForEpg(context, playbackRequestModel,
                castingCommon.getEpgIDForRestartShow(),
                streamingMethodData, shouldShowLiveButton);
    }

    public static Intent createRestartIntentForEpg(Context context, PlaybackRequestModel playbackRequestModel,
            String epgID,
            GetStreamingMethodDataRequestModel streamingMethodData, boolean shouldShowLiveButton) {
        Intent intent = null;
        // Unlike the parent's builder, duration, resource type and start time come from the
        // streaming-method data rather than from the metadata. The EPG id is stored only when
        // metadata exists.
        CastingMetadata castingMetadata = CastingResolver.getCastingMetadata(playbackRequestModel);
        if (castingMetadata != null) {
            castingCommon.setMetaDataInformation(castingMetadata.getTitle(),
                    castingMetadata.getEpisodeName(),
                    castingMetadata.getSeasonNumber(),
                    castingMetadata.getEpisodeNumber(),
                    castingMetadata.getNetworkName(),
                    castingMetadata.getImageURLProvider(),
                    castingMetadata.getLongDescription(),
                    CastingResolver.getDurationForRestartLookback(streamingMethodData),
                    castingMetadata.getProgress(), castingMetadata.getDiscoveryID(),
                    CastingResolver.getResourceTypeForRestartLookback(streamingMethodData));
            castingCommon.setVideoRequestModel(playbackRequestModel,
                    CastingResolver.getStartTimeForRestartLookback(streamingMethodData));
            castingCommon.setEpgScheduleID(epgID);

        }

        if (CastingPresenter.getInstance(null).isCasting()) {
            CastingPresenter.getInstance(null).resumePlayback();
            // Passes true for the flag the parent's builder sets to false.
            intent = CastingPresenter.getInstance(null).createCastIntent(context, true);
        } else {
            // No bookmark builder is added here, so the fragment is built without one.
            intent = new Intent(context, RestartLookbackPlaybackActivityMobile.class);
            intent.putExtra("PlaybackActivityMobile:PlaybackRequestModel", playbackRequestModel);
            intent.putExtra("HAS_DEDICATED_ACTIVITY", true);
            intent.putExtra("RESTART_LOOKBACK_STREAMING_METHOD_DATA_REQUEST_MODEL", streamingMethodData);
            // Stored under a key about starting live playback, and read back in onCreate as
            // startLiveFromRestart.
            intent.putExtra("SHOULD_START_LIVE_PLAYBACK_FROM_RESTARTED_PROGRAM", shouldShowLiveButton);
        }
        return intent;
    }

    @Override
    public final void showOverlay() {
        setOverlayVisible(true);
    }

    @Override
    protected final PlaybackFragmentMobile createPlaybackFragment(PlaybackRequestModel playbackRequestModel,
            SetBookmarkRequestModel.SetBookmarkRequestModelBuilder setBookmarkRequestModelBuilder,
            boolean hasDedicatedActivity, PlaybackActivityMobile.PlaybackContentType contentType) {

        // Ignores the bookmark builder and passes the streaming data and live flag that onCreate
        // read before this is called.
        return RestartLookbackPlaybackFragment.newInstance(streamingMethodData, playbackRequestModel,
                hasDedicatedActivity, startLiveFromRestart, contentType);
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        // These fields must be set before super.onCreate, which calls resolveContentType and
        // createPlaybackFragment; both read streamingMethodData.
        dedicatedToolbar = true;
        streamingMethodData = (GetStreamingMethodDataRequestModel) getIntent().getSerializableExtra(
                "RESTART_LOOKBACK_STREAMING_METHOD_DATA_REQUEST_MODEL");
        startLiveFromRestart = getIntent().getBooleanExtra("SHOULD_START_LIVE_PLAYBACK_FROM_RESTARTED_PROGRAM",
                false);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected final PlaybackContentType resolveContentType(PlaybackRequestModel playbackRequestModel) {
        // Ignores the request and visits streamingMethodData, which must be non-null. As a side
        // effect it sets restartContent, which onBackPressed reads: true only for restart, false
        // for lookback and empty.
        return streamingMethodData.accept(new StreamingMethodRequestVisitor<PlaybackContentType>() {
            @Override
            public PlaybackContentType visitEmpty() {
                restartContent = false;
                return PlaybackContentType.UNKNOWN;
            }

            @Override
            public PlaybackContentType visitLookback(GetLookbackStreamingMethodDataRequestModel streamingMethod) {
                restartContent = false;
                return PlaybackContentType.LOOKBACK_CONTENT;
            }

            @Override
            public PlaybackContentType visitRestart(GetRestartStreamingMethodDataRequestModel streamingMethod) {
                restartContent = true;
                return PlaybackContentType.RESTART_CONTENT;
            }
        });
    }

    @Override
    public void onBackPressed() {
        // A press the fragment consumes ends here.
        if (playbackFragment != null && playbackFragment.onBackPressed()) {
            return;
        }
        // For restarted content, leaving asks for confirmation through a dialog. Lookback, unknown
        // content or no fragment falls back to the parent's handling.
        if (playbackFragment != null && restartContent) {
            ExitConfirmationDialog.newInstance(this, true).show(getSupportFragmentManager(),
                    "RestartLookbackPlaybackActivityMobile");
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected final void onBackToLive() {
        // Reached from the parent's menu handling; does nothing until a fragment exists.
        if (playbackFragment != null) {
            playbackFragment.onBackToLivePressed();
        }
    }
}
