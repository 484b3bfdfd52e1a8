/*
 * Reports live playback progress from the device clock rather than from the position and duration
 * the player passes in. Progress is measured against a fixed broadcast window given at
 * construction.
 */
package com.Prilano.OnDemand.common.presenter.playback;

import java.util.Calendar;

public class InitializedLivePlayerAndPlaybackEventsListenerImpl extends InitializedPlayerAndPlaybackEventsListener
{
    private final long livePlaybackStartTimeMillisecondsUTC;
    private final long livePlaybackEndTimeMillisecondsUTC;
    /**
     * Window length in milliseconds, fixed at construction; for example, start 1,000,000 and end
     * 4,600,000 give 3,600,000.
     */
    private final long playbackDurationMilliseconds;

    public InitializedLivePlayerAndPlaybackEventsListenerImpl(InitializedPlaybackPresenterAbs initializedPlaybackPresenter, long livePlaybackStartTimeMillisecondsUTC, long livePlaybackEndTimeMillisecondsUTC)
    {
        super(initializedPlaybackPresenter);
        this.livePlaybackStartTimeMillisecondsUTC = livePlaybackStartTimeMillisecondsUTC;
        this.livePlaybackEndTimeMillisecondsUTC = livePlaybackEndTimeMillisecondsUTC;
        this.playbackDurationMilliseconds = livePlaybackEndTimeMillisecondsUTC - livePlaybackStartTimeMillisecondsUTC;
    }

    @Override
    public void onPlaybackProgress(long positionMilliseconds, long durationMilliseconds)
    {
        // The absolute clock position reaches the presenter and reporting only once playback has
        // started, in whole seconds because integer division truncates; for example,
        // 1,700,000,123,456 ms becomes 1,700,000,123 s.
        if (getInitializedPlaybackPresenter().isPlaybackStarted()) {
            Calendar newLivePlaybackPositionUTCCalendar = Calendar.getInstance();
            if (newLivePlaybackPositionUTCCalendar != null) {
                // set live playback position in seconds
                long newLivePlaybackPositionUTCMilliseconds = newLivePlaybackPositionUTCCalendar.getTimeInMillis();
                long newLivePlaybackPositionUTCSeconds = newLivePlaybackPositionUTCMilliseconds / 1000L;
                getInitializedPlaybackPresenter().updateProgress(newLivePlaybackPositionUTCSeconds);
                getInitializedPlaybackPresenter().reportingManager.reportPlaybackProgress(newLivePlaybackPositionUTCSeconds);
            }
        }

        // Runs whether or not playback has started. Elapsed time is negative before the window
        // opens and exceeds the duration after it closes, and nothing here clamps it.
        getInitializedPlaybackPresenter().handlePlaybackProgress(System.currentTimeMillis() - livePlaybackStartTimeMillisecondsUTC, playbackDurationMilliseconds);
    }

}
