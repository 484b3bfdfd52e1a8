package com.ixletor.vstb.eventlogger.hidden.events.concrete;

import com.ixletor.vstb.eventlogger.exposed.VstbEventListEnum;
import com.ixletor.vstb.eventlogger.hidden.events.base.PlaybackBaseEvent;

public class PlaybackProgressEvent extends PlaybackBaseEvent {

    /**
     * The ticker interval used for the progress event.
     */
    public static final int PROGRESS_TICKER_DURATION = 300;

    /**
     * The percentage for the first pulse of the progression.
     */
    public static final byte PERCENT_25 = 25;
    /**
     * The percentage for the halfway pulse of the progression.
     */
    public static final byte PERCENT_50 = 50;
    /**
     * The percentage for the third pulse of the progression.
     */
    public static final byte PERCENT_75 = 75;

    /**
     * Last progression pulse, after PERCENT_75. These percentages are declared as byte, so any
     * added or changed threshold must stay at or below 127 to compile.
     */
    public static final byte PERCENT_95 = 95;

    public PlaybackProgressEvent() {
        super(VstbEventListEnum.PLAYBACK_PROGRESS.getEventId(), VstbEventListEnum.PLAYBACK_PROGRESS.getEventName());
    }
}
