package com.ixletor.vstb.exoplayer.service.exoplayer.utilities;

import com.ixletor.core.config.exposed.CoreManager;
import com.ixletor.google.android.exoplayer.source.TrackGroup;
import com.ixletor.google.android.exoplayer.source.TrackGroupArray;
import com.ixletor.google.android.exoplayer.trackselection.AdaptiveTrackSelection;
import com.ixletor.google.android.exoplayer.trackselection.DefaultTrackSelector;
import com.ixletor.google.android.exoplayer.trackselection.FixedTrackSelection;
import com.ixletor.google.android.exoplayer.trackselection.MappingTrackSelector;
import com.ixletor.google.android.exoplayer.trackselection.RandomTrackSelection;
import com.ixletor.google.android.exoplayer.trackselection.TrackSelection;
import com.ixletor.google.android.exoplayer.upstream.DefaultBandwidthMeter;
import com.ixletor.vstb.exoplayer.service.exoplayer.renderer.ExoPlayerRendererBuilder;

/**
 * A helper class for configuring Track Selection within the DefaultTrackSelector
 */
public final class TrackSelectorHelper {
    /**
     * The default group index for track selection
     */
    private static final int DEFAULT_GROUP_INDEX = 0;
    /**
     * The default track index for track selection
     */
    private static final int DEFAULT_TRACK_INDEX = 0;

    /**
     * These factories are static, so every helper shares the same instances. The adaptive one
     * holds its own DefaultBandwidthMeter, which is created once when the class loads.
     */
    private static final AdaptiveTrackSelection.Factory adaptiveFactory = new AdaptiveTrackSelection.Factory(new DefaultBandwidthMeter());
    private static final TrackSelection.Factory fixedFactory = new FixedTrackSelection.Factory();
    private static final TrackSelection.Factory randomFactory = new RandomTrackSelection.Factory();
    /**
     * The selector used to manage tracks
     */
    private final DefaultTrackSelector trackSelector;
    /**
     * The renderer builder
     */
    private final ExoPlayerRendererBuilder rendererBuilder;

    private final TrackSelection.Factory trackSelectionFactory;
    /**
     * A boolean array for tracking if certain renderer instances are disabled or not
     */
    private final boolean[] rendererDisabled;

    /**
     * A helper constructor for initializing the internal variables
     *
     * @param trackSelector  the DefaultTrackSelector instance
     * @param rendererBuilder the ExoPlayerRendererBuilder instance
     * @param trackSelectionFactory the track selection factory
     */
    public TrackSelectorHelper(DefaultTrackSelector trackSelector, ExoPlayerRendererBuilder rendererBuilder, TrackSelection.Factory trackSelectionFactory){
        this.trackSelector = trackSelector;
        this.rendererBuilder = rendererBuilder;
        // This array is sized once, at construction, from the renderer count, with one flag per
        // renderer index. Every flag starts false, so all renderers count as enabled until
        // disableRenderer runs.
        this.rendererDisabled = new boolean[rendererBuilder.length()];
        this.trackSelectionFactory = trackSelectionFactory;
    }

    /**
     * An accessor to the video track group
     * @return the TrackGroup
     */
    public final TrackGroup getVideoTrackGroup() {
        // Only the first video renderer id and group 0 are read. An empty id array throws
        // ArrayIndexOutOfBoundsException. Null comes back before tracks are mapped, or when that
        // renderer has no group 0.
        return getTrackGroup(rendererBuilder.getVideoRendererIds()[0], DEFAULT_GROUP_INDEX);
    }

    /**
     * An accessor to the audio tracks
     * @return the TrackGroupArray
     */
    public final TrackGroupArray getAudioTrackGroups() {
        // Reads the first audio renderer only. Returns null until the selector has mapped tracks
        // for the current media.
        return getTrackGroupArray(rendererBuilder.getAudioRendererIds()[0]);
    }

    /**
     * An accessor to the text tracks
     * @return the TrackGroupArray
     */
    public final TrackGroupArray getTextTrackGroups() {
        return getTrackGroupArray(rendererBuilder.getTextRendererIds()[0]);
    }

    /**
     * An accessor to the metadata tracks
     * @return the metadata Track Group Array
     */
    public final TrackGroupArray getMetadataTrackGroups() {
        return getTrackGroupArray(rendererBuilder.getMetadataRendererIds()[0]);
    }

    /**
     * A helper implementation for disabling the video renderer
     */
    public final void disableVideoRenderer() {
        // Only the first video renderer id is disabled; any further video renderers keep their
        // current state.
        disableRenderer(rendererBuilder.getVideoRendererIds()[0]);
    }

