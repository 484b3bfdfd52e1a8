/*
 * Stores lists of container headers keyed by a container string, reports a dirty flag, and can be
 * emptied.
 */
package com.Prilano.OnDemand.domain.usecase.container.cache;

import com.Prilano.OnDemand.domain.data.container.ContainerHeader;

import java.util.List;

public interface HeaderCache {
    List<ContainerHeader> get(String container);

    void deposit(String container, List<ContainerHeader> headers);

    boolean isDirty();

    void clear();
}
