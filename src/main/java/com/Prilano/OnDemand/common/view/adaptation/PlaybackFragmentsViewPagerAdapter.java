/*
 * Pages through a list of live channels in a fragment pager. Each channel is a playback request
 * paired with a sequential-channels request. Only the page whose pair equals the being-played pair
 * gets a real playback fragment, built by the subclass's createPlaybackFragment; every other page
 * is a blank Fragment. LiveChannelRequestModels supplies the value equality that picks that page.
 * The abstract builder collects the current, previous and next pairs plus the dedicated-activity
 * flag for a subclass's build().
 */
package com.Prilano.OnDemand.common.view.adaptation;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.Prilano.OnDemand.common.controller.PlaybackFragment;
import com.Prilano.OnDemand.domain.usecase.channel.GetSequentialLiveChannelsRequestModel;
import com.Prilano.OnDemand.domain.usecase.playback.PlaybackRequestModel;
import com.Prilano.infras.logging.Loggers;

import java.util.List;

public abstract class PlaybackFragmentsViewPagerAdapter extends FragmentStatePagerAdapter {

    /**
     * The list is held by reference, not copied, so it backs every position lookup and getCount.
     */
    private final List<LiveChannelRequestModels> allLiveChannelsRequestModels;
    /**
     * This is the one pair that gets a real playback fragment; it is matched with equals, not
     * identity.
     */
    private final LiveChannelRequestModels beingPlayedLiveChannelRequestModels;
    private final boolean hasDedicatedActivity;

    public PlaybackFragmentsViewPagerAdapter(final FragmentManager fragmentManager,
                                             final LiveChannelRequestModels beingPlayedLiveChannelRequestModels,
                                             final List<LiveChannelRequestModels> allLiveChannelsRequestModels,
                                             final boolean hasDedicatedActivity) {
        super(fragmentManager);
        this.beingPlayedLiveChannelRequestModels = beingPlayedLiveChannelRequestModels;
        this.allLiveChannelsRequestModels = allLiveChannelsRequestModels;
        this.hasDedicatedActivity = hasDedicatedActivity;
    }

    @Override
    public Fragment getItem(int position) {
        // position must be within 0 to size-1, or List.get throws IndexOutOfBoundsException.
        final LiveChannelRequestModels liveChannelRequestModel = allLiveChannelsRequestModels.get(position);
        final Fragment fragment;
        // This is value equality, so any entry equal to the being-played pair gets a playback
        // fragment even if it is a separate object. The automation line is logged each time the
        // pager creates that page.
        if(liveChannelRequestModel.equals(beingPlayedLiveChannelRequestModels)) {
            Loggers.logger.logAutomation("APP SWIPE CHANNEL");
            fragment = createPlaybackFragment(liveChannelRequestModel.playbackRequestModel, hasDedicatedActivity);
        } else {
            // Empty placeholder for pages that are not being played
            fragment = new Fragment();
        }
        return fragment;
    }

    /**
     * Subclasses build the concrete fragment, which receives only the playback half of the pair
     * and the flag given to the constructor.
     */
    public abstract PlaybackFragment createPlaybackFragment(PlaybackRequestModel playbackRequestModel,
                                                            boolean hasDedicatedActivity);

    @Override
    public int getCount() {
        return allLiveChannelsRequestModels.size();
    }

    public LiveChannelRequestModels getLiveChannelRequestModelsAtPosition(final int position) {
        return allLiveChannelsRequestModels.get(position);
    }

    /**
     * It uses the same test as getItem, so it is true exactly for the positions that got a
     * playback fragment.
     */
    public boolean isActivePlaybackFragmentInPosition(final int position) {
        return allLiveChannelsRequestModels.get(position).equals(beingPlayedLiveChannelRequestModels);
    }

    /**
     * Value type pairing the two request models that identify one live-channel page. Both fields
     * must be non-null, since equals and hashCode call methods on them.
     */
    public static class LiveChannelRequestModels {
        private PlaybackRequestModel playbackRequestModel;
        private GetSequentialLiveChannelsRequestModel getSequentialLiveChannelsRequestModel;

        public LiveChannelRequestModels(final PlaybackRequestModel playbackRequestModel,
                                        final GetSequentialLiveChannelsRequestModel getSequentialLiveChannelsRequestModel) {
            this.playbackRequestModel = playbackRequestModel;
            this.getSequentialLiveChannelsRequestModel = getSequentialLiveChannelsRequestModel;
        }

        public PlaybackRequestModel getPlaybackRequestModel() {
            return playbackRequestModel;
        }

        public GetSequentialLiveChannelsRequestModel getGetSequentialLiveChannelsRequestModel() {
            return getSequentialLiveChannelsRequestModel;
        }

        @Override
        public boolean equals(final Object that) {
            boolean isTheSame = false;
            if(that != null && that.getClass().isInstance(this)) {
                final LiveChannelRequestModels liveChannelRequestModels = (LiveChannelRequestModels)that;
                // The two are equal only when both request models are equal. The same playback
                // request with a different sequential request is a different page.
                isTheSame = liveChannelRequestModels.playbackRequestModel.equals(this.playbackRequestModel)
                        && liveChannelRequestModels.getSequentialLiveChannelsRequestModel.equals(this.getSequentialLiveChannelsRequestModel);
            }
            return isTheSame;
        }

        @Override
        public int hashCode() {
            // The hash is the sum of the two field hashes, consistent with equals because it uses
            // the same fields; hashes 10 and 5 give 15.
            return playbackRequestModel.hashCode() + getSequentialLiveChannelsRequestModel.hashCode();
        }
    }

    /**
     * Collects constructor inputs through public fields and chainable setters. build() is
     * abstract, so each subclass decides how the previous, current and next pairs are used.
     */
    public abstract static class PlaybackFragmentsViewPagerAdapterBuilder {

        /**
         * This is fixed at construction; the other fields stay null or false until set.
         */
        public final FragmentManager fragmentManager;
        public LiveChannelRequestModels beingPlayedLiveChannelRequestModels;
        public LiveChannelRequestModels previousLiveChannelRequestModels;
        public LiveChannelRequestModels nextLiveChannelRequestModels;
        public boolean hasDedicatedActivity;

        public PlaybackFragmentsViewPagerAdapterBuilder(final FragmentManager fragmentManager) {
            this.fragmentManager = fragmentManager;
        }

        public abstract PlaybackFragmentsViewPagerAdapter build();

        /**
         * Each setter stores its argument and returns this for chaining, and setting twice keeps
         * the last value.
         */
        public PlaybackFragmentsViewPagerAdapterBuilder setBeingPlayedLiveChannelRequestModels(final LiveChannelRequestModels beingPlayedLiveChannelRequestModels) {
            this.beingPlayedLiveChannelRequestModels = beingPlayedLiveChannelRequestModels;
            return this;
        }

        public PlaybackFragmentsViewPagerAdapterBuilder setPreviousLiveChannelsRequestModels(final LiveChannelRequestModels previousLiveChannelRequestModels) {
            this.previousLiveChannelRequestModels = previousLiveChannelRequestModels;
            return this;
        }

        public PlaybackFragmentsViewPagerAdapterBuilder setNextLiveChannelsRequestModels(final LiveChannelRequestModels nextLiveChannelRequestModels) {
            this.nextLiveChannelRequestModels = nextLiveChannelRequestModels;
            return this;
        }

        public PlaybackFragmentsViewPagerAdapterBuilder setHasDedicatedActivity(final boolean hasDedicatedActivity) {
            this.hasDedicatedActivity = hasDedicatedActivity;
            return this;
        }
    }
}
