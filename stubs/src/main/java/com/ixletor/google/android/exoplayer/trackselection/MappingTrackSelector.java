// Stand-in for ExoPlayer's MappingTrackSelector, as repackaged under com.ixletor.google.android.exoplayer.trackselection.
// Maps each track group to the first renderer of its track type and records how well each track is supported.
package com.ixletor.google.android.exoplayer.trackselection;

import com.ixletor.google.android.exoplayer.ExoPlaybackException;
import com.ixletor.google.android.exoplayer.Renderer;
import com.ixletor.google.android.exoplayer.source.TrackGroup;
import com.ixletor.google.android.exoplayer.source.TrackGroupArray;
import com.ixletor.google.android.exoplayer.util.MimeTypes;

import java.util.ArrayList;
import java.util.List;

public abstract class MappingTrackSelector extends TrackSelector {

    public static final int RENDERER_SUPPORT_NO_TRACKS = 0;
    public static final int RENDERER_SUPPORT_UNSUPPORTED_TRACKS = 1;
    public static final int RENDERER_SUPPORT_EXCEEDS_CAPABILITIES_TRACKS = 2;
    public static final int RENDERER_SUPPORT_PLAYABLE_TRACKS = 3;

    public static final class MappedTrackInfo {
        private final int[] rendererTrackTypes;
        private final TrackGroupArray[] trackGroups;
        private final int[][][] formatSupport;

        MappedTrackInfo(int[] rendererTrackTypes, TrackGroupArray[] trackGroups, int[][][] formatSupport) {
            this.rendererTrackTypes = rendererTrackTypes;
            this.trackGroups = trackGroups;
            this.formatSupport = formatSupport;
        }

        public int getRendererCount() {
            return trackGroups.length;
        }

        public TrackGroupArray getTrackGroups(int rendererIndex) {
            return trackGroups[rendererIndex];
        }

        public int getTrackSupport(int rendererIndex, int groupIndex, int trackIndex) {
            return formatSupport[rendererIndex][groupIndex][trackIndex] & 7;
        }

        /** For all renderers of a type: no tracks, none handled, some not handled, or all handled. */
        public int getTypeSupport(int trackType) {
            // ExoPlayer reports PLAYABLE if any track is handled and otherwise the best level
            // found; here a type is PLAYABLE only when every track's masked support is 4, and any
            // other value counts as not handled.
            int tracks = 0;
            int handled = 0;
            for (int r = 0; r < trackGroups.length; r++) {
                if (rendererTrackTypes[r] != trackType) {
                    continue;
                }
                for (int[] group : formatSupport[r]) {
                    for (int support : group) {
                        tracks++;
                        if ((support & 7) == 4) {
                            handled++;
                        }
                    }
                }
            }
            if (tracks == 0) {
                return RENDERER_SUPPORT_NO_TRACKS;
            }
            return handled == 0 ? RENDERER_SUPPORT_UNSUPPORTED_TRACKS
                    : handled < tracks ? RENDERER_SUPPORT_EXCEEDS_CAPABILITIES_TRACKS : RENDERER_SUPPORT_PLAYABLE_TRACKS;
        }
    }

    private volatile MappedTrackInfo currentMappedTrackInfo;

    public final MappedTrackInfo getCurrentMappedTrackInfo() {
        return currentMappedTrackInfo;
    }

    @Override
    public final TrackSelectionArray selectTracks(Renderer[] renderers, TrackGroupArray trackGroups)
            throws ExoPlaybackException {
        List<List<TrackGroup>> mapped = new ArrayList<>();
        int[] types = new int[renderers.length];
        for (int r = 0; r < renderers.length; r++) {
            mapped.add(new ArrayList<TrackGroup>());
            types[r] = renderers[r].getTrackType();
        }
        // ExoPlayer maps each group to the renderer reporting the best format support for it and
        // keeps unmapped groups; this stub takes the first renderer whose track type matches the
        // first format's MIME type and drops groups that match none.
        for (int g = 0; g < trackGroups.length; g++) {
            TrackGroup group = trackGroups.get(g);
            int type = group.length == 0 ? -1 : MimeTypes.getTrackType(group.getFormat(0).sampleMimeType);
            for (int r = 0; r < renderers.length; r++) {
                if (types[r] == type) {
                    mapped.get(r).add(group);
                    break;
                }
            }
        }
        TrackGroupArray[] rendererGroups = new TrackGroupArray[renderers.length];
        int[][][] support = new int[renderers.length][][];
        for (int r = 0; r < renderers.length; r++) {
            List<TrackGroup> groups = mapped.get(r);
            rendererGroups[r] = new TrackGroupArray(groups.toArray(new TrackGroup[groups.size()]));
            support[r] = new int[groups.size()][];
            for (int g = 0; g < groups.size(); g++) {
                TrackGroup group = groups.get(g);
                support[r][g] = new int[group.length];
                for (int t = 0; t < group.length; t++) {
                    support[r][g][t] = renderers[r].supportsFormat(group.getFormat(t));
                }
            }
        }
        MappedTrackInfo info = new MappedTrackInfo(types, rendererGroups, support);
        currentMappedTrackInfo = info;
        return new TrackSelectionArray(selectTracks(info, rendererGroups, support));
    }

    /** One selection (or null) per renderer, given the groups mapped to each and their support. */
    protected abstract TrackSelection[] selectTracks(MappedTrackInfo mappedTrackInfo,
                                                     TrackGroupArray[] rendererTrackGroups,
                                                     int[][][] rendererFormatSupports) throws ExoPlaybackException;

    protected static int getTrackType(MappedTrackInfo info, int rendererIndex) {
        return info.rendererTrackTypes[rendererIndex];
    }
}
