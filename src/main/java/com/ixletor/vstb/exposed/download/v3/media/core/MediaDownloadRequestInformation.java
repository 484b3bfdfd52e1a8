/*
 * Describes a media download request. On top of the base request data it carries the item, the
 * video, audio and visual text track lists, the media description and the plugin id. Through
 * getFactory it also supplies the factory that turns its tracks to and from JSON.
 */
package com.ixletor.vstb.exposed.download.v3.media.core;

import com.ixletor.vstb.exposed.download.v3.core.DownloadRequestInformation;
import com.ixletor.vstb.exposed.download.v3.media.core.factory.MediaDownloadRequestJsonFactory;
import com.ixletor.vstb.exposed.download.v3.media.item.MediaDownloadItem;
import com.ixletor.vstb.exposed.model.media.MediaDescription;

import java.util.List;

public interface MediaDownloadRequestInformation
        extends DownloadRequestInformation,
                MediaDownloadRequestJsonFactory
{
    MediaDownloadItem getItem();

    List<MediaDownloadVideoTrack> getVideoTracks();

    List<MediaDownloadAudioTrack> getAudioTracks();

    List<MediaDownloadVisualTextTrack> getVisualTextTracks();

    MediaDescription getMediaDescription();

    @Override
    String getPluginId();
}
