package com.ixletor.vstb.exposed.model.media;

import com.ixletor.vstb.exposed.model.media.drm.DRMType;

public interface MediaItem {
	/*
	 * Basic identification
	 */
	
	/**
	 * Returns unique media item id
	 */
	public String getId();
	
	/**
	 * Optional plugin id the {@link MediaItem} is associated with. {@link MediaItem#VSTB_PLUGIN_ID} is
	 * a special static plugin identifier.
	 */
	public String getPluginId();

	/*
	 * Media Details
	 */
	
	/**
	 * Returns the description of the media item.  This may include things like album name, episode number, etc
	 */
	public MediaDescription getMediaDescription();

	/*
	 * Media format stuff
	 */
	
	/**
	 * Return the {@link MediaSource} indicating the source type of the media item
	 */
	public MediaSource getMediaSource();
	
	/**
	 * Returns the {@link MediaFormat} indicating the format type of the media item
	 */
	public MediaFormat getMediaFormat();
	
	
	/**
	 * Callers may need both this and getMediaFormat; nothing here ties the two together.
	 */
	public MediaContainerDescriptor getMediaContainerDescriptor();
	
	/*
	 * DRM stuff
	 */
	/**
	 * Returns the {@link DRMType} indicating the DRM technology protecting the media item
	 */
	public DRMType getDRMType();
	
	/**
	 * Returns true if the media item is protected
	 */
	public boolean isProtected();
	
	
	/*
	 * Event reporting media item identifier
	 */
	
	public String getEventMediaId();
	
	public String getEventMediaSource();
	
	/**
	 * Value of the special plugin id named in getPluginId's documentation. As a compile-time
	 * constant it is inlined into callers, which must be rebuilt if it changes.
	 */
	public static final String VSTB_PLUGIN_ID = "vstb";
}
