/*
 * Drives a ViewPager of playback fragments for live channels so the user can swipe to a previous
 * or next channel. A caller first names the channel being played with updateLiveChannelToPlay,
 * which starts a fresh adapter builder. Then one of the updateNext, updatePrevious, updateBoth or
 * updateNoSequential methods adds neighbours, builds the adapter and installs it on the pager.
 * Page selections come back through the pager listener, and a selected page that is not the active
 * playback fragment is reported to the LiveChannelOnFocusListener with its request models.
 * Subclasses supply the concrete builder through createPlaybackFragmentsViewPagerAdapterBuilder.
 */
package com.Prilano.OnDemand.common.view.binder;

import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;

import com.Prilano.OnDemand.common.controller.SwipeablePlaybackFragment;
import com.Prilano.OnDemand.common.view.adaptation.PlaybackFragmentsViewPagerAdapter;
import com.Prilano.OnDemand.common.view.adaptation.PlaybackFragmentsViewPagerAdapter.LiveChannelRequestModels;
import com.Prilano.OnDemand.domain.usecase.channel.GetSequentialLiveChannelsRequestModel;
import com.Prilano.OnDemand.domain.usecase.channel.data.LiveChannelResponseModel;
import com.Prilano.OnDemand.domain.usecase.playback.PlaybackRequestModel;

public abstract class SwipeablePlayerViewBinderAbs implements SwipeablePlayerViewBinder {

    private final SwipeablePlaybackFragment swipeablePlaybackFragment;
    private final ViewPager playbackFragmentsViewPager;
    /**
     * Replaced on every updateLiveChannelToPlay call, so neighbours set before that call are
     * dropped; the other update methods add to whichever builder is current.
     */
    private PlaybackFragmentsViewPagerAdapter.PlaybackFragmentsViewPagerAdapterBuilder playbackFragmentsViewPagerAdapterBuilder;
    /**
     * Null until one of the update methods builds an adapter; handleViewPagerPageSelection and
     * swipePlaybackToTheRight read it without a check, so they rely on a build having happened.
     */
    private PlaybackFragmentsViewPagerAdapter playbackFragmentsViewPagerAdapter;
    private final LiveChannelOnFocusListener liveChannelOnFocusListener;

    /**
     * Page index selected after an adapter with a previous channel is installed, instead of the
     * page a newly set adapter starts on.
     */
    private static final int PLAYBACK_FRAGMENT_WITH_PREVIOUS_SEQUENTIAL_LIVE_CHANNEL_POSITION = 1;

    public SwipeablePlayerViewBinderAbs(SwipeablePlaybackFragment swipeablePlaybackFragment,
                                        ViewPager playbackFragmentsViewPager,
                                        LiveChannelOnFocusListener liveChannelOnFocusListener) {

        this.swipeablePlaybackFragment = swipeablePlaybackFragment;
        this.playbackFragmentsViewPager = playbackFragmentsViewPager;
        // Field initialisers run before the constructor body, so the listener registered here is
        // already assigned.
        playbackFragmentsViewPager.addOnPageChangeListener(playbackFragmentsViewPagerOnPageChangeListener);
        // A builder is made here as well, so the update methods have one even if
        // updateLiveChannelToPlay was never called; it gets the fragment's child fragment manager,
        // so the pager's fragments are children of that fragment.
        this.playbackFragmentsViewPagerAdapterBuilder = createPlaybackFragmentsViewPagerAdapterBuilder(swipeablePlaybackFragment.getChildFragmentManager());
        this.liveChannelOnFocusListener = liveChannelOnFocusListener;
    }

    /**
     * Called from the constructor before any subclass field is assigned, and again on each
     * updateLiveChannelToPlay, so implementations should not depend on their own instance state.
     */
    protected abstract PlaybackFragmentsViewPagerAdapter.PlaybackFragmentsViewPagerAdapterBuilder createPlaybackFragmentsViewPagerAdapterBuilder(FragmentManager fragmentManager);

