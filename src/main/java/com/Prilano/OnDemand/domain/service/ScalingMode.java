/*
 * Three image resizing modes, each holding a fixed string label.
 */
package com.Prilano.OnDemand.domain.service;

public enum ScalingMode {
    NO_ASPECT("noScale"),
    ASPECT_FIT("aspectFit"),
    ASPECT_FILL("aspectFill");

    public final String label;

    private ScalingMode(String label) {
        this.label = label;
    }

}
