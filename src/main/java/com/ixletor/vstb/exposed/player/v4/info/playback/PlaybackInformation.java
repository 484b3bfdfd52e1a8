/*
 * Collects playback state by registering a listener on the controller reference at construction
 * and caching what each callback delivers: the latest playlist, network and stream information,
 * plus bounded histories of minor errors and per-variant statistics. Each variant change closes
 * the newest statistics entry and appends a new one, and the network, stream and progress
 * callbacks then feed that newest entry. Both histories are synchronized lists trimmed to their
 * 100 most recent entries, oldest first, and the getters return read-only views of them. A change
 * to NOT_RUNNING clears the playlist, the network information and both histories.
 */
package com.ixletor.vstb.exposed.player.v4.info.playback;

import com.ixletor.core.config.exposed.CoreManager;
import com.ixletor.vstb.exposed.model.media.playlist.MediaPlaylist;
import com.ixletor.vstb.exposed.player.v4.PlaybackControllerListenerModel;
import com.ixletor.vstb.exposed.player.v4.info.definition.PlaybackControllerState;
import com.ixletor.vstb.hidden.player.v4.PlaybackControllerInternalReference;
import com.ixletor.vstb.hidden.player.v4.info.DefaultVariantSessionInformation;
import com.ixletor.vstb.hidden.player.v4.info.DefaultVariantSessionStatistics;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONObject;

/**
 * Class for retrieving current playback information, including header information, stream statistics / capabilities
 */
@SuppressWarnings("unused")
public class PlaybackInformation {

    /**
     * Cap shared by both histories: once an add makes a list 101 long, index 0 is removed, so 100
     * entries remain.
     */
    private static final int MAX_HISTORY_SIZE = 100;

    private final PlaybackControllerInternalReference controllerReference;

    private MediaPlaylist playlist;
    private NetworkInformation networkInformation;
    private StreamInformation streamInformation;
    private List<PlaybackMinorError> playbackErrors;

    /**
     * All Variants observed during the current Live Session.
     * Each new variant is appended to the end of the list.
     */
    private List<VariantSessionStatistics> variantSessionStatistics;

    /**
     * Registers the listener before the lists exist, so any callback that arrives during
     * construction would find the list fields still null.
     */
    public PlaybackInformation(PlaybackControllerInternalReference controllerReference) {
        this.controllerReference = controllerReference;

        // The listener holds this object only weakly, so the registration alone does not keep it
        // alive; after collection, callbacks return early.
        this.controllerReference.addInternalListener(new PlaybackControllerListenerImpl(this));

        this.playlist = null;
        // Synchronized wrappers because listener callbacks write these lists while callers read
        // them; the wrapper locks on the list object itself.
        this.playbackErrors = Collections.synchronizedList(new ArrayList<PlaybackMinorError>());
        this.variantSessionStatistics = Collections.synchronizedList(new ArrayList<VariantSessionStatistics>());
    }

    public MediaPlaylist getPlaylist() {
        return playlist;
    }

    /**
     * Network Information for the last, including the currently playing,
     * downloaded chunk of media data.
     */
    public NetworkInformation getCurrentNetworkInformation() {
        return networkInformation;
    }

    /**
     * Statistics like decoded and displayed frame rate
     */
    public StreamInformation getCurrentStreamStatistics(){
        return this.streamInformation;
    }

    /**
     * Used for debugging purposes, lists minor errors reported during playback
     * (last 100). Ordered by time (oldest first).
     */
    public List<PlaybackMinorError> getPlaybackErrors() {
        // Returns a read-only view of the live list, not a copy, so later errors and trimming show
        // through it.
        return Collections.unmodifiableList(playbackErrors);
    }

    /**
     * List of {@link VariantSessionStatistics} observed
     * during the current Session (last 100). Ordered by time (oldest first).
     */
    public List<VariantSessionStatistics> getVariantSessionStatistics() {
        return Collections.unmodifiableList(variantSessionStatistics);
    }

    /**
     * The latest VariantSessionStatistic available.
     * Can get all the VariantSessionStatistics data from this object.
     */
    public VariantSessionStatistics getCurrentVariantSessionStatistics() {

        // Locking the list itself makes the size read and the get one atomic step against
        // concurrent adds and removals.
        synchronized (variantSessionStatistics) {
            int lastIndex = variantSessionStatistics.size() - 1;

            // Never returns null: with an empty history it builds a placeholder from an empty JSON
            // object, which is not stored in the list.
            VariantSessionStatistics statistics = (lastIndex >= 0) ?
                    variantSessionStatistics.get(lastIndex) :
                    new DefaultVariantSessionStatistics(new DefaultVariantSessionInformation(new JSONObject()));

            return statistics;
        }
    }

    /**
     * VariantInformation for the current Live Session.
     */
    public VariantSessionInformation getCurrentVariantSessionInformation() {
        // With no variant recorded yet, this is the variant information of the empty-JSON
        // placeholder.
        return getCurrentVariantSessionStatistics().getVariantInformation();
    }

    /**
     * Called from the listener when the controller reports NOT_RUNNING, and callable directly.
     */
    public void clearInformation() {
        this.networkInformation = null;
        this.playlist = null;
        this.playbackErrors.clear();
        this.variantSessionStatistics.clear();
    }

    @Override
    public String toString() {
        // Counts the variant statistics entries rather than printing them, unlike the playlist and
        // errors.
        return "PlaybackInformation{" +
                "MediaPlaylist=" + getPlaylist() +
                ", Playback Errors=" + getPlaybackErrors() +
                ", Variant Transitions =" + getVariantSessionStatistics().size() +
                '}';
    }

