/*
 * A mobile variant of the swipeable playback fragment that carries orientation support and a
 * content-restriction value into the player binder. It also tracks the single-time permission for
 * cellular streaming. newInstance writes both values into the argument bundle, onCreate reads them
 * back into fields, and createSwipeablePlayerViewBinder hands them to SwipeablePlayerBinder.
 * Between onResume and onPause two bus listeners keep the inherited permission flag current and
 * request playback authorization when network type 0 is reported.
 */
package com.Prilano.OnDemand.mobile.controller.playback;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;

import com.Prilano.OnDemand.common.controller.SwipeablePlaybackFragment;
import com.Prilano.OnDemand.common.event.AuthorizeUserForPlaybackEvent;
import com.Prilano.OnDemand.common.event.NetworkStateChangedEvent;
import com.Prilano.OnDemand.common.event.StreamOnMobileNetworkSingleTimePermissionChangedEvent;
import com.Prilano.OnDemand.common.view.binder.SwipeablePlayerViewBinder;
import com.Prilano.OnDemand.common.view.binder.SwipeablePlayerViewBinderAbs;
import com.Prilano.OnDemand.domain.usecase.channel.GetSequentialLiveChannelsRequestModel;
import com.Prilano.OnDemand.domain.usecase.playback.PlaybackRequestModel;
import com.Prilano.OnDemand.mobile.view.search.SwipeablePlayerBinder;
import com.Prilano.infras.events.Listener;

public class SwipeablePlaybackFragmentMobile extends SwipeablePlaybackFragment {
    /**
     * These defaults match the ones used when reading the arguments, so a fragment created without
     * arguments behaves the same as one whose bundle lacks the keys.
     */
    private boolean supportsBothOrientations = true;
    private int contentRestriction = -1;

    public static SwipeablePlaybackFragmentMobile newInstance(PlaybackRequestModel playbackRequestModel, GetSequentialLiveChannelsRequestModel getSequentialLiveChannelsRequestModel, int contentRestriction) {
        SwipeablePlaybackFragmentMobile svp = new SwipeablePlaybackFragmentMobile();
        final Bundle args = createBundle(playbackRequestModel,getSequentialLiveChannelsRequestModel,true);
        // Always written as true here; these keys must match the ones read in onCreate.
        args.putBoolean("SUPPORTS_BOTH_ORIENTATIONS",true);
        args.putInt("CONTENT_RESTRICTION",contentRestriction);
        svp.setArguments(args);
        return svp;
    }

    @Override
    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        Bundle args = this.getArguments();
        if (args != null){
            supportsBothOrientations = args.getBoolean("SUPPORTS_BOTH_ORIENTATIONS",true);
            contentRestriction = args.getInt("CONTENT_RESTRICTION",-1);
        }
    }

    /**
     * Passes along the values read in onCreate; before onCreate has run they are the field
     * defaults, true and -1.
     */
    @Override
    protected SwipeablePlayerViewBinderAbs createSwipeablePlayerViewBinder(SwipeablePlaybackFragment swipeablePlaybackFragment,
                                                                           ViewPager viewPager,
                                                                           SwipeablePlayerViewBinder.LiveChannelOnFocusListener liveFocusListener){
        return new SwipeablePlayerBinder(swipeablePlaybackFragment,
                viewPager,
                liveFocusListener,
                supportsBothOrientations,
                contentRestriction);
    }


    @Override
    public void onResume() {
        super.onResume();
        // Registered on resume and removed on pause, so network changes are acted on only while
        // the fragment is in the foreground.
        eventBus.addListener(NetworkStateChangedEvent.class, networkStateListener);
        eventBus.addListener(StreamOnMobileNetworkSingleTimePermissionChangedEvent.class, singleTimePermissionListener);
    }


    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            System.out.println("Touch Down X:"+ event.getX() + " Y:" + event.getY() );
        }

        if (event.getAction() == MotionEvent.ACTION_UP) {
            System.out.println("Touch Up X:"+ event.getX() + " Y:" + event.getY() );
        }

        // Returning false leaves the touch unconsumed, so other handlers still receive it; the
        // down and up positions are only printed to standard output.
        return false;
    }

    @Override
    public void onPause() {
        super.onPause();
        eventBus.removeListener(NetworkStateChangedEvent.class, networkStateListener);
        eventBus.removeListener(StreamOnMobileNetworkSingleTimePermissionChangedEvent.class, singleTimePermissionListener);
    }
    private final Listener<StreamOnMobileNetworkSingleTimePermissionChangedEvent> singleTimePermissionListener = new Listener<StreamOnMobileNetworkSingleTimePermissionChangedEvent>() {
        @Override
        public void onEvent(final StreamOnMobileNetworkSingleTimePermissionChangedEvent event) {
            // Overwrites the inherited flag with the latest state the event carries.
            singleTimeCellularStreamingPermissionAllowed = event.getSingleTimePlaybackPermissionState();
        }
    };

    private final Listener<NetworkStateChangedEvent> networkStateListener = new Listener<NetworkStateChangedEvent>() {
        @Override
        public void onEvent(final NetworkStateChangedEvent event) {
            // Network type 1 resets the single-time cellular streaming permission
            if (1 == event.getNetworkType()) {
                singleTimeCellularStreamingPermissionAllowed = false;
            }

            // Notify that they need to be authorized for playback
            if(event.getNetworkType() == 0) {
                // Sends the flag as it stands after the type 1 check. Example: a granted
                // single-time permission is cleared by a type 1 event, so a later type 0 event
                // carries false.
                eventBus.notifyListeners(AuthorizeUserForPlaybackEvent.class,
                        new AuthorizeUserForPlaybackEvent(singleTimeCellularStreamingPermissionAllowed));
            }
        }
    };

}
