package com.Prilano.OnDemand.mobile.controller.casting.castenum;

/**
 * Kinds of image dimensions used for casting: full size and thumbnail widths and heights.
 */
public enum CastImageDimensionType {
    /**
     * These constants carry no sizes; each one only labels a dimension.
     */
    FULL_WIDTH,
    FULL_HEIGHT,
    THUMB_WIDTH,
    THUMB_HEIGHT
}