    /***********************************************************************
     * PRIVATE CLASSES
     ***********************************************************************/

    private static final class PlaybackControllerListenerImpl extends PlaybackControllerListenerModel {

        /**
         * Weak link back to the owner; each callback must fetch it and handle null before use.
         */
        private final WeakReference<PlaybackInformation> informationRef;

        private PlaybackControllerListenerImpl(PlaybackInformation playbackInformation) {
            this.informationRef = new WeakReference<PlaybackInformation>(playbackInformation);
        }

        @Override
        public final void onMinorError(PlaybackMinorError e) {
            PlaybackInformation playbackInformation = this.informationRef.get();
            if (playbackInformation == null) {
                CoreManager.aLog();
                new StringBuilder().append(PlaybackInformation.class.getSimpleName()).append(" ref is null");
                return;
            }

            // The add and the size check are separate list calls; when a list grows past 100, the
            // oldest error at index 0 is dropped.
            playbackInformation.playbackErrors.add(e);
            if (playbackInformation.playbackErrors.size() > MAX_HISTORY_SIZE) {
                playbackInformation.playbackErrors.remove(0);
            }
        }

        @Override
        public final void onStateChanged(PlaybackControllerState controllerState1) {
            PlaybackInformation playbackInformation = this.informationRef.get();

            if (playbackInformation == null) {
                CoreManager.aLog();
                new StringBuilder().append(PlaybackInformation.class.getSimpleName()).append(" ref is null");
                return;
            }

            // Only NOT_RUNNING resets the cached data; every other state is ignored here.
            if (controllerState1 == PlaybackControllerState.NOT_RUNNING) {
                playbackInformation.clearInformation();
            }
        }

        @Override
        public final void onVariantChanged(VariantSessionInformation information) {
            PlaybackInformation playbackInformation = this.informationRef.get();

            if (playbackInformation == null) {
                CoreManager.aLog();
                new StringBuilder().append(PlaybackInformation.class.getSimpleName()).append(" ref is null");
                return;
            }

            // The cast holds for stored entries because onVariantChanged is the only place that
            // adds them. When the history is empty, closeUpdates runs on a fresh placeholder that
            // is then discarded.
            DefaultVariantSessionStatistics last = (DefaultVariantSessionStatistics) playbackInformation.getCurrentVariantSessionStatistics();
            if (last != null) {
                last.closeUpdates();
            }

            // The new variant becomes the newest entry, which later network, stream and progress
            // callbacks update.
            playbackInformation.variantSessionStatistics.add(new DefaultVariantSessionStatistics(information));

            // Example: with 100 entries, this add makes 101, so the oldest variant at index 0 is
            // removed.
            if (playbackInformation.variantSessionStatistics.size() > MAX_HISTORY_SIZE) {
                playbackInformation.variantSessionStatistics.remove(0);
            }
        }

        @Override
        public final void onMediaDescriptorAvailable(MediaPlaylist playlist) {
            PlaybackInformation playbackInformation = this.informationRef.get();

            if (playbackInformation == null) {
                CoreManager.aLog();
                new StringBuilder().append(PlaybackInformation.class.getSimpleName()).append(" ref is null");
                return;
            }

            playbackInformation.playlist = playlist;
        }

        @Override
        public final void onNetworkInformationUpdated(NetworkInformation networkInformation) {
            PlaybackInformation playbackInformation = this.informationRef.get();

            if (playbackInformation == null) {
                CoreManager.aLog();
                new StringBuilder().append(PlaybackInformation.class.getSimpleName()).append(" ref is null");
                return;
            }

            // Stored before the per-variant update, so getCurrentNetworkInformation reflects it
            // even when no variant has been recorded.
            playbackInformation.networkInformation = networkInformation;

            // Feeds the newest variant entry; with an empty history the update goes to an unstored
            // placeholder and is lost.
            DefaultVariantSessionStatistics last = (DefaultVariantSessionStatistics) playbackInformation.getCurrentVariantSessionStatistics();
            if (last != null) {
                last.updateNetworkInformation(networkInformation);
            }
        }

        @Override
        public final void onStreamInformationUpdate(StreamInformation streamInformation) {
            PlaybackInformation playbackInformation = this.informationRef.get();

            if (playbackInformation == null) {
                CoreManager.aLog();
                new StringBuilder().append(PlaybackInformation.class.getSimpleName()).append(" ref is null");
                return;
            }

            // Kept as the latest snapshot for getCurrentStreamStatistics, then also passed on to
            // the newest variant entry.
            playbackInformation.streamInformation = streamInformation;

            DefaultVariantSessionStatistics last = (DefaultVariantSessionStatistics) playbackInformation.getCurrentVariantSessionStatistics();
            if (last != null) {
                last.updateStreamInformation(streamInformation);
            }
        }

        @Override
        public final void onPlaybackProgress(long currentPlaybackPositionMs, long totalPlaybackDurationMs) {
            PlaybackInformation playbackInformation = this.informationRef.get();

            if (playbackInformation == null) {
                CoreManager.aLog();
                new StringBuilder().append(PlaybackInformation.class.getSimpleName()).append(" ref is null");
                return;
            }

            // Only the playback position is forwarded; the total duration argument is not used
            // here.
            DefaultVariantSessionStatistics last = (DefaultVariantSessionStatistics) playbackInformation.getCurrentVariantSessionStatistics();
            if (last != null) {
                last.updateCurrentTime(currentPlaybackPositionMs);
            }
        }
    }
}
