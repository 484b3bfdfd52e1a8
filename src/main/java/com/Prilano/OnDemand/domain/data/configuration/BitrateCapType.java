/*
 * Named bitrate cap levels, each carrying a display label equal to its constant name.
 */
package com.Prilano.OnDemand.domain.data.configuration;

public enum BitrateCapType {
    Best("Best"),
    Better("Better"),
    Good("Good"),
    Bonne("Bonne"),
    Meilleure("Meilleure"),
    Optimale("Optimale"),;

    public String label;

    BitrateCapType(String label) {
        this.label = label;
    }
}
