package com.ixletor.ad;

import android.widget.FrameLayout;

import com.ixletor.core.config.exposed.annotation.Exposed;
import com.ixletor.vstb.exposed.player.model.ad.CuePoint;
import com.ixletor.vstb.exposed.player.v4.item.PlaybackItem;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Object that must be provided by the {@link AdsProvider}
 * in order to handle its related ads.
 */
@Exposed
public class AdSessionContext {
    @Exposed
    public enum ActivityState {
        CREATED,

        STARTED,

        RESUMED,

        PAUSED,

        STOPPED,

        DESTROYED
    }

    /**
     * Starts as DESTROYED until a caller reports a real activity state.
     */
    private ActivityState mActivityState = ActivityState.DESTROYED;
    private PlaybackItem mPlaybackItem;
    private List<CuePoint> mCuePoints = new ArrayList<>();
    /**
     * Held weakly so this context does not keep the view alive; getAdVideoRenderingView returns
     * null before a view is set or once it has been collected.
     */
    private WeakReference<FrameLayout> mAdVideoRenderingViewRef = new WeakReference<>(null);

    /**
     * @return The associated FrameLayout to render the ad video.
     */
    public FrameLayout getAdVideoRenderingView() {
        return mAdVideoRenderingViewRef.get();
    }

    /**
     * Define the associated FrameLayout to be used by the provider to render the ad video.
     * @param container the rendering container;
     */
    public void setAdVideoRenderingView(FrameLayout container) {
        mAdVideoRenderingViewRef = new WeakReference<>(container);
    }

    /**
     * @return The associated {@link PlaybackItem} used to ping the ad server, if applicable.
     */
    public PlaybackItem getPlaybackItem() {
        return mPlaybackItem;
    }

    /**
     * @param playbackItem The associated {@link PlaybackItem}.
     */
    public void setPlaybackItem(PlaybackItem playbackItem) {
        if(mPlaybackItem != playbackItem) {
            mPlaybackItem = playbackItem;
        }
    }

    /**
     * @return The list of {@link CuePoint} of the content, if known, that may be used by the {@link AdsProvider}.
     */
    public List<CuePoint> getCuePoints() {
        return mCuePoints;
    }

    /**
     * @param cuePoints The list of {@link CuePoint} of the content, that may be used by the {@link AdsProvider}.
     */
    public void setCuePoints(List<CuePoint> cuePoints) {
        // Stores a copy, so later changes to the caller's list are not seen here; a null list
        // throws NullPointerException. getCuePoints hands back this stored list itself, not a
        // copy.
        mCuePoints = new ArrayList<>(cuePoints);
    }

    /**
     * @return The activity state of corresponding to the current ad session.
     */
    public ActivityState getActivityState() {
        return mActivityState;
    }

    /**
     * @param activityState the activity state that is used by the {@link AdsProvider}.
     */
    public void setActivityState(ActivityState activityState) {
        if(mActivityState != activityState) {
            mActivityState = activityState;
        }
    }

    public void validate() throws InvalidContextException {

    }

}
