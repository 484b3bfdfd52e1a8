/*
 * Pages between live channels on mobile, building each page as a mobile playback fragment. The
 * builder puts together the swipe list in the order previous, current, next, leaving out whichever
 * neighbour is null, and passes it with the current channel to the parent adapter. The fullScreen
 * and position values set on the builder are copied into the adapter and given unchanged to every
 * fragment it creates.
 */
package com.Prilano.OnDemand.mobile.view.adaptation;

import android.support.v4.app.FragmentManager;

import com.Prilano.OnDemand.common.controller.PlaybackFragment;
import com.Prilano.OnDemand.common.view.adaptation.PlaybackFragmentsViewPagerAdapter;
import com.Prilano.OnDemand.domain.usecase.playback.PlaybackRequestModel;
import com.Prilano.OnDemand.mobile.controller.playback.PlaybackFragmentMobile;

import java.util.ArrayList;
import java.util.List;

/**
 * ViewPager adapter for the Live channels on mobile.
 */
public final class LiveChannelPagerAdapter extends PlaybackFragmentsViewPagerAdapter {

    /**
     * Shared by all pages of this adapter.
     */
    private final boolean fullScreen;
    private final int position;

    @Override
    public PlaybackFragment createPlaybackFragment(final PlaybackRequestModel requestModel, final boolean hasDedicatedActivity) {
        return PlaybackFragmentMobile.newInstance(requestModel, hasDedicatedActivity, fullScreen, position);
    }

    /**
     * Private, so instances come only from the builder.
     */
    private LiveChannelPagerAdapter(final FragmentManager fragmentManager,
                                    final LiveChannelRequestModels beingPlayedChannelRequestModels,
                                    final List<LiveChannelRequestModels> allLiveChannels,
                                    final boolean showNavigationControls,
                                    final boolean fullScreen,
                                    final int position) {
        // The builder's hasDedicatedActivity value arrives here as showNavigationControls.
        super(fragmentManager, beingPlayedChannelRequestModels, allLiveChannels, showNavigationControls);
        this.fullScreen = fullScreen;
        this.position = position;
    }

    public static final class LiveChannelPagerBuilder extends PlaybackFragmentsViewPagerAdapterBuilder {
        /**
         * Public fields set directly before build; they default to false and 0 when left unset.
         */
        public boolean fullScreen;
        public int position;

        public LiveChannelPagerBuilder(final FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        @Override
        public PlaybackFragmentsViewPagerAdapter build() {
            // Example: with no previous channel and a next one the list is [current, next]; with
            // both neighbours it is [previous, current, next].
            final List<LiveChannelRequestModels> channelSwipeList = new ArrayList<>();

            if (previousLiveChannelRequestModels != null) {
                channelSwipeList.add(previousLiveChannelRequestModels);
            }
            // Added without a null check, so the current channel always takes a page.
            channelSwipeList.add(beingPlayedLiveChannelRequestModels);
            if (nextLiveChannelRequestModels != null) {
                channelSwipeList.add(nextLiveChannelRequestModels);
            }

            return new LiveChannelPagerAdapter(fragmentManager,
                    beingPlayedLiveChannelRequestModels,
                    channelSwipeList,
                    hasDedicatedActivity,
                    fullScreen,
                    position);
        }
    }
}
