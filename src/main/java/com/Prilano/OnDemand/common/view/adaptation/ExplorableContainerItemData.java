/*
 * Adds an ExplorableContainerId getter to the ItemData contract for container items.
 */
package com.Prilano.OnDemand.common.view.adaptation;

import com.Prilano.OnDemand.domain.data.container.identity.ExplorableContainerId;

public interface ExplorableContainerItemData extends ItemData {
    ExplorableContainerId getId();
}
