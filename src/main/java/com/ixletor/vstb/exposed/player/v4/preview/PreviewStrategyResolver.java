/*
 * Picks the preview strategy to build for a mode and listener.
 */
package com.ixletor.vstb.exposed.player.v4.preview;

public interface PreviewStrategyResolver {
    PreviewStrategy resolveStrategy(PreviewConfigurationMode mode, PreviewControllerListener listener);
}
