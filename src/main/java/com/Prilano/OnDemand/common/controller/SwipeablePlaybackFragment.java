/*
 * Shows live channels in a ViewPager and hands channel changes to a SwipeablePlaybackPresenter.
 * onCreateView builds the pager, the subclass's view binder and the presenter; onActivityCreated
 * reads the arguments and plays the first channel. After that, the binder's focus listener and the
 * two swipe methods drive the presenter, and every play request carries the hasDedicatedActivity
 * flag from the arguments.
 */
package com.Prilano.OnDemand.common.controller;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.Prilano.OnDemand.common.di.CommonDependenciesProviderSupplier;
import com.Prilano.OnDemand.common.presenter.SwipeablePlaybackPresenter;
import com.Prilano.OnDemand.common.presenter.SwipeablePlaybackPresenterImpl;
import com.Prilano.OnDemand.common.view.binder.SwipeablePlayerViewBinder;
import com.Prilano.OnDemand.common.view.binder.SwipeablePlayerViewBinderAbs;
import com.Prilano.OnDemand.domain.usecase.channel.GetSequentialLiveChannelsRequestModel;
import com.Prilano.OnDemand.domain.usecase.playback.PlaybackRequestModel;
import com.Prilano.infras.events.EventBus;

/**
 * Screen that plays a live channel in a pager: the channels before and after it are the pages a
 * swipe reaches, and the page that comes to rest starts playing its channel.
 */
public abstract class SwipeablePlaybackFragment extends Fragment implements View.OnTouchListener {

    /**
     * The request key differs from the one PlaybackFragment uses, so the two bundles do not share
     * that entry; bundles for this screen come from createBundle.
     */
    private static final String PLAYBACK_REQUEST_MODEL = "SWIPEABLE_PLAYBACK_REQUEST_MODEL";
    private static final String SEQUENTIAL_LIVE_CHANNELS_REQUEST_MODEL = "SEQUENTIAL_LIVE_CHANNELS_REQUEST_MODEL";
    private static final String HAS_DEDICATED_ACTIVITY = "HAS_DEDICATED_ACTIVITY";

    /**
     * Read from the process-wide provider when the fragment is constructed.
     */
    protected final EventBus eventBus = CommonDependenciesProviderSupplier.PROVIDER.getEventBus();

    /** The user allowed playback on the mobile network once, for this screen. */
    protected boolean singleTimeCellularStreamingPermissionAllowed;

    /**
     * Created in onCreateView; the focus listener, onActivityCreated and the swipe methods use it
     * without a null check, so they depend on the view having been created.
     */
    private SwipeablePlaybackPresenter swipeablePlaybackPresenter;
    private boolean hasDedicatedActivity;

    /**
     * The binder calls this when a page gains focus, passing the channel to play and the request
     * for its neighbours; the flag read from the arguments goes along.
     */
    private final SwipeablePlayerViewBinder.LiveChannelOnFocusListener liveChannelOnFocusListener = new SwipeablePlayerViewBinder.LiveChannelOnFocusListener() {
        @Override
        public void onLiveChannelFocused(PlaybackRequestModel playbackToView, GetSequentialLiveChannelsRequestModel getSequentialLiveChannelsRequestModel) {
            swipeablePlaybackPresenter.playSwipeableLiveChannel(playbackToView, getSequentialLiveChannelsRequestModel, hasDedicatedActivity);
        }
    };

    public static Bundle createBundle(PlaybackRequestModel playbackRequestModel,
                                      GetSequentialLiveChannelsRequestModel getSequentialLiveChannelsRequestModel,
                                      boolean hasDedicatedActivity) {
        Bundle bundle = new Bundle();
        bundle.putSerializable(PLAYBACK_REQUEST_MODEL, playbackRequestModel);
        bundle.putSerializable(SEQUENTIAL_LIVE_CHANNELS_REQUEST_MODEL, getSequentialLiveChannelsRequestModel);
        bundle.putBoolean(HAS_DEDICATED_ACTIVITY, hasDedicatedActivity);
        return bundle;
    }

    protected abstract SwipeablePlayerViewBinderAbs createSwipeablePlayerViewBinder(SwipeablePlaybackFragment swipeablePlaybackFragment,
                                                                                    ViewPager viewPager,
                                                                                    SwipeablePlayerViewBinder.LiveChannelOnFocusListener liveFocusListener);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Built in code rather than inflated; touches go to this fragment's onTouch, which a
        // subclass provides.
        ViewPager viewPager = new ViewPager(getContext());
        // The pages are child fragments: their container needs an id.
        viewPager.setId(View.generateViewId());
        viewPager.setOnTouchListener(this);
        // The binder is made first because the presenter takes it in its constructor.
        SwipeablePlayerViewBinderAbs binder = createSwipeablePlayerViewBinder(this, viewPager, liveChannelOnFocusListener);
        swipeablePlaybackPresenter = new SwipeablePlaybackPresenterImpl(this,
                CommonDependenciesProviderSupplier.PROVIDER.getUseCaseProvider(), binder);
        return viewPager;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // onActivityCreated runs after onCreateView, so the presenter already exists when the
        // first channel is played here.
        super.onActivityCreated(savedInstanceState);
        Bundle args = getArguments();
        // Without arguments no channel starts from here, and hasDedicatedActivity stays false.
        if (args == null) {
            return;
        }
        hasDedicatedActivity = args.getBoolean(HAS_DEDICATED_ACTIVITY);
        PlaybackRequestModel playbackRequestModel = (PlaybackRequestModel) args.getSerializable(PLAYBACK_REQUEST_MODEL);
        GetSequentialLiveChannelsRequestModel sequentialRequestModel =
                (GetSequentialLiveChannelsRequestModel) args.getSerializable(SEQUENTIAL_LIVE_CHANNELS_REQUEST_MODEL);
        // Both models are required; if either is missing, nothing is played from the arguments.
        if (playbackRequestModel != null && sequentialRequestModel != null) {
            swipeablePlaybackPresenter.playSwipeableLiveChannel(playbackRequestModel, sequentialRequestModel, hasDedicatedActivity);
        }
    }

    public void swipePlaybackToTheRight() {
        // Swipes go straight to the presenter and, like the focus listener, need onCreateView to
        // have run.
        swipeablePlaybackPresenter.swipePlaybackToTheRight();
    }

    public void swipePlaybackToTheLeft() {
        swipeablePlaybackPresenter.swipePlaybackToTheLeft();
    }
}
