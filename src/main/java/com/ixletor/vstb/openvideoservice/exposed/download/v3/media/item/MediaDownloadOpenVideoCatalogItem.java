package com.ixletor.vstb.openvideoservice.exposed.download.v3.media.item;

import com.ixletor.vstb.exposed.download.v3.media.item.MediaDownloadItem;
import com.ixletor.vstb.exposed.model.media.MediaContainerDescriptor;
import com.ixletor.vstb.exposed.model.media.MediaDescription;
import com.ixletor.vstb.exposed.model.media.MediaFormat;
import com.ixletor.vstb.exposed.model.media.drm.DRMDescription;
import com.ixletor.vstb.openvideoservice.exposed.catalog.ContentItem;
import com.ixletor.vstb.openvideoservice.exposed.catalog.model.ContentType;

/**
 * Contains configuration settings required to perform a content download (e.g. CatalogItem description as well as OpenVideo specific values).
 */
public class MediaDownloadOpenVideoCatalogItem extends MediaDownloadItem {
    /**
     * Instance of a <code>ContentItem</code> containing all the information related to a downloadable content.
     */
    private final ContentItem mContentItem;
    /**
     * Capture whether the current item uses Packager default values from the server.
     */
    private final boolean mUsesServerDefaults;

    /**
     * Constructs a new instance using the specified parameters.
     *
     * @param contentItem    <code>ContentItem</code> instance.
     * @param mediaFormat    <code>mediaFormat</code> to use for the download.
     */
    public MediaDownloadOpenVideoCatalogItem(final ContentItem contentItem,
                                             final MediaFormat mediaFormat) {
        // No DRM is specified here, so the unknown DRM description is passed on.
        this(contentItem, mediaFormat, DRMDescription.unknownDrmDescription());
    }

    /**
     * Constructs a new instance using the specified parameters.
     *
     * @param contentItem    <code>ContentItem</code> instance.
     * @param mediaFormat    <code>mediaFormat</code> to use for the download.
     * @param drmDescription   <code>drm type</code> to use for the download.
     */
    public MediaDownloadOpenVideoCatalogItem(final ContentItem contentItem,
                                             final MediaFormat mediaFormat,
                                             final DRMDescription drmDescription) {
        // This path always supplies a non-null descriptor, so items built through it report
        // isConfiguredByServerDefaults() as false.
        this(contentItem, new MediaContainerDescriptor(mediaFormat, drmDescription));
    }

    /**
     * Constructs a new instance using the specified parameters.
     *
     * @param contentItem <code>ContentItem</code> instance.
     * @param mediaContainerDescriptor    <code>mediaFormat, drmType, videoBitrate, audioBitrate</code> to use for the download.
     */
    public MediaDownloadOpenVideoCatalogItem(final ContentItem contentItem, MediaContainerDescriptor mediaContainerDescriptor) {
        super(mediaContainerDescriptor);

        // A null descriptor is the signal to use the server's default values. Only this
        // constructor can receive one.
        mUsesServerDefaults = mediaContainerDescriptor == null;
        mContentItem = contentItem;
        // This overwrites the caller's ContentItem type with VOD (3), whatever it was before. A
        // null contentItem throws NullPointerException here.
        mContentItem.setType(ContentType.VOD.getType());

    }

    @Override
    public String getId() {
        return mContentItem.getId();
    }

    @Override
    public String getEventMediaId() {
        // Falls back to the content id when no event reporting identifier is set.
        return (mEventReportingIdentifier != null) ? mEventReportingIdentifier.getEventMediaId() : getId();
    }

    @Override
    public String getPluginId() {
        return "OPENVIDEO_SERVICE";
    }

    @Override
    public MediaContainerDescriptor getMediaContainerDescriptor() {
        return mMediaContainerDescriptor;
    }

    @Override
    public MediaDescription getMediaDescription() {
        // Always returns null for this item type.
        return null;
    }

    /**
     * Gets the <code>ContentItem</code> that is associated to the current download item.
     *
     * @return <code>ContentItem</code> that is associated to the current download item.
     */
    public ContentItem getContentItem() {
        return mContentItem;
    }

    public boolean isConfiguredByServerDefaults() {
        return mUsesServerDefaults;
    }
}
