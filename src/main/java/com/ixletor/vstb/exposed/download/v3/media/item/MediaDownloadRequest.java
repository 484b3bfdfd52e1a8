package com.ixletor.vstb.exposed.download.v3.media.item;

import com.ixletor.vstb.exposed.download.v3.core.DownloadPolicy;
import com.ixletor.vstb.exposed.download.v3.item.DownloadRequest;
import com.ixletor.vstb.exposed.download.v3.media.core.MediaDownloadAudioTrack;
import com.ixletor.vstb.exposed.download.v3.media.core.MediaDownloadRequestInformation;
import com.ixletor.vstb.exposed.download.v3.media.core.MediaDownloadVideoTrack;
import com.ixletor.vstb.exposed.download.v3.media.core.MediaDownloadVisualTextTrack;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The media download request, hold the selected media, audio and subtitle tracks.
 * <p/>
 *
 * @see MediaDownloadItem
 * @see MediaDownloadRequestInformation
 */
public class MediaDownloadRequest extends DownloadRequest {

    /**
     * License acquisition during download is on unless turned off.
     */
    private boolean acquireLicenseOnDownload = true;

    /**
     * The video list holds at most one entry; setVideoTrack enforces this.
     */
    private final List<MediaDownloadVideoTrack> videoTracks = new ArrayList<MediaDownloadVideoTrack>();
    private final List<MediaDownloadAudioTrack> audioTracks = new ArrayList<MediaDownloadAudioTrack>();
    private final List<MediaDownloadVisualTextTrack> visualTextTracks = new ArrayList<MediaDownloadVisualTextTrack>();

    /**
     * Instantiate the download request using the given download request information and download policy.
     *
     * @param downloadRequestInformation the information to download
     * @param downloadPolicy             the download policy
     */
    public MediaDownloadRequest(final MediaDownloadRequestInformation downloadRequestInformation, final DownloadPolicy downloadPolicy) {
        super(downloadRequestInformation, downloadPolicy);
    }

    /**
     * Instantiate the download request using the given download request information and a new
     * default {@link DownloadPolicy}.
     *
     * @param downloadRequestInformation the information to download
     */
    public MediaDownloadRequest(final MediaDownloadRequestInformation downloadRequestInformation) {
        // Each request gets its own new default policy.
        this(downloadRequestInformation, new DownloadPolicy());
    }

    @Override
    public MediaDownloadItem getItem() {
        // The item set on the request must be a MediaDownloadItem, otherwise this cast throws
        // ClassCastException.
        return (MediaDownloadItem) super.getItem();
    }

    @Override
    public MediaDownloadRequestInformation getDownloadRequestInformation() {
        return (MediaDownloadRequestInformation) super.getDownloadRequestInformation();
    }

    /**
     * Return the video track that has been set to be downloaded.
     *
     * @return The selected video track
     */
    public MediaDownloadVideoTrack getVideoTrack() {
        // Null when no video track is selected.
        return videoTracks.isEmpty() ? null : videoTracks.get(0);
    }

    /**
     * Set the media video track to be downloaded.
     *
     * @param videoTrack The selected video track
     */
    public void setVideoTrack(final MediaDownloadVideoTrack videoTrack) {
        // Replaces any earlier selection. Passing null clears the selection.
        this.videoTracks.clear();
        if (videoTrack != null) {
            this.videoTracks.add(videoTrack);
        }
    }

    /**
     * Return all audio tracks that have been set to be downloaded.
     *
     * @return All the selected audio tracks
     */
    public List<MediaDownloadAudioTrack> getAudioTracks() {
        // A read-only live view. Later adds and removes show through it.
        return Collections.unmodifiableList(audioTracks);
    }

    /**
     * Add the selected audio track to the download list.
     *
     * @param audioTrack The selected audio track
     */
    public void addAudioTrack(final MediaDownloadAudioTrack audioTrack) {
        // Null is ignored. Duplicates are not checked, so the same track can be added twice.
        if (audioTrack != null) {
            this.audioTracks.add(audioTrack);
        }
    }

    /**
     * Remove the specified audio track.
     *
     * @param audioTrack The specified audio track.
     */
    public void removeAudioTrack(final MediaDownloadAudioTrack audioTrack) {
        if (audioTrack != null) {
            // List.remove drops only the first equal entry, so a track added twice stays selected
            // once.
            this.audioTracks.remove(audioTrack);
        }
    }

    /**
     * Return all text tracks that have been set to be downloaded.
     *
     * @return All the selected text tracks
     */
    public List<MediaDownloadVisualTextTrack> getVisualTextTracks() {
        return Collections.unmodifiableList(visualTextTracks);
    }

    /**
     * Add a selected text track to the download list.
     *
     * @param textTrack the selected text track.
     */
    public void addVisualTextTrack(final MediaDownloadVisualTextTrack textTrack) {
        if (textTrack != null) {
            // Null is ignored, and duplicates are not checked.
            this.visualTextTracks.add(textTrack);
        }
    }

    /**
     * Select all subtitle tracks for download.
     */
    public void selectAllVisualTextTracks() {
        // Clearing first means repeated calls do not duplicate tracks. Any manual picks are
        // replaced by the full list from the request information.
        visualTextTracks.clear();
        this.visualTextTracks.addAll(getDownloadRequestInformation().getVisualTextTracks());
    }

    /**
     * Unselect all subtitle tracks for download.
     */
    public void unselectAllVisualTextTracks() {
        visualTextTracks.clear();
    }

    /**
     * Set if acquire media license during download or not
     * <p/>
     * true   = acquire media license during download.<br/>
     * false  = not acquire media license during download.
     *
     * @param acquire whether to acquire the media license during download
     */
    public void setAcquireLicenseOnDownload(final boolean acquire) {
        this.acquireLicenseOnDownload = acquire;
    }

    /**
     * Is required to acquire media license during download or not.
     *
     * @return true is required, false is not required.
     */
    public boolean getAcquireLicenseOnDownload() {
        return this.acquireLicenseOnDownload;
    }
}
