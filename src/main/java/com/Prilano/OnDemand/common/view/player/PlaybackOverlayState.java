/*
 * Abstract base for overlay states. Its builder base is parameterized so that build returns the
 * concrete state type.
 */
package com.Prilano.OnDemand.common.view.player;

public abstract class PlaybackOverlayState {

    public static abstract class Builder<B extends Builder, S extends PlaybackOverlayState> {

        public Builder() { }

        public abstract S build();
    }
}
