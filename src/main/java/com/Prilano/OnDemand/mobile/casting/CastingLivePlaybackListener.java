/*
 * Handles the player-prepared event for live playback. While this device is the primary sender of
 * a live (non-VOD) cast, it sends playback to the cast session instead of preparing the local
 * player. In every other case it falls back to the inherited live handling, which is built from
 * the presenter and the live start and end times given to the constructor.
 */
package com.Prilano.OnDemand.mobile.casting;

import android.content.Context;

import com.Prilano.OnDemand.common.casting.CastingCommon;
import com.Prilano.OnDemand.common.casting.enums.CastState;
import com.Prilano.OnDemand.common.presenter.playback.InitializedLivePlayerAndPlaybackEventsListenerImpl;
import com.Prilano.OnDemand.common.presenter.playback.InitializedPlaybackPresenterAbs;
import com.Prilano.OnDemand.domain.usecase.playback.data.NBCLivePlaybackData;
import com.Prilano.OnDemand.mobile.controller.casting.CastingPresenter;

public final class CastingLivePlaybackListener extends InitializedLivePlayerAndPlaybackEventsListenerImpl {
    /**
     * Shared casting state that is queried to decide whether preparation goes to the cast session.
     */
    private CastingCommon castingCommon;

    public CastingLivePlaybackListener(InitializedPlaybackPresenterAbs initializedPlaybackPresenter, long liveStartTimeMillis, long liveEndTimeMillis, CastingCommon castingCommon) {
        super(initializedPlaybackPresenter, liveStartTimeMillis, liveEndTimeMillis);
        this.castingCommon = castingCommon;
    }

    @Override
    public void onPlayerPrepared(boolean showPlayerState) {
        initializedPlaybackPresenter.getPlaybackMetaData();
        if (castingCommon.isCasting()) {
            // Only a live cast owned by this device takes the cast path; a VOD cast or a secondary
            // device leaves preparation to the parent.
            if (!castingCommon.isCurrentCastShowVOD() && castingCommon.isPrimaryCastDevice()) {
                // NBC live data is handed over as a PLAYING cast state; other data refreshes the
                // cast metadata and player UI before the shared cast presenter resumes playback.
                if (initializedPlaybackPresenter.getPlaybackData() instanceof NBCLivePlaybackData) {
                    initializedPlaybackPresenter.handlePlaybackForCastedVideo(CastState.PLAYING);
                } else {
                    initializedPlaybackPresenter.updateCastCandidateMetadata();
                    initializedPlaybackPresenter.updatePlayerUIForCasting();
                    CastingPresenter.getInstance((Context) null).resumePlayback();
                }
            } else super.onPlayerPrepared(showPlayerState);
        } else super.onPlayerPrepared(showPlayerState);
    }
}
