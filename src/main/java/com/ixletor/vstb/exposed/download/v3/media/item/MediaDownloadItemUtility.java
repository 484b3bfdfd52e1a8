package com.ixletor.vstb.exposed.download.v3.media.item;

import android.text.TextUtils;

import com.ixletor.vstb.exposed.download.v3.media.core.MediaDownloadAudioTrack;
import com.ixletor.vstb.exposed.download.v3.media.core.MediaDownloadVideoTrack;
import com.ixletor.vstb.exposed.download.v3.media.core.MediaDownloadVisualTextTrack;

/**
 * A utility class to return one line message descriptions of media download tracks.
 */
public final class MediaDownloadItemUtility {

    private MediaDownloadItemUtility() {
    }

    /**
     * Return a user-friendly message for the given video track
     *
     * @param videoTrack the video track
     * @return a message
     */
    public static String getVideoTrackUserDescription(final MediaDownloadVideoTrack videoTrack) {

        // Integer division truncates. A bitrate of 2500000 gives "2500 kps", and anything below
        // 1000 gives "0 kps". With audio group "aac" and no size or duration, the result is "2500
        // kps (Audio aac)".
        String message = String.valueOf(videoTrack.getBitrate() / 1000) + " kps";
        final String audioTrackGroupId = videoTrack.getAudioGroupId();
        final String visualTextTrackGroupId = videoTrack.getVisualTextTrackGroupId();
        // Null or empty group ids are left out of the message.
        if (!TextUtils.isEmpty(audioTrackGroupId)) {
            message = message + " (Audio " + audioTrackGroupId + ")";
        }
        if (!TextUtils.isEmpty(visualTextTrackGroupId)) {
            message = message + " (Subtitle " + visualTextTrackGroupId + ")";
        }
        // Sizes and durations of 0 or less are left out.
        if (videoTrack.getBytes() > 0) {
            message = message + " (Bytes: " + videoTrack.getBytes() + ")";
        }
        if (videoTrack.getDuration() > 0) {
            message = message + " (Duration: " + videoTrack.getDuration() + ")";
        }

        return message;
    }

    /**
     * Return a user-friendly message for the given audio track
     *
     * @param audioTrack the audio track
     * @return a message
     */
    public static String getAudioTrackUserDescription(final MediaDownloadAudioTrack audioTrack) {

        String message = String.valueOf(audioTrack.getBitrate() / 1000) + " kps";

        if (!TextUtils.isEmpty(audioTrack.getLanguageCode())) {
            message = message + " (" + audioTrack.getLanguageCode() + ")";
        }
        if (!TextUtils.isEmpty(audioTrack.getName())) {
            message = message + " (" + audioTrack.getName() + ")";
        }
        message = message + " (" + audioTrack.getGroupId() + ")";

        if (audioTrack.getBytes() > 0) {
            message = message + " (Bytes: " + audioTrack.getBytes() + ")";
        }
        if (audioTrack.getDuration() > 0) {
            message = message + " (Duration: " + audioTrack.getDuration() + ")";
        }

        return message;
    }

    /**
     * Return a user-friendly message for the given visual/text track
     *
     * @param textTrack the text track
     * @return a message
     */
    public static String getVisualTextTrackUserDescription(final MediaDownloadVisualTextTrack textTrack) {

        String message = textTrack.getName() + " Lang code: " + textTrack.getLanguageCode();
        message = message + " (Name: " + textTrack.getName() + ")";

        return message;
    }
}
