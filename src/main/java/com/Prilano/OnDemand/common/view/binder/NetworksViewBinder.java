package com.Prilano.OnDemand.common.view.binder;

import com.Prilano.OnDemand.common.view.adaptation.ItemData;
import com.Prilano.OnDemand.domain.usecase.container.data.ContainerHeaderDescriptor;
import com.Prilano.OnDemand.domain.usecase.navigation.networks.NetworkSectionType;

import java.util.List;

/**
 * Besides populating, this lets callers read and replace a container's item list by id, starting
 * page (a page above 1 is appended), and add typed network sections.
 */
public interface NetworksViewBinder extends ErrorViewBinder {

    void populateContainer(String containerId, List<ItemData> itemDatas);

    void showEmptyContainers(List<ContainerHeaderDescriptor> descriptors);

	List<ItemData> getList(String containerId);

	void setList(String containerId, List<ItemData> list, int page);

	void addNetworkSection(NetworkSectionType sectionType, String sectionTitle, List<ItemData> itemDatas);
}
