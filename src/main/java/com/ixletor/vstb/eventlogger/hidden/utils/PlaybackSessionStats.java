/*
 * Builds one JSON snapshot of a playback session from a weakly held playback controller: variant
 * lists per media type, the active audio, subtitle and closed caption tracks, stream statistics,
 * and network bandwidth. Each getUpdatedSessionStats call refreshes sections in place on one
 * long-lived JSONObject and returns that same object, so any section not refreshed in a call keeps
 * its earlier contents. Variant processing runs first because it updates the switch counts and
 * current bandwidths that the track and stream sections then write. Those counters persist across
 * calls and compare each current variant with the last one seen for its type.
 */
package com.ixletor.vstb.eventlogger.hidden.utils;

import com.ixletor.vstb.exposed.model.media.playlist.MediaPlaylist;
import com.ixletor.vstb.exposed.model.media.playlist.MediaStreamVariant;
import com.ixletor.vstb.exposed.model.media.playlist.MediaTrackVariant;
import com.ixletor.vstb.exposed.player.v4.PlaybackController;
import com.ixletor.vstb.exposed.player.v4.info.PluginInformation;
import com.ixletor.vstb.exposed.player.v4.info.definition.PlaybackControllerState;
import com.ixletor.vstb.exposed.player.v4.info.playback.NetworkInformation;
import com.ixletor.vstb.exposed.player.v4.info.playback.PlaybackInformation;
import com.ixletor.vstb.exposed.player.v4.info.playback.StreamInformation;
import com.ixletor.vstb.exposed.player.v4.info.playback.VariantSessionInformation;
import com.ixletor.vstb.exposed.player.v4.info.track.AudioTrack;
import com.ixletor.vstb.exposed.player.v4.info.track.ClosedCaptionTrack;
import com.ixletor.vstb.exposed.player.v4.info.track.SubtitleTrack;
import com.ixletor.vstb.hidden.player.v4.utilities.RenderModeUtil;