    /**
     * A helper implementation for disabling the audio renderer
     */
    public final void disableAudioRenderer() {
        disableRenderer(rendererBuilder.getAudioRendererIds()[0]);
    }

    /**
     * A helper implementation for disabling the text renderer
     */
    public final void disableTextRenderer() {
        disableRenderer(rendererBuilder.getTextRendererIds()[0]);
    }

    /**
     * A helper implementation for disabling the metadata renderer
     */
    public final void disableMetadataRenderer() {
        disableRenderer(rendererBuilder.getMetadataRendererIds()[0]);
    }

    /**
     * A helper implementation for enabling the video renderer
     */
    public final void enableVideoRenderer() {
        // Clears both the selector flag and the local flag, for the first video renderer only.
        enableRenderer(rendererBuilder.getVideoRendererIds()[0]);
    }

    /**
     * A helper implementation for enabling the audio renderer
     */
    public final void enableAudioRenderer() {
        enableRenderer(rendererBuilder.getAudioRendererIds()[0]);
    }

    /**
     * A helper implementation for enabling the text renderer
     */
    public final void enableTextRenderer() {
        enableRenderer(rendererBuilder.getTextRendererIds()[0]);
    }

    /**
     * A helper implementation for enabling the metadata renderer
     */
    public final void enableMetadataRenderer() {
        enableRenderer(rendererBuilder.getMetadataRendererIds()[0]);
    }

    /**
     * A helper implementation for selecting a video track
     * @param trackGroupIndex the group index of the Track Group
     * @param trackIndices the track indices
     */
    public final void selectVideoTrack(int trackGroupIndex, int[] trackIndices){
        // The override targets the first video renderer. trackGroupIndex and trackIndices index
        // into that renderer's mapped groups and are passed to the override as given.
        applyTrackSelection(rendererBuilder.getVideoRendererIds()[0], trackGroupIndex, trackIndices);
    }

    /**
     * A helper implementation for selecting a audio track
     * @param trackGroupIndex the group index of the Track Group
     * @param trackIndices the track indices
     */
    public final void selectAudioTrack(int trackGroupIndex, int[] trackIndices){
        applyTrackSelection(rendererBuilder.getAudioRendererIds()[0], trackGroupIndex, trackIndices);
    }

    /**
     * A helper implementation for selecting a text track
     * @param trackGroupIndex the group index of the Track Group
     * @param trackIndices the track indices
     */
    public final void selectTextTrack(int trackGroupIndex, int[] trackIndices){
        applyTrackSelection(rendererBuilder.getTextRendererIds()[0], trackGroupIndex, trackIndices);
    }

    /**
     * A helper implementation for selecting a metadata track
     * @param trackGroupIndex the group index of the Track Group
     * @param trackIndices the track indices
     */
    public final void selectMetadataTrack(int trackGroupIndex, int[] trackIndices){
        applyTrackSelection(rendererBuilder.getMetadataRendererIds()[0], trackGroupIndex, trackIndices);
    }

    /**
     * A validation check to ensure the renderer index provided is in a valid range
     * @param rendererIndex the renderer index to check
     * @return true if the index is valid, false otherwise
     */
    private boolean isRendererIndexValid(int rendererIndex) {
        // An index counts as valid when it is below the renderer count the builder reports now.
        // This is not the count captured in rendererDisabled at construction.
        return rendererIndex < rendererBuilder.length();
    }

    /**
     * A helper method for getting a track group based on the provided index
     * @param rendererIndex the renderer index
     * @param trackGroupIndex the group index
     * @return TrackGroup
     */
    private TrackGroup getTrackGroup(int rendererIndex, int trackGroupIndex) {
        // Returns null in three cases: no mapped track info yet, a renderer index at or past the
        // renderer count, or a group index at or past the number of mapped groups.
        TrackGroup trackGroup = null;
        MappingTrackSelector.MappedTrackInfo mappedTrackInfo = getMappedTrackInfo();
        if (mappedTrackInfo != null) {
            if (isRendererIndexValid(rendererIndex)) {
                TrackGroupArray trackGroupArray = mappedTrackInfo.getTrackGroups(rendererIndex);
                if (trackGroupArray != null) {
                    if (trackGroupIndex < trackGroupArray.length) {
                        trackGroup = trackGroupArray.get(trackGroupIndex);
                    }
                }
            } else {
                CoreManager.aLog();
                new StringBuilder("There is no renderer for ").append(rendererBuilder.getRendererNameByIndex(rendererIndex));
            }
        } else {
            CoreManager.aLog();
        }
        return trackGroup;
    }

