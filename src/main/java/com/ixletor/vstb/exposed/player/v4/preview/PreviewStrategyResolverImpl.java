package com.ixletor.vstb.exposed.player.v4.preview;

import com.ixletor.vstb.exposed.LibraryManager;

/**
 * Gives the image-atlas strategy for IMAGE_ATLAS; the SDK has no strategy for image sets.
 */
class PreviewStrategyResolverImpl implements PreviewStrategyResolver {

    @Override
    public PreviewStrategy resolveStrategy(PreviewConfigurationMode mode, PreviewControllerListener listener) {
        if (mode != PreviewConfigurationMode.IMAGE_ATLAS) {
            throw new UnsupportedOperationException("No preview strategy for " + mode);
        }
        PreviewStrategy strategy = new ImageAtlasStrategy(LibraryManager.getInstance().getRegisteredContext());
        strategy.setListener(listener);
        return strategy;
    }
}
