/*
 * Mobile presenter for the channel details screen that turns live program playbacks into
 * navigation. Playing a channel opens the swipeable playback activity with the playback request
 * and the channel sequence. Opening a program's details first maps the program kind to a metadata
 * object, then starts the live program details activity. Both paths start activities through the
 * fragment held by the common base presenter, so that fragment must be attached to an activity
 * when they run.
 */
package com.Prilano.OnDemand.mobile.presenter;

import android.content.Intent;
import android.support.v4.app.Fragment;

import com.Prilano.OnDemand.common.presenter.ChannelDetailsPresenter;
import com.Prilano.OnDemand.common.view.binder.ChannelDetailsViewBinder;
import com.Prilano.OnDemand.domain.data.playback.LivePlaybackVisitor;
import com.Prilano.OnDemand.domain.data.playback.LiveProgramEpisodePlayback;
import com.Prilano.OnDemand.domain.data.playback.LiveProgramEventPlayback;
import com.Prilano.OnDemand.domain.data.playback.LiveProgramMoviePlayback;
import com.Prilano.OnDemand.domain.data.playback.LiveProgramPlayback;
import com.Prilano.OnDemand.domain.data.playback.LiveUnknownProgramPlayback;
import com.Prilano.OnDemand.domain.usecase.playback.data.ContentMetaData;
import com.Prilano.OnDemand.domain.usecase.playback.data.EpisodeMetaData;
import com.Prilano.OnDemand.domain.usecase.playback.data.EventMetaData;
import com.Prilano.OnDemand.domain.usecase.playback.data.MovieMetaData;
import com.Prilano.OnDemand.domain.usecase.provider.UseCaseLocator;
import com.Prilano.OnDemand.mobile.controller.playback.SwipeablePlaybackActivityMobile;
import com.Prilano.OnDemand.mobile.controller.programs.LiveProgramDetailsActivityMobile;
import com.Prilano.infras.logging.Logger;
import com.Prilano.infras.logging.Loggers;

public final class ChannelDetailsMobilePresenter extends ChannelDetailsPresenter {
    private final Logger logger = Loggers.logger;

    public ChannelDetailsMobilePresenter(Fragment fragment, UseCaseLocator useCaseLocator, ChannelDetailsViewBinder binder) {
        super(fragment, useCaseLocator, binder);
    }

    @Override
    public final void playLiveChannel(LiveProgramPlayback playback) {
        // The intent carries the sequential channels along with the playback request. When the
        // factory returns null, no activity starts and nothing is logged.
        Intent intent = SwipeablePlaybackActivityMobile.createIntent(this.fragment.getActivity(), playback.getPlaybackRequest(), playback.getSequentialChannels());
        if(intent != null) {
            this.fragment.startActivity(intent);
        }

    }

    @Override
    public final void launchLiveProgramDetailActivity(LiveProgramPlayback playback, boolean subscriptionRequired) {
        // The visitor dispatches on the concrete playback kind. Episodes, events and movies each
        // get a metadata object of the matching subtype, and an unknown program yields null.
        ContentMetaData metaData = playback.accept(new LivePlaybackVisitor<ContentMetaData>() {
            @Override
            public final ContentMetaData visitEpisode(LiveProgramEpisodePlayback episode) {
                return (new EpisodeMetaData.EpisodeMetaDataBuilder()).build();
            }

            @Override
            public final ContentMetaData visitEvent(LiveProgramEventPlayback event) {
                return (new EventMetaData.EventMetaDataBuilder()).build();
            }

            @Override
            public final ContentMetaData visitMovie(LiveProgramMoviePlayback movie) {
                return (new MovieMetaData.MovieMetaDataBuilder()).build();
            }

            @Override
            public final ContentMetaData visitUnknown(LiveUnknownProgramPlayback unknown) {
                return null;
            }
        });
        // Null metadata means the program kind is unknown, so only an info line is logged and no
        // screen opens.
        if(metaData == null) {
            this.logger.info("ChannelDetailsMobilePresenter", "Unknown Program, can\'t open details activity.");
        } else {
            // The channel id, end time, metadata and the caller's subscription flag go into the
            // intent unchanged, while the start time is passed with 5 added.
            Intent intent = LiveProgramDetailsActivityMobile.createIntent(playback.getChannelId(), this.fragment.getActivity(), playback.getStartTime() + 5L, playback.getEndTime(), metaData, subscriptionRequired);
            this.fragment.startActivity(intent);
        }

    }
}
