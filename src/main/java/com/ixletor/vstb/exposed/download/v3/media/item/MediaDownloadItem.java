/*
 * Base for downloadable media items. It fixes a non-null container descriptor at construction,
 * reports the local file system as the source, and derives the DRM type, media format and
 * protection flag from this item through MediaItemUtil. An optional event reporting identifier,
 * once set, replaces the plugin id as the event source.
 */
package com.ixletor.vstb.exposed.download.v3.media.item;

import com.ixletor.vstb.exposed.download.v3.item.DownloadItem;
import com.ixletor.vstb.exposed.model.media.EventReportingIdentifier;
import com.ixletor.vstb.exposed.model.media.MediaContainerDescriptor;
import com.ixletor.vstb.exposed.model.media.MediaFormat;
import com.ixletor.vstb.exposed.model.media.MediaItem;
import com.ixletor.vstb.exposed.model.media.MediaSource;
import com.ixletor.vstb.exposed.model.media.drm.DRMType;
import com.ixletor.vstb.hidden.model.media.MediaItemUtil;

/**
 * Abstract base of media download items. This has the basic functionality of proxying various methods
 * to {@link MediaItemUtil}, as well as providing subclasses access to
 * the {@link MediaDownloadItem}'s {@link MediaContainerDescriptor}.
 */
public abstract class MediaDownloadItem extends DownloadItem implements MediaItem {

    public final MediaContainerDescriptor mMediaContainerDescriptor;
    /**
     * Null until setEventMediaDescription is called. While null, the event getters fall back to
     * the plugin id here and to the item id in DefaultMediaDownloadItem.
     */
    public EventReportingIdentifier mEventReportingIdentifier;

    public MediaDownloadItem(final MediaContainerDescriptor mediaContainerDescriptor) {
        // A null descriptor is replaced with the unknown descriptor, so this final field is never
        // null.
        mMediaContainerDescriptor = (mediaContainerDescriptor == null) ? MediaContainerDescriptor.unknownMediaContainerDescriptor() : mediaContainerDescriptor;
    }

    @Override
    public MediaContainerDescriptor getMediaContainerDescriptor() {
        return mMediaContainerDescriptor;
    }

    @Override
    public MediaSource getMediaSource() {
        return MediaSource.LOCAL_FILE_SYSTEM;
    }

    @Override
    public String getEventMediaSource() {
        return (mEventReportingIdentifier != null) ? mEventReportingIdentifier.getEventSource() : getPluginId();
    }

    public void setEventMediaDescription(EventReportingIdentifier mediaDescription) {
        mEventReportingIdentifier = mediaDescription;
    }

    @Override
    public DRMType getDRMType() {
        return MediaItemUtil.extractDRMType(this);
    }

    @Override
    public MediaFormat getMediaFormat() {
        return MediaItemUtil.extractMediaFormat(this);
    }

    @Override
    public boolean isProtected() {
        // Built on getDRMType, so a subclass that overrides that method also changes this result.
        return MediaItemUtil.extractIsProtected(getDRMType());
    }

}