    /**
     * A helper method for getting the track group of the renderer by index
     * @param rendererIndex the renderer index to query
     * @return TrackGroupArray
     */
    private TrackGroupArray getTrackGroupArray(int rendererIndex) {
        TrackGroupArray trackGroupArray = null;
        MappingTrackSelector.MappedTrackInfo mappedTrackInfo = getMappedTrackInfo();
        if (mappedTrackInfo != null) {
            if (isRendererIndexValid(rendererIndex)) {
                trackGroupArray = mappedTrackInfo.getTrackGroups(rendererIndex);
            } else {
                CoreManager.aLog();
                new StringBuilder("There is no renderer for ").append(rendererBuilder.getRendererNameByIndex(rendererIndex));
            }
        } else {
            CoreManager.aLog();
        }
        return trackGroupArray;
    }

    /**
     * A helper method for determining if a renderer is disabled or not
     * @param rendererIndex the renderer index to check
     * @return true if the renderer is disabled, false otherwise
     */
    private boolean isRendererDisabled(int rendererIndex) {
        // An index past the last renderer counts as disabled. The short circuit keeps
        // rendererDisabled from being read out of range from above.
        return rendererIndex > rendererBuilder.length() - 1 || rendererDisabled[rendererIndex];
    }

    /**
     * A helper method for setting the SelectionOverride based on the user preference
     * @param rendererIndex the renderer index to apply the selection
     * @param trackGroupIndex the group index of the Track
     * @param trackIndices the track indices
     */
    private void applyTrackSelection(int rendererIndex, int trackGroupIndex, int[] trackIndices) {
        MappingTrackSelector.MappedTrackInfo mappedTrackInfo = getMappedTrackInfo();
        if (mappedTrackInfo != null) {
            if (isRendererIndexValid(rendererIndex)) {
                TrackGroupArray trackGroupArray = mappedTrackInfo.getTrackGroups(rendererIndex);
                // An empty or null group array leaves the parameters untouched and skips
                // re-enabling.
                if (trackGroupArray != null && trackGroupArray.length != 0) {
                    // A disabled renderer is given no tracks, so it is re-enabled first; otherwise
                    // the override would have no effect.
                    if (isRendererDisabled(rendererIndex)) {
                        enableRenderer(rendererIndex);
                    }

                    DefaultTrackSelector.SelectionOverride selectionOverride = new DefaultTrackSelector.SelectionOverride(trackGroupIndex, trackIndices);
                    // buildUponParameters starts from the current parameters, so earlier overrides
                    // and disabled flags survive. The override is tied to this renderer index and
                    // this exact TrackGroupArray, and applies only while the same groups are
                    // mapped.
                    trackSelector.setParameters(trackSelector.buildUponParameters().setSelectionOverride(rendererIndex, trackGroupArray, selectionOverride));
                } else {
                    CoreManager.aLog();
                    new StringBuilder("Track Groups are null or empty for ").append(rendererBuilder.getRendererNameByIndex(rendererIndex));
                }

            } else {
                CoreManager.aLog();
                new StringBuilder("There is no renderer for ").append(rendererBuilder.getRendererNameByIndex(rendererIndex));
            }
        } else {
            CoreManager.aLog();
        }
    }

    /**
     * A helper method for disabling the renderer
     * @param rendererIndex the renderer index to disable
     */
    private void disableRenderer(int rendererIndex) {
        // The selector is updated before the local flag, so the flag mirrors the last value sent.
        // An index at or past the array length throws only after the parameters are already set.
        trackSelector.setParameters(trackSelector.buildUponParameters().setRendererDisabled(rendererIndex, true));
        rendererDisabled[rendererIndex] = true;
    }

    /**
     * A helper method for enabling the renderer
     * @param rendererIndex the renderer index to enable
     */
    private void enableRenderer(int rendererIndex) {
        trackSelector.setParameters(trackSelector.buildUponParameters().setRendererDisabled(rendererIndex, false));
        rendererDisabled[rendererIndex] = false;
    }

    /**
     * A getter implementation for the MappedTrackInfo.
     * @return the mapped track info
     */
    private MappingTrackSelector.MappedTrackInfo getMappedTrackInfo(){
        // Null until the selector has mapped tracks for the current media, so every caller checks
        // for null.
        return trackSelector.getCurrentMappedTrackInfo();
    }

}
