/*
 * Holds a header key, a display label and a header type in public final fields that are set only
 * by the constructor.
 */
package com.Prilano.OnDemand.domain.usecase.container.data;

import com.Prilano.OnDemand.domain.data.container.ContainerHeaderType;

public final class ContainerHeaderDescriptor {
    public final String key;
    public final String label;
    public final ContainerHeaderType headerType;

    public ContainerHeaderDescriptor(String key, String label, final ContainerHeaderType headerType) {
        this.key = key;
        this.label = label;
        this.headerType = headerType;
    }

}
