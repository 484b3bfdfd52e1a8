/*
 * Writes each player callback as one log line: player errors at error level, every other callback
 * at debug level. The track selector given to the constructor is used only by onTracksChanged.
 * That method reads the selector's current mapping and lists every track of every group of every
 * renderer, with its format support and whether it is the one being played. Other callbacks log
 * their raw arguments. The playback state is the one exception, and is logged as text.
 */
package com.ixletor.vstb.exoplayer.service.exoplayer.utilities;

import com.ixletor.core.config.exposed.CoreManager;
import com.ixletor.google.android.exoplayer.ExoPlaybackException;
import com.ixletor.google.android.exoplayer.PlaybackParameters;
import com.ixletor.google.android.exoplayer.Player;
import com.ixletor.google.android.exoplayer.Timeline;
import com.ixletor.google.android.exoplayer.source.TrackGroup;
import com.ixletor.google.android.exoplayer.source.TrackGroupArray;
import com.ixletor.google.android.exoplayer.trackselection.DefaultTrackSelector;
import com.ixletor.google.android.exoplayer.trackselection.MappingTrackSelector;
import com.ixletor.google.android.exoplayer.trackselection.TrackSelection;
import com.ixletor.google.android.exoplayer.trackselection.TrackSelectionArray;

/**
 * Debug logging of the ExoPlayer events; added to the player only at the debug log level.
 */
public final class ExoPlayerEventLogger implements Player.EventListener {

    /**
     * The mapping is read from this selector on every track change and never cached.
     */
    private final DefaultTrackSelector trackSelector;

    public ExoPlayerEventLogger(DefaultTrackSelector trackSelector) {
        this.trackSelector = trackSelector;
    }

    @Override
    public void onTimelineChanged(Timeline timeline, Object manifest, int reason) {
        // The reason is logged as its raw integer, not as text.
        CoreManager.aLog().d("Timeline changed: %s, reason: %d", timeline, reason);
    }

    /**
     * Logs the groups mapped to each renderer, each track with its support and whether it is
     * selected.
     */
    @Override
    public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {
        MappingTrackSelector.MappedTrackInfo info = trackSelector.getCurrentMappedTrackInfo();
        // With no mapping yet, only this single line is logged.
        if (info == null) {
            CoreManager.aLog().d("Tracks changed: no mapped tracks");
            return;
        }
        for (int renderer = 0; renderer < info.getRendererCount(); renderer++) {
            TrackGroupArray groups = info.getTrackGroups(renderer);
            // The selection array can be shorter than the renderer count. A renderer past its end
            // counts as having no selection, so none of its tracks is marked.
            TrackSelection selection = renderer < trackSelections.length ? trackSelections.get(renderer) : null;
            for (int group = 0; group < groups.length; group++) {
                TrackGroup trackGroup = groups.get(group);
                for (int track = 0; track < trackGroup.length; track++) {
                    // Both checks compare by identity, not equals. A track is marked only if the
                    // selection holds this very group object and its selected format is this
                    // track's Format instance. Only the one format currently played counts, so an
                    // adaptive selection marks a single track.
                    boolean selected = selection != null && selection.getTrackGroup() == trackGroup
                            && selection.getSelectedFormat() == trackGroup.getFormat(track);
                    // For example, a selected renderer 0, group 1, track 2 gives "Renderer 0 group
                    // 1 track 2: <format>, support <text> [selected]".
                    CoreManager.aLog().d("Renderer %d group %d track %d: %s, support %s%s", renderer, group, track,
                            trackGroup.getFormat(track),
                            ExoPlayerUtils.getFormatSupportString(info.getTrackSupport(renderer, group, track)),
                            selected ? " [selected]" : "");
                }
            }
        }
    }

    @Override
    public void onLoadingChanged(boolean isLoading) {
        CoreManager.aLog().d("Loading: %b", isLoading);
    }

    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        // The numeric state is turned into its name by ExoPlayerConverter before logging.
        CoreManager.aLog().d("State: %s, playWhenReady: %b", ExoPlayerConverter.stringFromExoPlayerState(playbackState),
                playWhenReady);
    }

    @Override
    public void onRepeatModeChanged(int repeatMode) {
        CoreManager.aLog().d("Repeat mode: %d", repeatMode);
    }

    @Override
    public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {
        CoreManager.aLog().d("Shuffle mode: %b", shuffleModeEnabled);
    }

    @Override
    public void onPlayerError(ExoPlaybackException error) {
        // This is the only callback logged at error level.
        CoreManager.aLog().e("Player error: %s", error);
    }

    @Override
    public void onPositionDiscontinuity(int reason) {
        CoreManager.aLog().d("Position discontinuity, reason: %d", reason);
    }

    @Override
    public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {
        // %f prints six decimals, so normal speed appears as 1.000000.
        CoreManager.aLog().d("Playback parameters: speed %f, pitch %f", playbackParameters.speed,
                playbackParameters.pitch);
    }

    @Override
    public void onSeekProcessed() {
        CoreManager.aLog().d("Seek processed");
    }
}
