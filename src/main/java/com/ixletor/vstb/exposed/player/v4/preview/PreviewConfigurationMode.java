package com.ixletor.vstb.exposed.player.v4.preview;

/**
 * Enumeration of preview configuration modes.
 */
public enum PreviewConfigurationMode {

    /**
     * The preview controller is configured to use a series of
     * images as previews.
     */
    IMAGE_SET,

    /**
     * The preview controller is configured to use an atlas of
     * several images as previews.
     */
    IMAGE_ATLAS
}