import java.lang.ref.WeakReference;
import java.util.EnumSet;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class PlaybackSessionStats {

    private static final String VARIANTS = "variants";
    private static final String VARIANT_BANDWIDTH = "variantBW";
    private static final String VARIANT_CODEC = "codec";
    private static final String VIDEO_VARIANT_SWITCH_COUNT = "videoVariantSwitches";
    private static final String VIDEO_VARIANT_BW_LOWEST = "videoLowestVariantBW";
    private static final String VIDEO_VARIANT_BW_HIGHEST = "videoHighestVariantBW";
    private static final String VIDEO_VARIANT_BW = "videoCurrentBW";
    private static final String VIDEO_SIZE = "videoSize";
    private static final String VIDEO_TYPE = "video";


    private static final String AUDIO_TYPE = "audio";
    private static final String SUBTITLE_TYPE = "subtitle";
    private static final String CC_TYPE = "cc";

    private static final String AUDIO_VARIANT_SWITCH_COUNT = "audioVariantSwitches";
    private static final String AUDIO_VARIANT_BW_LOWEST = "audioLowestVariantBW";
    private static final String AUDIO_VARIANT_BW_HIGHEST = "audioHighestVariantBW";
    private static final String AUDIO_VARIANT_BW = "audioCurrentBW";

    private static final String SUBTITLE_LANGUAGE = "subtitleLang";
    private static final String SUBTITLE_TRACK_NAME = "subtitleTrackName";
    private static final String SUBTITLE_IS_DEFAULT = "isDefaultSubtitleTrack";
    private static final String SUBTITLE_TRACK_TYPE = "subtitleType";

    private static final String CC_TRACK_INDEX = "closedCaptionIndex";
    private static final String CC_TRACK_LANGUAGE = "closedCaptionLang";
    private static final String CC_TRACK_TYPE = "closedCaptionType";


    private static final String AUDIO_SAMPLE_RATE = "audioSampleRate";
    private static final String AUDIO_IS_DEFAULT = "isDefaultAudioTrack";

    private static final String TRACKS = "tracks";

    private static final String STREAM_INFO_TYPE = "streamInfo";
    private static final String BUFFER_STATE = "bufferState ";
    private static final String SEEKING_STATE = "seekingState ";

    private static final String BUFFERED_DURATION = "bufferedDuration";
    private static final String DECODED_FRAME_RATE = "decodedRate";
    private static final String DISPLAYED_FRAME_RATE = "displayedRate";
    private static final String DECODED_FRAME_DROP = "decodedFrameDrop";
    private static final String DISPLAYED_FRAME_DROP = "displayedFrameDrop";

    private static final String SCALING_MODE = "scalingMode";
    private static final String RENDER_MODE = "renderMode";
    private static final String VARIANT_ATTRIBUTES = "attributes";
    private static final String NET_BANDWIDTH_ESTIMATE = "bandwidthEstimate";
    private static final String NET_OBSERVED_BANDWIDTH = "observedBandwidth";
    private static final String NETWORK_INFO_TYPE = "networkInfo";

    /**
     * Initial last-known track ID; the first observed variant with a different ID counts as a
     * switch, taking the count from 0 to 1.
     */
    private static final Integer NOT_AVAILABLE_ID = -1;

    // Private fields used within session
    private Integer mLastKnownVideoTrackId = NOT_AVAILABLE_ID;
    private int mVideoVariantSwitchCount = 0;
    /**
     * Starts at Integer.MAX_VALUE so the first observed bandwidth below it replaces it, just as
     * the highest starts at 0 to be raised by the first one.
     */
    private int mVideoVariantBandwidthLowest = Integer.MAX_VALUE;
    private int mVideoVariantBandwidthHighest = 0;
    private int mVideoVariantBandwidthCurrent = 0;

    private Integer mLastKnownAudioTrackId = NOT_AVAILABLE_ID;
    private int mAudioVariantSwitchCount = 0;
    private int mAudioVariantBandwidthLowest = Integer.MAX_VALUE;
    private int mAudioVariantBandwidthHighest = 0;
    private int mAudioVariantBandwidthCurrent = 0;

    /**
     * Held weakly, so this object does not keep the controller reachable; once the controller is
     * gone, updates stop and the last snapshot is returned as it is.
     */
    private WeakReference<PlaybackController> mPlaybackControllerRef;
    /**
     * Reused for every call and returned directly, so callers holding it see later updates in the
     * same instance.
     */
    private JSONObject mPlaybackStatsJson = new JSONObject();

    public PlaybackSessionStats(WeakReference<PlaybackController> playbackControllerRef) {
        mPlaybackControllerRef = playbackControllerRef;
    }

    /**
     * Returns the same object even when the reference is null or cleared, in which case nothing is
     * refreshed.
     */
    public JSONObject getUpdatedSessionStats() {

        if(mPlaybackControllerRef != null) {
            PlaybackController playbackController = mPlaybackControllerRef.get();
            if (playbackController != null) {
                try {
                    // May be null; each update step below checks for that itself.
                    PlaybackInformation playbackInfo = playbackController.getPlaybackInformation();
                    // Must run before the track and stream updates, which write the switch counts
                    // and current bandwidths computed here.
                    updateVariantInfo(playbackInfo);
                    updateTracksInfo();
                    updateStreamInfo();
                    updateNetworkInfo(playbackInfo);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        return mPlaybackStatsJson;
    }

    private void updateTracksInfo() throws JSONException {
        // <editor-fold desc="Update tracks information">
        PlaybackController playbackController = mPlaybackControllerRef.get();

        // Tracks are refreshed only in the PREPARED, STARTED, PAUSED or FINISHED states; in any
        // other state the previous tracks array stays in the snapshot.
        if(isPlaybackControllerInActiveState(playbackController)) {

            // Each present track becomes a one-key object named by its type, so the array holds at
            // most three elements and leaves out absent tracks.
            JSONArray jsonTrackArray = new JSONArray();
            AudioTrack audioTrack = playbackController.getAudioTrack();
            if (audioTrack != null) {
                JSONObject jsonAudioObj = new JSONObject();
                jsonAudioObj.put(AUDIO_SAMPLE_RATE, audioTrack.getSampleRate());
                jsonAudioObj.put(AUDIO_IS_DEFAULT, audioTrack.isDefault());
                //Populate local variant variables
                jsonAudioObj.put(AUDIO_VARIANT_BW, mAudioVariantBandwidthCurrent);
                jsonAudioObj.put(AUDIO_VARIANT_SWITCH_COUNT, mAudioVariantSwitchCount);
                JSONObject element = new JSONObject();
                element.put(AUDIO_TYPE, jsonAudioObj);
                jsonTrackArray.put(element);
            }

            SubtitleTrack subTrack = playbackController.getSubtitleTrack();
            if (subTrack != null) {
                JSONObject jsonSubtitleObj = new JSONObject();
                jsonSubtitleObj.put(SUBTITLE_TRACK_NAME, subTrack.getName());
                jsonSubtitleObj.put(SUBTITLE_LANGUAGE, subTrack.getLanguageCode());
                jsonSubtitleObj.put(SUBTITLE_TRACK_TYPE, subTrack.getType());
                jsonSubtitleObj.put(SUBTITLE_IS_DEFAULT, subTrack.isDefault());
                JSONObject element = new JSONObject();
                element.put(SUBTITLE_TYPE, jsonSubtitleObj);
                jsonTrackArray.put(element);
            }

            ClosedCaptionTrack closedCaptionTrack = playbackController.getClosedCaptionTrack();
            if (closedCaptionTrack != null) {
                JSONObject jsonCcObj = new JSONObject();
                jsonCcObj.put(CC_TRACK_INDEX, closedCaptionTrack.getIndex());
                jsonCcObj.put(CC_TRACK_TYPE, closedCaptionTrack.getType());
                jsonCcObj.put(CC_TRACK_LANGUAGE, closedCaptionTrack.getLanguageCode());
                JSONObject element = new JSONObject();
                element.put(CC_TYPE, jsonCcObj);
                jsonTrackArray.put(element);
            }

            // Replaces the whole tracks array, so a track that has gone away since the last
            // refresh disappears.
            mPlaybackStatsJson.put(TRACKS, jsonTrackArray);
        }
        // </editor-fold>
    }

    private void updateStreamInfo() throws JSONException {
        // <editor-fold desc="Update stream information">

        PlaybackController playbackController = mPlaybackControllerRef.get();

        // Unlike the tracks section, stream info is refreshed in any controller state.
        if(playbackController != null) {
            JSONObject streamInfo = new JSONObject();
            //Populate local variant variables
            streamInfo.put(VIDEO_VARIANT_BW, mVideoVariantBandwidthCurrent);
            streamInfo.put(VIDEO_VARIANT_SWITCH_COUNT, mVideoVariantSwitchCount);

            PlaybackInformation playbackInfo = playbackController.getPlaybackInformation();
            // Video size and the frame and buffer statistics are added only when playback
            // information exists.
            if (playbackInfo != null) {
                VariantSessionInformation variantInfo = playbackInfo.getCurrentVariantSessionStatistics()
                        .getVariantInformation();
                // Because streamInfo is rebuilt on each call, the size key appears only when a
                // resolution is available right now.
                if(variantInfo != null && variantInfo.getVideoResolution() != null) {
                    streamInfo.put(VIDEO_SIZE, variantInfo.getVideoResolution().toString());
                }

                StreamInformation streamStats = playbackInfo.getCurrentStreamStatistics();
                if (streamStats != null) {
                    // Stored as a single "start/duration" string of the buffered range, e.g.
                    // "0/30000" for a start of 0 and a duration of 30000.
                    streamInfo.put(BUFFERED_DURATION, streamStats.getBufferedRange().getStartTime() + "/" +streamStats.getBufferedRange().getDuration());
                    streamInfo.put(DECODED_FRAME_RATE, streamStats.getDecodedFrameRate());
                    streamInfo.put(DISPLAYED_FRAME_RATE, streamStats.getDisplayedFrameRate());
                    streamInfo.put(DECODED_FRAME_DROP, streamStats.getDroppedDecodedFrameCount());
                    streamInfo.put(DISPLAYED_FRAME_DROP, streamStats.getDroppedDisplayableFrameCount());
                }
            }

            streamInfo.put(SCALING_MODE, playbackController.getScalingMode());
            streamInfo.put(BUFFER_STATE, playbackController.isBuffering());
            streamInfo.put(SEEKING_STATE, playbackController.isSeeking());

            PluginInformation pluginInfo = playbackController.getPluginInformation();
            if(pluginInfo != null) {
                // Render mode appears only when plugin information is available.
                streamInfo.put(RENDER_MODE,
                        RenderModeUtil.getRenderModeString(pluginInfo.getPlayerRenderMode()));
            }
            mPlaybackStatsJson.put(STREAM_INFO_TYPE, streamInfo);

        }
        // </editor-fold>
    }

    /**
     * Builds one object holding the video and audio arrays; scanning each array also updates the
     * switch counters as a side effect.
     */
    private void updateVariantInfo(PlaybackInformation playbackInformation) throws JSONException {
        // <editor-fold desc="Update variant information">
        JSONObject variantType = new JSONObject();
        // video variants
        JSONArray videoVariants = updateVariantInfo(playbackInformation, VIDEO_TYPE);
        // When no video stream variant exists, the array is null, and org.json's put with a null
        // value leaves the key out.
        variantType.put(VIDEO_TYPE,videoVariants);

        // audio variants
        JSONArray audioVariants = updateVariantInfo(playbackInformation, AUDIO_TYPE);
        variantType.put(AUDIO_TYPE,audioVariants);

        mPlaybackStatsJson.put(VARIANTS, variantType);
        // </editor-fold>
    }

    private JSONArray updateVariantInfo(PlaybackInformation playbackInformation, String type) throws JSONException {

        // Null when the information, its playlist, or a stream variant of this type is missing, so
        // callers get null rather than an empty array.
        MediaStreamVariant mediaStreamVariant = getStreamVariant(playbackInformation,type);
        if(mediaStreamVariant == null){
            return null;
        }

        Integer currentTrackId = mediaStreamVariant.getCurrentTrackId();
        JSONArray variantArray = new JSONArray();
        // Every variant of the type is listed, but only the one matching the current track ID
        // feeds the switch counters.
        for (MediaTrackVariant mediaVaraint : mediaStreamVariant.getTrackVariants()) {
            JSONObject object = new JSONObject();
            object.put(VARIANT_BANDWIDTH, mediaVaraint.getBandwidth());
            object.put(VARIANT_CODEC, mediaVaraint.getCodecsDescription());
            // Attributes are included only for audio variants, so video entries carry just
            // bandwidth and codec.
            if(AUDIO_TYPE.equalsIgnoreCase(type)){
                object.put(VARIANT_ATTRIBUTES, mediaVaraint.getAttributes());
            }
            variantArray.put(object);

            // The null check guards the equals call, and a match also guarantees the variant's ID
            // is non-null for checkVariantSwitch.
            if ((currentTrackId != null) && (currentTrackId.equals(mediaVaraint.getId()))) {
                checkVariantSwitch(mediaVaraint, type);
            }
        }
        return variantArray;
    }

    private void updateNetworkInfo(final PlaybackInformation playbackInformation) throws JSONException {
        // <editor-fold desc="Update Network information">

        if(playbackInformation != null) {
            JSONObject netInfoJson = new JSONObject();
            NetworkInformation netInfo = playbackInformation.getCurrentNetworkInformation();
            if(netInfo != null){
                // Observed bandwidth is stored as a string, while the estimate keeps its own type.
                netInfoJson.put(NET_OBSERVED_BANDWIDTH, String.valueOf(netInfo.getObservedBandwidth()));
                netInfoJson.put(NET_BANDWIDTH_ESTIMATE, netInfo.getBandwidthEstimate());
            }
            // Written even when network information is missing, so an empty object then replaces
            // the previous values.
            mPlaybackStatsJson.put(NETWORK_INFO_TYPE, netInfoJson);
        }
        // </editor-fold>
    }

    private boolean isPlaybackControllerInActiveState(PlaybackController playbackController) {
       // <editor-fold desc="Check if the playback controller is in active state">
        if(playbackController == null) {
            return false;
        } else {
            EnumSet<PlaybackControllerState> actionableStates = EnumSet.of(
                    PlaybackControllerState.PREPARED, PlaybackControllerState.STARTED,
                    PlaybackControllerState.PAUSED, PlaybackControllerState.FINISHED);
            return actionableStates.contains(playbackController.getState());
        }
       // </editor-fold>
    }

    private MediaStreamVariant getStreamVariant(PlaybackInformation playbackInformation,
                                                String variantType) {
        MediaStreamVariant mediaStreamVariant = null;

        if (playbackInformation != null) {
            MediaPlaylist playlist = playbackInformation.getPlaylist();
            if (playlist != null) {

                // Returns the first stream variant whose type matches ignoring case, e.g. "VIDEO"
                // matches "video".
                Iterator<MediaStreamVariant> videoStreamVariantsIterator =
                        playlist.getStreamVariants().iterator();
                while (videoStreamVariantsIterator.hasNext()) {
                    mediaStreamVariant = videoStreamVariantsIterator.next();
                    if(variantType.equalsIgnoreCase(mediaStreamVariant.getType())) {
                        return mediaStreamVariant;
                    }
                }
                // No variant of the requested type
                mediaStreamVariant = null;
            }
        }

        return mediaStreamVariant;
    }

    /**
     * Counts a switch whenever the current variant's ID differs from the last one seen for that
     * type, and at that moment updates the lowest, highest and current bandwidth. Example: video
     * IDs 3, 3, 5 over three calls give a count of 2: the first call goes from 0 to 1 because the
     * start ID is -1, the second changes nothing, and the third goes to 2.
     */
    private void checkVariantSwitch(MediaTrackVariant mediaVariant, final String trackType) {
        //To keep track of no. of variant switches, current,highest and lowest bandwidths.
        Integer thisTrackId = mediaVariant.getId();
        if(VIDEO_TYPE.equalsIgnoreCase(trackType)) {
            // Repeated calls on the same variant leave every counter, including the current
            // bandwidth, unchanged.
            if(!thisTrackId.equals(mLastKnownVideoTrackId)) {
                mVideoVariantSwitchCount++;

                int thisVideoVariantBw = mediaVariant.getBandwidth();
                if (thisVideoVariantBw < mVideoVariantBandwidthLowest) {
                    mVideoVariantBandwidthLowest = thisVideoVariantBw;
                }

                if (thisVideoVariantBw > mVideoVariantBandwidthHighest) {
                    mVideoVariantBandwidthHighest = thisVideoVariantBw;
                }

                mLastKnownVideoTrackId = thisTrackId;
                mVideoVariantBandwidthCurrent = thisVideoVariantBw;
            }
        } else if(AUDIO_TYPE.equalsIgnoreCase(trackType)) {
            if(!thisTrackId.equals(mLastKnownAudioTrackId)) {
                mAudioVariantSwitchCount++;

                int thisAudioVariantBw = mediaVariant.getBandwidth();
                if (thisAudioVariantBw < mAudioVariantBandwidthLowest) {
                    mAudioVariantBandwidthLowest = thisAudioVariantBw;
                }

                if (thisAudioVariantBw > mAudioVariantBandwidthHighest) {
                    mAudioVariantBandwidthHighest = thisAudioVariantBw;
                }

                mLastKnownAudioTrackId = thisTrackId;
                mAudioVariantBandwidthCurrent = thisAudioVariantBw;
            }
        }
    }
}
