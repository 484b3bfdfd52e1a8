/*
 * Builds an EpisodeSelectionListener that, when an episode is picked, first gives the episode's
 * metadata and playback request to the given CastingCommon and then launches the mobile playback
 * screen for it. The casting setup and the launch intent both use the same playback request from
 * the episode. The context passed in here is also the one that starts the activity.
 */
package com.Prilano.OnDemand.mobile.view.adaptation;

import android.content.Context;
import android.content.Intent;

import com.Prilano.OnDemand.common.casting.CastingCommon;
import com.Prilano.OnDemand.common.casting.CastingResolver;
import com.Prilano.OnDemand.common.casting.enums.CastVideoType;
import com.Prilano.OnDemand.domain.usecase.tvseries.data.VODTVSeriesEpisodeResponseModel;
import com.Prilano.OnDemand.mobile.controller.playback.PlaybackActivityMobile;

/**
 * Episode Selection (play) Listener factory.
 */
public final class EpisodeListenerFactory {

    /**
     * Create a listener with provided Context and Casting Manager.
     */
    public static EpisodeSelectionListener createListener(final Context context,
                                                          final CastingCommon castingCommon) {
        // The anonymous listener captures context and castingCommon, so it keeps both reachable
        // for as long as the listener itself is held.
        return new EpisodeSelectionListener() {
            @Override
            public void onEpisodeSelected(final VODTVSeriesEpisodeResponseModel episode) {

                long contentPosition = episode.getBookmarkPosition();

                // The duration is converted from seconds to milliseconds, so an episode of 1320 s
                // is passed as 1320000. The bookmark position read above is passed as the content
                // position.
                castingCommon.setMetaDataInformation(episode.getSubtitle(),
                        episode.getTitle(),
                        episode.getSeasonNumber(),
                        episode.getEpisodeNumber(),
                        null,
                        episode.getBackgroundURLProvider(),
                        episode.getDescription(),
                        episode.getDurationSeconds() * 1000,
                        contentPosition,
                        CastingResolver.getDiscoveryID(episode
                                .getEpisodeId()),
                        CastVideoType.TV_SHOW);

                castingCommon.setVideoRequestModel(episode.
                        getPlaybackRequest(), 0L);
                Intent launchIntent =
                        PlaybackActivityMobile.createIntent(context, episode
                                        .getPlaybackRequest(),
                                episode.getBookmarkRequestBuilder());

                // createIntent may return null. In that case nothing is started, but the casting
                // metadata and request set above stay in place.
                if (launchIntent != null) {
                    context.startActivity(launchIntent);
                }
            }
        };
    }
}
