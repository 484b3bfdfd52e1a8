/*
 * Fills a download request from its own download details: one video track chosen by quality level,
 * then all audio tracks, then all text tracks. Only the video choice uses the description; audio
 * and text tracks are added without any filtering.
 */
package com.ixletor.vstb.exposed.download;

import com.ixletor.vstb.exposed.download.v3.media.core.MediaDownloadAudioTrack;
import com.ixletor.vstb.exposed.download.v3.media.core.MediaDownloadVideoTrack;
import com.ixletor.vstb.exposed.download.v3.media.core.MediaDownloadVisualTextTrack;
import com.ixletor.vstb.exposed.download.v3.media.item.MediaDownloadRequest;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Implements the selection of tracks for a given {@link MediaDownloadRequest} with given {@link UrlDownloadDescription}
 */
class DownloadTrackSelector {

    void selectTracks (UrlDownloadDescription description, MediaDownloadRequest request) {
        selectVideoTrack( description, request );
        selectAudioTracks( description, request );
        selectVisualTextTracks( description, request );
    }

    private void selectVideoTrack (UrlDownloadDescription description, MediaDownloadRequest request) {
        List<MediaDownloadVideoTrack> tracks = request.getDownloadRequestInformation().getVideoTracks();
        if (tracks != null) {
            // Highest bitrate first
            Collections.sort( tracks, new Comparator<MediaDownloadVideoTrack>() {
                @Override
                public int compare (MediaDownloadVideoTrack lhs, MediaDownloadVideoTrack rhs) {
                    // rhs goes first, so the order is descending: bitrates 500, 2000, 1000 sort to
                    // 2000, 1000, 500.
                    return Integer.valueOf( rhs.getBitrate() ).compareTo( lhs.getBitrate() );
                }
            } );

            MediaDownloadVideoTrack selection;
            // Level 0 takes index size/2 of the sorted list. With 3 tracks that is index 1 (1000
            // above); with 4 it is index 2, the lower of the two middle tracks. Any other level
            // takes the highest bitrate. An empty but non-null list makes either branch throw
            // IndexOutOfBoundsException.
            switch (description.getQualityLevel()) {
                case 0:
                    selection = tracks.get( tracks.size() / 2 );
                    break;

                default:
                    selection = tracks.get( 0 );
                    break;
            }

            // This is null only if the list itself holds a null element.
            if (selection != null) {
                request.setVideoTrack( selection );
            }
        }
    }

    private void selectAudioTracks (UrlDownloadDescription description, MediaDownloadRequest request) {
        List<MediaDownloadAudioTrack> tracks = request.getDownloadRequestInformation().getAudioTracks();
        if (tracks != null) {
            // Every audio track is added; the description is not consulted.
            for (MediaDownloadAudioTrack track : tracks) {
                request.addAudioTrack( track );
            }
        }
    }

    private void selectVisualTextTracks (UrlDownloadDescription description, MediaDownloadRequest request) {
        List<MediaDownloadVisualTextTrack> tracks = request.getDownloadRequestInformation().getVisualTextTracks();
        if (tracks != null) {
            // Every text track is added; the description is not consulted.
            for (MediaDownloadVisualTextTrack track : tracks) {
                request.addVisualTextTrack( track );
            }
        }
    }
}
