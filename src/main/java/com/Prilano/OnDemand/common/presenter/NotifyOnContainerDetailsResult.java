/*
 * Callback receiving a string, a list of item data and a container resource type for container
 * details.
 */
package com.Prilano.OnDemand.common.presenter;

import com.Prilano.OnDemand.common.view.adaptation.ItemData;
import com.Prilano.OnDemand.domain.usecase.container.ContainerResourceType;

import java.util.List;

public interface NotifyOnContainerDetailsResult {
    void notifyOnContainerDetailsResult(String str, List<ItemData> list, ContainerResourceType containerResourceType);
}
