// Stand-in for ExoPlayer's DefaultTrackSelector, as repackaged under com.ixletor.google.android.exoplayer.trackselection.
// Per renderer: nothing when disabled; the override when one is set for the mapped groups; else
// the video tracks within the maximum bitrate (adaptive), the audio track best matching the
// preferred language, a default or forced text track, and the first metadata track.
package com.ixletor.google.android.exoplayer.trackselection;

import android.text.TextUtils;
import android.util.SparseArray;
import android.util.SparseBooleanArray;

import com.ixletor.google.android.exoplayer.C;
import com.ixletor.google.android.exoplayer.ExoPlaybackException;
import com.ixletor.google.android.exoplayer.Format;
import com.ixletor.google.android.exoplayer.source.TrackGroup;
import com.ixletor.google.android.exoplayer.source.TrackGroupArray;

import java.util.ArrayList;
import java.util.List;

public class DefaultTrackSelector extends MappingTrackSelector {

    public static final class SelectionOverride {
        public final int groupIndex;
        public final int[] tracks;

        public SelectionOverride(int groupIndex, int... tracks) {
            this.groupIndex = groupIndex;
            this.tracks = tracks.clone();
        }
    }

    public static final class Parameters {
        final String preferredAudioLanguage;
        final int maxVideoBitrate;
        /**
         * Stored and copied but never read during selection here; the library uses it to turn on
         * audio tunneling.
         */
        final int tunnelingAudioSessionId;
        final SparseBooleanArray rendererDisabledFlags;
        final SparseArray<Object[]> selectionOverrides;

        Parameters(ParametersBuilder builder) {
            preferredAudioLanguage = builder.preferredAudioLanguage;
            maxVideoBitrate = builder.maxVideoBitrate;
            tunnelingAudioSessionId = builder.tunnelingAudioSessionId;
            rendererDisabledFlags = builder.rendererDisabledFlags.clone();
            selectionOverrides = builder.selectionOverrides.clone();
        }

        public ParametersBuilder buildUpon() {
            return new ParametersBuilder(this);
        }
    }

    public static final class ParametersBuilder {
        private String preferredAudioLanguage;
        private int maxVideoBitrate = Integer.MAX_VALUE;
        private int tunnelingAudioSessionId;
        private SparseBooleanArray rendererDisabledFlags = new SparseBooleanArray();
        private SparseArray<Object[]> selectionOverrides = new SparseArray<>();

        ParametersBuilder() {
        }

        ParametersBuilder(Parameters parameters) {
            preferredAudioLanguage = parameters.preferredAudioLanguage;
            maxVideoBitrate = parameters.maxVideoBitrate;
            tunnelingAudioSessionId = parameters.tunnelingAudioSessionId;
            rendererDisabledFlags = parameters.rendererDisabledFlags.clone();
            selectionOverrides = parameters.selectionOverrides.clone();
        }

        public ParametersBuilder setPreferredAudioLanguage(String preferredAudioLanguage) {
            this.preferredAudioLanguage = preferredAudioLanguage;
            return this;
        }

        public ParametersBuilder setMaxVideoBitrate(int maxVideoBitrate) {
            this.maxVideoBitrate = maxVideoBitrate;
            return this;
        }

        public ParametersBuilder setTunnelingAudioSessionId(int tunnelingAudioSessionId) {
            this.tunnelingAudioSessionId = tunnelingAudioSessionId;
            return this;
        }

        public ParametersBuilder setRendererDisabled(int rendererIndex, boolean disabled) {
            rendererDisabledFlags.put(rendererIndex, disabled);
            return this;
        }

        /** The override applies while the renderer is mapped exactly these groups. */
        public ParametersBuilder setSelectionOverride(int rendererIndex, TrackGroupArray groups,
                                                      SelectionOverride override) {
            selectionOverrides.put(rendererIndex, new Object[] {groups, override});
            return this;
        }

        public Parameters build() {
            return new Parameters(this);
        }
    }

    private final TrackSelection.Factory adaptiveTrackSelectionFactory;
    private volatile Parameters parameters = new ParametersBuilder().build();

    public DefaultTrackSelector(TrackSelection.Factory adaptiveTrackSelectionFactory) {
        this.adaptiveTrackSelectionFactory = adaptiveTrackSelectionFactory;
    }

    public ParametersBuilder buildUponParameters() {
        return parameters.buildUpon();
    }

    public void setParameters(ParametersBuilder builder) {
        parameters = builder.build();
        invalidate();
    }

