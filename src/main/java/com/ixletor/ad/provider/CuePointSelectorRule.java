package com.ixletor.ad.provider;

import com.ixletor.core.config.exposed.annotation.Exposed;

/**
 * One enum holds four groups of rules. handleAdPostInterruptCondition acts only on SKIP, RESTART
 * and RESUME. Any other value set as the interrupt rule leaves an interrupted ad paused.
 */
@Exposed
public enum CuePointSelectorRule {
    /**
     * When Playback process `CuePointStartEvent` it will start playing Ads which are matching
     * {@code CuePointPlacement} with {@code CuePointStartEvent#getPlacement()}.
     */
    PLAY_ALL,
    /**
     * When Playback process `CuePointStartEvent` of pre, idx or post type. It will start playing first Ad matching with
     * {@code CuePointPlacement} of particular {@code CuePointStartEvent#getPlacement()}. Mid type is not supported.
     */
    PLAY_FIRST,
    /**
     * When Playback process `CuePointStartEvent` of pre, idx or post type. It will start playing last Ad matching with
     * {@code CuePointPlacement} of particular {@code CuePointStartEvent#getPlacement()}. Mid type is not supported.
     */
    PLAY_LAST,
    /**
     * When Playback sends {@code CuePointStartEvent}, it will not start playing any Ads.
     */
    SKIP_ALL,

    /* Rules for interruptions (incoming call, app moved to background) */
    /**
     * When Ad gets interrupted then `skip` currently playing Ad.
     */
    SKIP,
    /**
     * When Ad gets interrupted then `restart` current playing Ad.
     */
    RESTART,
    /**
     * When Ad gets interrupted then `resume` current playing Ad.
     */
    RESUME,

    /* Rules for scrubbing Videos */
    /**
     * When {@code PlaybackController#seekTo(long)} is invoked, it will select list of Ads based on the new seek
     * position.
     */
    AUTO_SEEK_SKIP_ALL,
    /**
     * When {@code PlaybackController#seekTo(long)} is invoked, it will select Ads based on the new seek position.
     */
    AUTO_SEEK_PLAY_PREROLL,
    /**
     * When {@code PlaybackController#seekTo(long)} is invoked, it will select Ads based on the new seek position.
     */
    AUTO_SEEK_PLAY_MIDROLL,
    /**
     * When {@code PlaybackController#seekTo(long)} is invoked, it will select Ads based on the new seek position.
     */
    AUTO_SEEK_PLAY_ALL,

    /* Rules for repeating same asset */
    REPEAT_PLAY_ONCE,
    REPEAT_ALWAYS_PLAY,
}
