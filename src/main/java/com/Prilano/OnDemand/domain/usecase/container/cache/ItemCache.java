/*
 * Stores one page of container items per container string, reports a dirty flag, and can be
 * emptied.
 */
package com.Prilano.OnDemand.domain.usecase.container.cache;

import com.Prilano.OnDemand.domain.data.container.ContainerItem;
import com.Prilano.OnDemand.domain.usecase.dependency.Page;

public interface ItemCache {
    Page<ContainerItem> get(String container);

    void deposit(String container, Page<ContainerItem> items);

    boolean isDirty();

    void clear();
}
