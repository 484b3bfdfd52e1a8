package com.ixletor.vstb.exposed.images;

/**
 * The presentation type for the {@link com.ixletor.vstb.exposed.images.ImageProvider} and {@link com.ixletor.vstb.exposed.images.ImageRequest} classes.
 * 
 * @category Image
 */
public enum ScaleMode {
	/**
	 * These strings go into the scalingMode URL parameter and the client hash input, so renaming
	 * one changes both the URL and the hash.
	 */
	MATCH_WIDTH("matchWidth"),
	MATCH_HEIGHT("matchHeight"),
	MATCH_WIDTH_CROP("matchWidthCrop"),
	MATCH_HEIGHT_CROP("matchHeightCrop"),
	ASPECT_FIT("aspectFit"),
	ASPECT_FILL("aspectFill"),
	STRETCH("stretch");

	private final String value;

	private ScaleMode(String value) {
		this.value = value;
	}

	/**
	 * String representation of the ScaleMode. 
	 * <p>
	 * Returns one of the following values: MATCH_WIDTH("matchWidth"), MATCH_HEIGHT("matchHeight"), MATCH_WIDTH_CROP("matchWidthCrop"), MATCH_HEIGHT_CROP("matchHeightCrop"),  ASPECT_FIT("aspectFit"), ASPECT_FILL("aspectFill") or STRETCH("stretch").
	 * 
	 * @return String representation of this scaling mode.
	 */
	@Override
	public final String toString() {
		// Returns the value string, not the constant name, because ImageRequest uses it directly
		// in URLs and hashes.
		return value;
	}
}
