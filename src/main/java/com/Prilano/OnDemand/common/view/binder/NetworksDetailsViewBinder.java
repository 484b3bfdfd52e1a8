/*
 * Network details callbacks: fill a container identified by id with item data, or show empty
 * containers from header descriptors; error callbacks come from ErrorViewBinder.
 */
package com.Prilano.OnDemand.common.view.binder;

import com.Prilano.OnDemand.common.view.adaptation.ItemData;
import com.Prilano.OnDemand.domain.usecase.container.data.ContainerHeaderDescriptor;

import java.util.List;

public interface NetworksDetailsViewBinder extends ErrorViewBinder {

	void populateContainer(String containerId, List<ItemData> itemDatas);

	void showEmptyContainers(List<ContainerHeaderDescriptor> descriptors);

}
