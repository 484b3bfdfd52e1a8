package com.ixletor.vstb.exposed.player.v4.preview;

import android.graphics.Point;

/**
 * Preview settings with no setters. The frame interval is in milliseconds; resolution is the pixel
 * size of one frame or cell.
 */
public class PreviewConfiguration {
    private PreviewConfigurationMode mode;
    private int frameInterval;
    private String urlPattern;
    private Point resolution;
    /**
     * x is the number of columns and y the number of rows, which is how cellPosition reads them.
     */
    private Point atlasMatrixSize;
    private boolean prefetchEnabled;
    private boolean deferredLoadingEnabled;

    public PreviewConfiguration(PreviewConfigurationMode mode, int frameInterval,
                                String urlPattern, Point resolution, Point atlasMatrixSize,
                                boolean prefetchEnabled, boolean deferredLoadingEnabled) {
        this.mode = mode;
        this.frameInterval = frameInterval;
        this.urlPattern = urlPattern;
        this.resolution = resolution;
        this.atlasMatrixSize = atlasMatrixSize;
        this.prefetchEnabled = prefetchEnabled;
        this.deferredLoadingEnabled = deferredLoadingEnabled;
    }

    public PreviewConfigurationMode getMode() {
        return mode;
    }

    public int getFrameInterval() {
        return frameInterval;
    }

    public String getURLPattern() {
        return urlPattern;
    }

    public Point getResolution() {
        return resolution;
    }

    public Point getAtlasMatrixSize() {
        return atlasMatrixSize;
    }

    public boolean isPrefetchEnabled() {
        return prefetchEnabled;
    }

    public boolean isDeferredLoadingEnabled() {
        return deferredLoadingEnabled;
    }

    /**
     * Gets the number of cells per atlas by multiplying the atlas
     * matrix dimensions (rows and columns).
     *
     * @return the number of cells per atlas.
     */
    int getAtlasCellCount() {
        // A 5×5 matrix gives 25 cells.
        return getAtlasMatrixSize().x * getAtlasMatrixSize().y;
    }

    /**
     * Gets the duration of one atlas by multiplying the number of
     * cells per atlas by the frame interval in milliseconds.
     *
     * @return the amount of time in milliseconds per atlas.
     */
    long getAtlasDuration() {
        // 25 cells × 2000 ms gives 50000 ms per atlas.
        return (getAtlasCellCount() * getFrameInterval());
    }
}
