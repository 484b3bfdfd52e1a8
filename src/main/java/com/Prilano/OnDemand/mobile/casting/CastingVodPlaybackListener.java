/*
 * Prepares VOD playback by first storing the current content's details in the shared casting state
 * and then handing control to the inherited VOD handling. The metadata comes from the presenter.
 * Its cast content type and discovery ID are resolved through CastingResolver and stored through
 * CastingCommon, so a cast session can describe the content.
 */
package com.Prilano.OnDemand.mobile.casting;

import com.Prilano.OnDemand.common.casting.CastingCommon;
import com.Prilano.OnDemand.common.casting.CastingResolver;
import com.Prilano.OnDemand.common.casting.enums.CastVideoType;
import com.Prilano.OnDemand.common.presenter.playback.InitializedPlaybackPresenterAbs;
import com.Prilano.OnDemand.common.presenter.playback.InitializedVODPlayerAndPlaybackEventsListenerImpl;
import com.Prilano.OnDemand.domain.usecase.playback.data.PlaybackMetaData;
import com.Prilano.OnDemand.domain.usecase.playback.data.VODPlaybackMetaData;

public final class CastingVodPlaybackListener extends InitializedVODPlayerAndPlaybackEventsListenerImpl {

    /**
     * Shared casting state that receives the content metadata; it is supplied by the caller.
     */
    private CastingCommon castingCommon;

    public CastingVodPlaybackListener(InitializedPlaybackPresenterAbs initializedPlaybackPresenter, CastingCommon castingCommon) {
        super(initializedPlaybackPresenter);
        this.castingCommon = castingCommon;
    }

    @Override
    public void onPlayerPrepared(boolean showPlayerState) {
        PlaybackMetaData playbackMetadata = initializedPlaybackPresenter.getPlaybackMetaData();
        // The content type resolved here is passed as the last argument of the metadata call.
        CastVideoType contentType = CastingResolver.getPlaybackMetadataContentType(playbackMetadata);
        // A discovery ID exists only for VODPlaybackMetaData, where it is taken from the asset;
        // any other metadata type passes null.
        String discoveryId = playbackMetadata instanceof VODPlaybackMetaData ? CastingResolver.getDiscoveryID(((VODPlaybackMetaData) playbackMetadata).asset) : null;

        //Set meta data for casting
        if (!initializedPlaybackPresenter.isShowRestartLookback()) {
            // No cast metadata is set while restart lookback is shown. On-demand content starts at
            // 0 and its duration goes from seconds to milliseconds, so 90 s becomes 90000.
            castingCommon.setMetaDataInformation(playbackMetadata.getContentMetaData().name,
                    playbackMetadata.getContentMetaData().getTitle(),
                    playbackMetadata.getContentMetaData().getDuration(),
                    playbackMetadata.getContentMetaData().getYear(),
                    playbackMetadata.getContentMetaData().primaryTag,
                    playbackMetadata.getImageProvider(),
                    discoveryId,
                    0L,
                    playbackMetadata.getContentMetaData().getDuration() * 1000L,
                    playbackMetadata.getContentMetaData().getDescription(),
                    contentType);
        }
        // The parent's prepare handling runs after the metadata is stored, and it still runs when
        // that step was skipped for restart lookback.
        super.onPlayerPrepared(showPlayerState);
    }
}
