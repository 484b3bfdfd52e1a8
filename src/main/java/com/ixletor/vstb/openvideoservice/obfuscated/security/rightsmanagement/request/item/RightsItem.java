/*
 * Bundles a media item and a content item with an ordered list of preferred media containers, and
 * looks up a cached DRM rights object for that content. Each constructor copies the container list
 * into its own LinkedList and the getter hands out another copy, so callers can neither change the
 * stored list nor see it change. getCachedRightsObject passes the content id, the requested type,
 * the proxy client and that list to a data store.
 */
package com.ixletor.vstb.openvideoservice.obfuscated.security.rightsmanagement.request.item;

import com.ixletor.vstb.exposed.model.media.MediaContainerDescriptor;
import com.ixletor.vstb.exposed.model.media.MediaItem;
import com.ixletor.vstb.openvideoservice.exposed.catalog.ContentItem;
import com.ixletor.vstb.openvideoservice.obfuscated.database.OpenVideoDataStore;
import com.ixletor.vstb.openvideoservice.obfuscated.security.rightsmanagement.right.DrmRightsObject;
import com.ixletor.vstb.openvideoservice.obfuscated.security.rightsmanagement.right.DrmRightsObjectType;
import com.ixletor.vstb.plugin.process.plugin.model.ProxyClient;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class RightsItem {

    private final MediaItem mediaItem;
    private final ContentItem contentItem;
    private final List<MediaContainerDescriptor> preferredMediaContainers;

    public RightsItem(
        MediaItem mediaItem,
        ContentItem contentItem) {
        // Delegates with an empty list, so an item built with two arguments carries no container
        // preference.
        this(mediaItem, contentItem, Collections.<MediaContainerDescriptor>emptyList());
    }

    public RightsItem(
        MediaItem mediaItem,
        ContentItem contentItem,
        List<MediaContainerDescriptor> preferredMediaContainers) {

        super();
        this.mediaItem = mediaItem;
        this.contentItem = contentItem;
        // The LinkedList copy throws NullPointerException for a null list, and later edits to the
        // caller's list have no effect here.
        this.preferredMediaContainers = new LinkedList<MediaContainerDescriptor>(preferredMediaContainers);
    }
    
    public RightsItem(
            MediaItem mediaItem,
            ContentItem contentItem,
            MediaContainerDescriptor preferredMediaContainer) {

            super();
            this.mediaItem = mediaItem;
            this.contentItem = contentItem;
            List<MediaContainerDescriptor> mediaContainerDescriptors;
            // A null descriptor becomes an empty list rather than a list holding one null entry.
            if (preferredMediaContainer == null) {
            	mediaContainerDescriptors = Collections.emptyList();
            } else {
            	mediaContainerDescriptors = Collections.singletonList(preferredMediaContainer);
            }
            this.preferredMediaContainers = new LinkedList<MediaContainerDescriptor>(mediaContainerDescriptors);
        }

    public MediaItem getMediaItem() {
        return mediaItem;
    }

    public ContentItem getContentItem() {
        return contentItem;
    }

    /**
     * Returns a fresh copy on each call, so adding or removing entries in the result does not
     * affect this item.
     */
    public List<MediaContainerDescriptor> getPreferredMediaContainers() {
        return new LinkedList<MediaContainerDescriptor>(preferredMediaContainers);
    }

    public DrmRightsObject getCachedRightsObject(DrmRightsObjectType type, ProxyClient proxyClient) {
        // A new data store is created on every call; contentItem must be non-null or getId throws
        // NullPointerException.
        OpenVideoDataStore dataStore = new OpenVideoDataStore();
        return dataStore.getDrmRightsObject(
            contentItem.getId(),
            type,
            proxyClient,
            preferredMediaContainers);
    }
}
