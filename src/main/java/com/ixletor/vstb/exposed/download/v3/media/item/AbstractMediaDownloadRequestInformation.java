/*
 * Base for download request information. It keeps the item being downloaded, plus the content URL
 * and media description taken from a media authorization object, and leaves the plugin id and the
 * video, audio and visual text track lists to subclasses.
 */
package com.ixletor.vstb.exposed.download.v3.media.item;

import com.ixletor.core.config.exposed.logging.ShortToStringStyle;
import com.ixletor.vstb.exposed.download.v3.media.core.MediaDownloadAudioTrack;
import com.ixletor.vstb.exposed.download.v3.media.core.MediaDownloadRequestInformation;
import com.ixletor.vstb.exposed.download.v3.media.core.MediaDownloadVideoTrack;
import com.ixletor.vstb.exposed.download.v3.media.core.MediaDownloadVisualTextTrack;
import com.ixletor.vstb.exposed.model.media.MediaDescription;
import com.ixletor.vstb.plugin.media.core.MediaAuthorizationObject;

import java.util.List;

import org.apache.commons.lang3.builder.ToStringBuilder;

public abstract class AbstractMediaDownloadRequestInformation implements MediaDownloadRequestInformation {

    private final MediaDownloadItem downloadItem;
    private final String contentUrl;
    private final MediaDescription mediaDescription;

    /**
     * Reads the URL and description once, here, so a later change to the authorization object's
     * URL never reaches getUrl; a null authorization object throws at once.
     */
    public AbstractMediaDownloadRequestInformation(final MediaDownloadItem downloadItem,
                                                   final MediaAuthorizationObject mediaAuthorizationObject) {
        this.downloadItem = downloadItem;
        this.contentUrl = mediaAuthorizationObject.getContentUrl();
        this.mediaDescription = mediaAuthorizationObject.getMediaDescription();
    }

    @Override
    public MediaDownloadItem getItem() {
        return this.downloadItem;
    }

    @Override
    public abstract String getPluginId();

    @Override
    public MediaDescription getMediaDescription() {
        return this.mediaDescription;
    }

    @Override
    public String getUrl() {
        return this.contentUrl;
    }

    @Override
    public abstract List<MediaDownloadVideoTrack> getVideoTracks();

    @Override
    public abstract List<MediaDownloadAudioTrack> getAudioTracks();

    @Override
    public abstract List<MediaDownloadVisualTextTrack> getVisualTextTracks();

    @Override
    public long getTotalBytes() {
        // Reports 0 unless a subclass overrides it.
        return 0;
    }

    @Override
    public String toString() {
        // Lists this object's fields by reflection, subclass fields included.
        return ToStringBuilder.reflectionToString(this, new ShortToStringStyle());
    }
}
