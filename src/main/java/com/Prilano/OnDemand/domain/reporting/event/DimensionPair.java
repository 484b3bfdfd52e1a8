package com.Prilano.OnDemand.domain.reporting.event;

public final class DimensionPair {

    /**
     * Width and height are not checked; zero or negative values pass.
     */
    public final int width;
    public final int height;

    public DimensionPair(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