    @Override
    protected TrackSelection[] selectTracks(MappedTrackInfo mappedTrackInfo, TrackGroupArray[] rendererTrackGroups,
                                            int[][][] rendererFormatSupports) throws ExoPlaybackException {
        Parameters params = parameters;
        TrackSelection[] selections = new TrackSelection[rendererTrackGroups.length];
        for (int r = 0; r < selections.length; r++) {
            TrackGroupArray groups = rendererTrackGroups[r];
            if (params.rendererDisabledFlags.get(r) || groups.length == 0) {
                continue;
            }
            Object[] override = params.selectionOverrides.get(r);
            if (override != null && groups.equals(override[0])) {
                SelectionOverride selectionOverride = (SelectionOverride) override[1];
                TrackGroup group = groups.get(selectionOverride.groupIndex);
                selections[r] = selectionOverride.tracks.length == 1
                        ? new FixedTrackSelection(group, selectionOverride.tracks[0])
                        : adaptiveTrackSelectionFactory.createTrackSelection(group, selectionOverride.tracks);
                continue;
            }
            int[][] support = rendererFormatSupports[r];
            switch (getTrackType(mappedTrackInfo, r)) {
                case C.TRACK_TYPE_VIDEO:
                    selections[r] = selectVideoTrack(groups, support, params);
                    break;
                case C.TRACK_TYPE_AUDIO:
                    selections[r] = selectAudioTrack(groups, support, 0, params, adaptiveTrackSelectionFactory);
                    break;
                case C.TRACK_TYPE_TEXT:
                    selections[r] = selectFlaggedTrack(groups, support);
                    break;
                default:
                    // Only the first track of the first group is tried here; for other track types
                    // the library looks at every handled track of every group.
                    selections[r] = handled(support[0][0]) ? new FixedTrackSelection(groups.get(0), 0) : null;
                    break;
            }
        }
        return selections;
    }

    private TrackSelection selectVideoTrack(TrackGroupArray groups, int[][] formatSupport, Parameters params) {
        for (int g = 0; g < groups.length; g++) {
            TrackGroup group = groups.get(g);
            List<Integer> tracks = new ArrayList<>();
            for (int t = 0; t < group.length; t++) {
                int bitrate = group.getFormat(t).bitrate;
                if (handled(formatSupport[g][t]) && (bitrate == Format.NO_VALUE || bitrate <= params.maxVideoBitrate)) {
                    tracks.add(t);
                }
            }
            if (!tracks.isEmpty()) {
                int[] indexes = new int[tracks.size()];
                for (int i = 0; i < indexes.length; i++) {
                    indexes[i] = tracks.get(i);
                }
                return indexes.length == 1 ? new FixedTrackSelection(group, indexes[0])
                        : adaptiveTrackSelectionFactory.createTrackSelection(group, indexes);
            }
        }
        // No video track is chosen here when every handled track is above the maximum bitrate; the
        // library then falls back to a supported track that breaks the limit.
        return null;
    }

    /** The handled track that matches the preferred language, else the first handled one; the highest bitrate wins a tie. */
    protected TrackSelection selectAudioTrack(TrackGroupArray groups, int[][] formatSupport,
                                              int mixedMimeTypeAdaptationSupports, Parameters params,
                                              TrackSelection.Factory adaptiveTrackSelectionFactory)
            throws ExoPlaybackException {
        TrackGroup bestGroup = null;
        int bestTrack = -1;
        int bestScore = -1;
        for (int g = 0; g < groups.length; g++) {
            TrackGroup group = groups.get(g);
            for (int t = 0; t < group.length; t++) {
                if (!handled(formatSupport[g][t])) {
                    continue;
                }
                Format format = group.getFormat(t);
                int score = params.preferredAudioLanguage != null
                        && TextUtils.equals(format.language, params.preferredAudioLanguage) ? 2 : 1;
                if (score > bestScore || (score == bestScore && format.bitrate > bestGroup.getFormat(bestTrack).bitrate)) {
                    bestGroup = group;
                    bestTrack = t;
                    bestScore = score;
                }
            }
        }
        // Audio is always a fixed selection here, and the factory passed in is unused; the library
        // can adapt among matching audio tracks of one group.
        return bestGroup == null ? null : new FixedTrackSelection(bestGroup, bestTrack);
    }

    private static TrackSelection selectFlaggedTrack(TrackGroupArray groups, int[][] formatSupport) {
        for (int g = 0; g < groups.length; g++) {
            TrackGroup group = groups.get(g);
            for (int t = 0; t < group.length; t++) {
                // Only the default (1) and forced (2) flags count here; the library also weighs
                // the preferred text language.
                if (handled(formatSupport[g][t]) && (group.getFormat(t).selectionFlags & 3) != 0) {
                    return new FixedTrackSelection(group, t);
                }
            }
        }
        return null;
    }

    private static boolean handled(int formatSupport) {
        // Only fully handled formats pass; by default the library also falls back to tracks that
        // exceed the renderer's capabilities when nothing handled fits.
        return (formatSupport & 7) == 4;
    }
}
