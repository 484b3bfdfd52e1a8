/*
 * Mutable holder for a label's text, icon URL and color hex string.
 */
package com.Prilano.OnDemand.domain.data.container;

public final class ContainerLabels {
    public String text;
    public String iconUrl;
    public String colorHex;

    public ContainerLabels() {}
}
