package com.ixletor.vstb.exposed.download.v3.media.item;

import com.ixletor.vstb.exposed.model.media.MediaContainerDescriptor;
import com.ixletor.vstb.exposed.model.media.MediaDescription;
import com.ixletor.vstb.exposed.model.media.MediaFormat;
import com.ixletor.vstb.exposed.model.media.drm.DRMDescription;

import org.apache.commons.lang3.StringUtils;

/**
 * MediaDownloadUrlItem is the wrapper class that allows downloading raw content from a URL.
 */
public class MediaDownloadUrlItem extends MediaDownloadItem {

    private static final String ID_PREFIX = "DOWNLOAD-URL-";

    private final String url;
    private final String itemId;
    /**
     * @see #MediaDownloadUrlItem(String, MediaContainerDescriptor, MediaDescription)
     */
    private final MediaDescription mediaDescription;

    /**
     * Creates a new instance of {@link MediaDownloadUrlItem}.
     * @param url The content URL.
     * @param mediaFormat The content's {@link MediaFormat}.
     */
    public MediaDownloadUrlItem(String url, MediaFormat mediaFormat){
        // With no DRM description given, the content is described as clear.
        this(url, mediaFormat, DRMDescription.clearDrmDescription());
    }

    /**
     * Creates a new instance of {@link MediaDownloadUrlItem}.
     * @param url The content URL.
     * @param mediaFormat The content's {@link MediaFormat}.
     * @param drmDescription The content's {@link DRMDescription}.
     */
    public MediaDownloadUrlItem(String url, MediaFormat mediaFormat, DRMDescription drmDescription){
        // No media description is available on this path, so getMediaDescription returns null.
        this(url, new MediaContainerDescriptor(mediaFormat, drmDescription), null);
    }

    /**
     * Creates a new instance of {@link MediaDownloadUrlItem}.
     * @param url The content URL.
     * @param mediaContainerDescriptor The content's {@link MediaContainerDescriptor}.
     * @param mediaDescription The content's {@link MediaDescription}.
     */
    public MediaDownloadUrlItem(String url, MediaContainerDescriptor mediaContainerDescriptor, MediaDescription mediaDescription) {
        // A null itemId sends construction down the URL-hash ID path.
        this(null, url, mediaContainerDescriptor, mediaDescription);
    }

    /**
     * Creates a new instance of {@link MediaDownloadUrlItem}.
     * @param itemId The item ID of this raw URL item.
     * @param url The content URL.
     * @param mediaContainerDescriptor The content's {@link MediaContainerDescriptor}.
     * @param mediaDescription The content's {@link MediaDescription}.
     */
    public MediaDownloadUrlItem(String itemId, String url, MediaContainerDescriptor mediaContainerDescriptor,
            MediaDescription mediaDescription) {
        super(mediaContainerDescriptor);
        // When StringUtils.isEmpty(itemId) holds, the ID is derived from the URL hash. For example,
        // "DOWNLOAD-URL-" plus a hash of -12345 gives "DOWNLOAD-URL--12345". The same URL always
        // yields the same ID, but different URLs can share one. A null url throws
        // NullPointerException here.
        if(StringUtils.isEmpty(itemId)){
            itemId = ID_PREFIX + url.hashCode();
        }

        this.itemId = itemId;
        this.url = url;
        this.mediaDescription = mediaDescription;
    }

    /**
     * Returns the content URL.
     * @return The content URL.
     */
    public String getUrl() {
        return url;
    }

    @Override
    public String getId() {
        // Returns the URL, not itemId. itemId only surfaces through getEventMediaId.
        return url;
    }

    @Override
    public String getEventMediaId() {
        // A set reporting identifier always takes precedence over itemId, including the derived
        // one.
        if(this.mEventReportingIdentifier != null){
            return mEventReportingIdentifier.getEventMediaId();
        }else{
            return itemId;
        }
    }

    @Override
    public String getPluginId() {
        return "vstb";
    }

    @Override
    public MediaContainerDescriptor getMediaContainerDescriptor() {
        // Inherited field, handed to the superclass constructor.
        return mMediaContainerDescriptor;
    }

    @Override
    public MediaDescription getMediaDescription() {
        return mediaDescription;
    }
}
