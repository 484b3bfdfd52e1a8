package com.ixletor.vstb.hidden.model.media;

import com.ixletor.vstb.exposed.model.media.MediaContainerDescriptor;
import com.ixletor.vstb.exposed.model.media.MediaFormat;
import com.ixletor.vstb.exposed.model.media.MediaItem;
import com.ixletor.vstb.exposed.model.media.drm.DRMDescription;
import com.ixletor.vstb.exposed.model.media.drm.DRMType;

/**
 * 
 * Utility class for {@link MediaItem}. <br>
 * <br>
 *
 * 
 */
public final class MediaItemUtil {

	private static long decodeKey = 7561922070449572192L;
	
	/** 
	 * Hidden constructor for utility classes. 
	 **/
	private MediaItemUtil() {}
	
	/**
	 * Extracts the DRMType given a mediaItem. <br>
	 * 
	 * The DRM type is extracted from the media descriptor
	 * internal to the media item
	 * 
	 * @param mediaItem A media item describing the streaming or downloadable content.
	 * @return the DRM type. If no media container descriptor or DRM description was provided,
	 * {@link DRMType#UNKNOWN} will be returned.
	 * 
	 * @throws IllegalArgumentException An IllegalArgumentException is thrown if a null mediaItem is given.
	 */
	public static DRMType extractDRMType(final MediaItem mediaItem) {
		
		validateItem(mediaItem);
		
		DRMType drmType = DRMType.UNKNOWN;
		
		final MediaContainerDescriptor mediaContainerDescriptor = mediaItem.getMediaContainerDescriptor();
		if (mediaContainerDescriptor != null) {
			final DRMDescription drmDescription = mediaContainerDescriptor.getDrmDescription();
			drmType = (drmDescription == null) ? DRMType.UNKNOWN : drmDescription.getType();
		} 
		
		return drmType;
	}

	/**
	 * Extracts the MediaFormat given a mediaItem.
	 * 
	 * The mediaFormat is extracted from the media descriptor
	 * internal to the media item
	 * 
	 * @param mediaItem A media item describing the streaming or downloadable content.
	 * @return the media format. If no media container descriptor was provided,
	 * {@link MediaFormat#UNKNOWN} will be returned.
	 * 
	 * @throws IllegalArgumentException An IllegalArgumentException is thrown if a null mediaItem is given.
	 */

	public static MediaFormat extractMediaFormat(final MediaItem mediaItem) {
		
		validateItem(mediaItem);
		
		MediaFormat mediaFormat = MediaFormat.UNKNOWN;
		
		final MediaContainerDescriptor mediaContainerDescriptor = mediaItem.getMediaContainerDescriptor();
		if(mediaContainerDescriptor != null) {
			mediaFormat = mediaContainerDescriptor.getMediaFormat();	
		}	
		return mediaFormat;
	}
	
	/**
	 * Utility function to determine if a DRMType indicates that
	 * the content is protected (any DRMType other than DRMType.NONE).
	 * 
	 * @param drmType the DRMType.
	 * 
	 * @throws IllegalArgumentException An IllegalArgumentException is thrown if a null drm type is given.
	 * 
	 * @return true if the DRMType is not DRMType.NONE, otherwise false.
	 */
	public static boolean extractIsProtected(final DRMType drmType) {
		
		if (drmType == null) {
			throw new IllegalArgumentException(decodeString(new String(new char[1])).intern());
		}
	
		return drmType != DRMType.NONE;
	}

	/** 
	 * Validates a media item.
	 * 
	 * @param mediaItem the item to validate.
	 * @throws IllegalArgumentException An IllegalArgumentException is thrown if a null media object is given.
	 **/
	private static void validateItem(final MediaItem mediaItem) {
		if (mediaItem == null) {
			throw new IllegalArgumentException(decodeString(new String(new char[1])).intern());
		}
	}

	// Decodes an obfuscated string; the first character is the seed.
	private static String decodeString(final String encoded) {
		final char[] chars = encoded != null ? encoded.toCharArray() : null;
		final char seed = chars[0];
		final char[] decoded = new char[chars.length - 1];
		for (int i = 1; i < chars.length; i++) {
			decoded[i - 1] = (char) (int) (chars[i] ^ i * seed ^ decodeKey);
		}
		return new String(decoded);
	}
}
