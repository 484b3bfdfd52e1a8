/*
 * Describes a download request for this player plugin. The media item and authorization go to the
 * base class, while a flat track list is split by type into audio, video and visual text lists,
 * with side-loaded text tracks appended to the text list. newInstance checks the required
 * arguments; the public constructors do not.
 */
package com.ixletor.vstb.exoplayer.service.download.v2;

import com.ixletor.vstb.exposed.download.v3.media.core.MediaDownloadAudioTrack;
import com.ixletor.vstb.exposed.download.v3.media.core.MediaDownloadTrack;
import com.ixletor.vstb.exposed.download.v3.media.core.MediaDownloadVideoTrack;
import com.ixletor.vstb.exposed.download.v3.media.core.MediaDownloadVisualTextTrack;
import com.ixletor.vstb.exposed.download.v3.media.core.factory.MediaDownloadJsonAbstractFactory;
import com.ixletor.vstb.exposed.download.v3.media.core.factory.MediaDownloadJsonDefaultFactory;
import com.ixletor.vstb.exposed.download.v3.media.item.AbstractMediaDownloadRequestInformation;
import com.ixletor.vstb.exposed.download.v3.media.item.MediaDownloadItem;
import com.ixletor.vstb.plugin.media.SideLoadedTextTrack;
import com.ixletor.vstb.plugin.media.core.MediaAuthorizationObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ExoPlayerDownloadRequestInformation extends AbstractMediaDownloadRequestInformation {

    /**
     * Empty by default, so a request made with the two-argument constructor returns empty audio,
     * video and text lists.
     */
    List<MediaDownloadTrack> tracks = new ArrayList<MediaDownloadTrack>();
    private SideLoadedTextTrack[] sideLoadedTextTracks;

    /**
     * Item, authorization and tracks must be non-null or IllegalArgumentException is thrown;
     * side-loaded text tracks may be null and then add nothing.
     */
    public static ExoPlayerDownloadRequestInformation newInstance(MediaDownloadItem item, MediaAuthorizationObject authorizationObject,
                                                                  List<MediaDownloadTrack> tracks, SideLoadedTextTrack[] sideLoadedTextTracks) {
        if (item == null) {
            throw new IllegalArgumentException("Media Item can not be null");
        }
        if (authorizationObject == null) {
            throw new IllegalArgumentException("Media Authentication Object can not be null");
        }
        if (tracks == null) {
            throw new IllegalArgumentException("Media Tracks collection can not be null");
        }
        return new ExoPlayerDownloadRequestInformation(item, authorizationObject, tracks, sideLoadedTextTracks);
    }

    public ExoPlayerDownloadRequestInformation(MediaDownloadItem mediaDownloadItem, MediaAuthorizationObject mediaAuthenticationObject) {
        super(mediaDownloadItem, mediaAuthenticationObject);
    }

    public ExoPlayerDownloadRequestInformation(MediaDownloadItem item, MediaAuthorizationObject authorizationObject,
                                                List<MediaDownloadTrack> tracks, SideLoadedTextTrack[] sideLoadedTextTracks) {
        // No checks here: a null track list passed directly makes every track getter throw when it
        // iterates.
        super(item, authorizationObject);
        this.sideLoadedTextTracks = sideLoadedTextTracks;
        this.tracks = tracks;
    }

    @Override
    public String getPluginId() {
        // The fixed plugin identifier returned for every request of this type.
        return "EXO_PLAYER_V2";
    }

    @Override
    public MediaDownloadJsonAbstractFactory getFactory() {
        return MediaDownloadJsonDefaultFactory.newInstance();
    }

    @Override
    public List<MediaDownloadAudioTrack> getAudioTracks() {
        final List<MediaDownloadAudioTrack> result = new ArrayList<MediaDownloadAudioTrack>();
        // Each getter builds a new unmodifiable list on every call; a track is cast by its
        // declared type, so a track typed as audio must really be a MediaDownloadAudioTrack or the
        // cast fails.
        for (MediaDownloadTrack track : tracks) {
            if (track.getTrackType() == MediaDownloadTrack.TrackType.TRACK_AUDIO) {
                result.add((MediaDownloadAudioTrack) track);
            }
        }
        return Collections.unmodifiableList(result);
    }

    @Override
    public List<MediaDownloadVideoTrack> getVideoTracks() {
        final List<MediaDownloadVideoTrack> result = new ArrayList<MediaDownloadVideoTrack>();
        for (MediaDownloadTrack track : tracks) {
            if (track.getTrackType() == MediaDownloadTrack.TrackType.TRACK_VIDEO) {
                result.add((MediaDownloadVideoTrack) track);
            }
        }
        return Collections.unmodifiableList(result);
    }

    @Override
    public List<MediaDownloadVisualTextTrack> getVisualTextTracks() {

        final List<MediaDownloadVisualTextTrack> result = new ArrayList<MediaDownloadVisualTextTrack>();
        for (MediaDownloadTrack track : tracks) {
            if (track.getTrackType() == MediaDownloadTrack.TrackType.TRACK_TEXT) {
                result.add((MediaDownloadVisualTextTrack) track);
            }
        }
        // Side-loaded tracks follow the embedded text tracks in array order; for example, two
        // embedded and one side-loaded track give a list of three with the side-loaded one last.
        if (sideLoadedTextTracks != null) {
            Collections.addAll(result, sideLoadedTextTracks);
        }
        return Collections.unmodifiableList(result);
    }

    @Override
    public long getTotalBytes() {
        return 0;
    }

}