    private final ViewPager.OnPageChangeListener playbackFragmentsViewPagerOnPageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // do nothing
        }

        @Override
        public final void onPageScrollStateChanged(int state) {
            // do nothing
        }

        // Only this callback acts: it forwards the position. The other two ignore their
        // arguments.
        @Override
        public final void onPageSelected(int position) {
            handleViewPagerPageSelection(position);
        }
    };

    public void handleViewPagerPageSelection(int position) {
        // Selecting the page of the fragment that is already playing reports nothing, so returning
        // to it after a swipe does not request the same channel again.
        if (!playbackFragmentsViewPagerAdapter.isActivePlaybackFragmentInPosition(position)) {
            LiveChannelRequestModels liveChannelRequestModel = playbackFragmentsViewPagerAdapter.getLiveChannelRequestModelsAtPosition(position);
            liveChannelOnFocusListener.onLiveChannelFocused(liveChannelRequestModel.getPlaybackRequestModel(), liveChannelRequestModel.getGetSequentialLiveChannelsRequestModel());
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void updateLiveChannelToPlay(PlaybackRequestModel playbackRequestModel, GetSequentialLiveChannelsRequestModel getSequentialLiveChannelRequestModel, boolean hasDedicatedActivity) {
        LiveChannelRequestModels liveChannel = new LiveChannelRequestModels(playbackRequestModel, getSequentialLiveChannelRequestModel);

        // A new builder each time, so a previous or next channel set for the last played channel
        // does not carry into the next adapter.
        playbackFragmentsViewPagerAdapterBuilder = createPlaybackFragmentsViewPagerAdapterBuilder(swipeablePlaybackFragment.getChildFragmentManager());
        playbackFragmentsViewPagerAdapterBuilder.setBeingPlayedLiveChannelRequestModels(liveChannel);
        playbackFragmentsViewPagerAdapterBuilder.setHasDedicatedActivity(hasDedicatedActivity);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void updateNextLiveChannel(LiveChannelResponseModel liveChannelResponseModel) {
        LiveChannelRequestModels liveChannel = new LiveChannelRequestModels(liveChannelResponseModel.getPlaybackRequest(), liveChannelResponseModel.getSequentialRequest());
        playbackFragmentsViewPagerAdapterBuilder.setNextLiveChannelsRequestModels(liveChannel);
        // No setCurrentItem follows, unlike the methods that add a previous channel, so the pager
        // keeps the page a newly set adapter starts on.
        playbackFragmentsViewPagerAdapter = playbackFragmentsViewPagerAdapterBuilder.build();

        playbackFragmentsViewPager.setAdapter(playbackFragmentsViewPagerAdapter);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void updateBothSequentialLiveChannel(LiveChannelResponseModel previousResponseModel, LiveChannelResponseModel nextResponseModel) {
        LiveChannelRequestModels previousLiveChannelRequestModelsChannel = new LiveChannelRequestModels(previousResponseModel.getPlaybackRequest(), previousResponseModel.getSequentialRequest());
        LiveChannelRequestModels nextLiveChannelRequestModelsChannel= new LiveChannelRequestModels(nextResponseModel.getPlaybackRequest(), nextResponseModel.getSequentialRequest());
        playbackFragmentsViewPagerAdapterBuilder.setPreviousLiveChannelsRequestModels(previousLiveChannelRequestModelsChannel );
        playbackFragmentsViewPagerAdapterBuilder.setNextLiveChannelsRequestModels(nextLiveChannelRequestModelsChannel);

        // Both neighbours go into one build, so the adapter is replaced once rather than twice.
        playbackFragmentsViewPagerAdapter = playbackFragmentsViewPagerAdapterBuilder.build();
        playbackFragmentsViewPager.setAdapter(playbackFragmentsViewPagerAdapter);
        //Need to set PLAYBACK_FRAGMENT_WITH_PREVIOUS_SEQUENTIAL_LIVE_CHANNEL_POSITION to set this page as current one.
        playbackFragmentsViewPager.setCurrentItem(PLAYBACK_FRAGMENT_WITH_PREVIOUS_SEQUENTIAL_LIVE_CHANNEL_POSITION);



    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void updatePreviousLiveChannel(LiveChannelResponseModel liveChannelResponseModel) {
        LiveChannelRequestModels liveChannel = new LiveChannelRequestModels(liveChannelResponseModel.getPlaybackRequest(), liveChannelResponseModel.getSequentialRequest());
        playbackFragmentsViewPagerAdapterBuilder.setPreviousLiveChannelsRequestModels(liveChannel);
        playbackFragmentsViewPagerAdapter = playbackFragmentsViewPagerAdapterBuilder.build();

        playbackFragmentsViewPager.setAdapter(playbackFragmentsViewPagerAdapter);
        playbackFragmentsViewPager.setCurrentItem(PLAYBACK_FRAGMENT_WITH_PREVIOUS_SEQUENTIAL_LIVE_CHANNEL_POSITION);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void updateNoSequentialLiveChannels() {
        // Builds with no neighbours added since the builder was last replaced, leaving only what
        // updateLiveChannelToPlay set.
        playbackFragmentsViewPagerAdapter = playbackFragmentsViewPagerAdapterBuilder.build();
        playbackFragmentsViewPager.setAdapter(playbackFragmentsViewPagerAdapter);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void swipePlaybackToTheRight() {
        int adapterCount = playbackFragmentsViewPagerAdapter.getCount();
        int currentPosition = playbackFragmentsViewPager.getCurrentItem();
        // Stops at the last page: with 3 pages and current 2, 2 < 2 fails and nothing moves; from
        // 1 it moves to 2.
        if (currentPosition < adapterCount - 1) {
            playbackFragmentsViewPager.setCurrentItem(currentPosition + 1);
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void swipePlaybackToTheLeft() {
        int currentPosition = playbackFragmentsViewPager.getCurrentItem();
        // Page 0 is the lower bound, so a left swipe there is ignored.
        if (currentPosition > 0) {
            playbackFragmentsViewPager.setCurrentItem(currentPosition - 1);
        }
    }
}
