/*
 * Mobile presenter for the program guide that turns guide actions into events or screen launches.
 * Switching the live channel posts a swipeable-playback event on the event bus instead of starting
 * an activity. Program details and channel details each start an activity from the fragment. For
 * program details, the program kind is first mapped to a metadata subtype, then the first entry in
 * the base presenter's channel map for that channel supplies the subscription and
 * content-restriction values.
 */
package com.Prilano.OnDemand.mobile.presenter;

import android.content.Intent;
import android.support.v4.app.Fragment;

import com.Prilano.OnDemand.common.event.PlaySwipeableLiveChannelEvent;
import com.Prilano.OnDemand.common.guide.GuideChannel;
import com.Prilano.OnDemand.common.presenter.GuidePresenter;
import com.Prilano.OnDemand.common.utils.ContentRestrictionValidator;
import com.Prilano.OnDemand.common.view.binder.GuideViewBinder;
import com.Prilano.OnDemand.domain.data.playback.LivePlaybackVisitor;
import com.Prilano.OnDemand.domain.data.playback.LiveProgramEpisodePlayback;
import com.Prilano.OnDemand.domain.data.playback.LiveProgramEventPlayback;
import com.Prilano.OnDemand.domain.data.playback.LiveProgramMoviePlayback;
import com.Prilano.OnDemand.domain.data.playback.LiveProgramPlayback;
import com.Prilano.OnDemand.domain.data.playback.LiveUnknownProgramPlayback;
import com.Prilano.OnDemand.domain.service.ImageURLProvider;
import com.Prilano.OnDemand.domain.usecase.channel.GetSequentialLiveChannelsRequestModel;
import com.Prilano.OnDemand.domain.usecase.channeldetails.GetChannelDetailsRequestModel;
import com.Prilano.OnDemand.domain.usecase.playback.PlaybackRequestModel;
import com.Prilano.OnDemand.domain.usecase.playback.data.ContentMetaData;
import com.Prilano.OnDemand.domain.usecase.playback.data.EpisodeMetaData;
import com.Prilano.OnDemand.domain.usecase.playback.data.EventMetaData;
import com.Prilano.OnDemand.domain.usecase.playback.data.MovieMetaData;
import com.Prilano.OnDemand.domain.usecase.provider.UseCaseLocator;
import com.Prilano.OnDemand.mobile.controller.channeldetails.ChannelDetailsActivity;
import com.Prilano.OnDemand.mobile.controller.programs.LiveProgramDetailsActivityMobile;
import com.Prilano.infras.events.EventBus;
import com.Prilano.infras.logging.Logger;
import com.Prilano.infras.logging.Loggers;

public final class GuideMobilePresenter extends GuidePresenter {
    private final Logger logger = Loggers.logger;

    public GuideMobilePresenter(Fragment fragment, UseCaseLocator useCaseLocator, GuideViewBinder binder, EventBus eventBus) {
        super(fragment, useCaseLocator, binder, eventBus);
    }

    @Override
    public final void switchLiveChannel(PlaybackRequestModel playbackRequest, GetSequentialLiveChannelsRequestModel sequentialRequest) {
        // Listeners of PlaySwipeableLiveChannelEvent decide how playback happens. The playback
        // request and the sequential-channel request travel unchanged.
        this.eventBus.notifyListeners(PlaySwipeableLiveChannelEvent.class, new PlaySwipeableLiveChannelEvent(playbackRequest, sequentialRequest));
    }

    @Override
    public final void switchLiveProgramDetailActivity(LiveProgramPlayback playback, boolean subscriptionRequired) {
        // Same mapping as in the channel details presenter: episode, event and movie give their
        // metadata subtype, and unknown gives null.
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
        // Null metadata marks an unknown program, so the method only logs and opens nothing.
        if(metaData == null) {
            this.logger.info("GuideMobilePresenter", "can\'t open live program details activity for unknown program.");
        } else {
            // Precondition: channelsMap must hold a non-empty list for this channel id, or the
            // lookup throws. Only the first entry is used, both for the restriction check and for
            // the subscription flag.
            int contentRestriction = ContentRestrictionValidator.checkForContentRestriction(this.channelsMap.get(playback.getChannelId()).get(0));
            // Subscription status is read from that first channel entry. The start time is passed
            // with 5 added, and the extra true and the restriction value go to this longer
            // createIntent form.
            Intent intent = LiveProgramDetailsActivityMobile.createIntent(playback.getChannelId(), this.fragment.getActivity(), playback.getStartTime() + 5L, playback.getEndTime(), metaData, this.channelsMap.get(playback.getChannelId()).get(0).isSubscriptionRequried(), true, contentRestriction);
            this.fragment.startActivity(intent);
        }

    }

    @Override
    public final void launchChannelDetails(ImageURLProvider provider, GetChannelDetailsRequestModel model, GuideChannel channel) {
        // The image provider, request model and guide channel are handed to the channel details
        // activity's factory, which builds the intent.
        this.fragment.startActivity(ChannelDetailsActivity.newIntent(this.fragment.getActivity(), provider, model, channel));
    }

}
