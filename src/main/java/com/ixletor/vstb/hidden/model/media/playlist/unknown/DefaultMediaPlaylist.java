/*
 * Immutable playlist value: the constructor and getStreamVariants each copy the variant list, so
 * neither the caller's list nor a returned list can change the stored one, while the variant
 * objects themselves are shared.
 */
package com.ixletor.vstb.hidden.model.media.playlist.unknown;

import com.ixletor.vstb.exposed.model.media.playlist.MediaPlaylist;
import com.ixletor.vstb.exposed.model.media.playlist.MediaStreamVariant;

import java.util.ArrayList;
import java.util.List;

public class DefaultMediaPlaylist implements MediaPlaylist {

	private final String name;
	private final String uri;
	private final Integer currentStreamId;
	private final List<MediaStreamVariant> streamVariants;

	public DefaultMediaPlaylist(String name, String uri, Integer currentStreamId, List<MediaStreamVariant> streamVariants) {
		this.name = name;
		this.uri = uri;
		this.currentStreamId = currentStreamId;
		// A null list makes the ArrayList copy constructor throw NullPointerException.
		this.streamVariants = new ArrayList<MediaStreamVariant>(streamVariants);
	}

	@Override
	public String getName() {
		return name;
	}

	@Override
	public String getUri() {
		return uri;
	}

	@Override
	public Integer getCurrentStreamId() {
		return currentStreamId;
	}

	@Override
	public List<MediaStreamVariant> getStreamVariants() {
		return new ArrayList<MediaStreamVariant>(streamVariants);
	}

	public static MediaPlaylist clone(MediaPlaylist playlist) {
		if(playlist == null) {
			return null;
		}
		// Null in gives null out; otherwise the result is a shallow copy, with the same variant
		// objects in a new list.
		return new DefaultMediaPlaylist(playlist.getName(), playlist.getUri(), playlist.getCurrentStreamId(), new ArrayList<MediaStreamVariant>(playlist.getStreamVariants()));
	}

}
