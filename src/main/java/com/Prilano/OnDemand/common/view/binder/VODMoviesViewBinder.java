/*
 * Contract for a movies screen that fills a container named by library key with item data, or
 * shows header descriptors as empty containers.
 */
package com.Prilano.OnDemand.common.view.binder;

import com.Prilano.OnDemand.common.view.adaptation.ItemData;
import com.Prilano.OnDemand.domain.usecase.container.data.ContainerHeaderDescriptor;

import java.util.List;

public interface VODMoviesViewBinder extends ErrorViewBinder {
    void populateContainer(String libraryKey, List<ItemData> itemsData);
    void showEmptyContainers(List<ContainerHeaderDescriptor> containerModels);
}
