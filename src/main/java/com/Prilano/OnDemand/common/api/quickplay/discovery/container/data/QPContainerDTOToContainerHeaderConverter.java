/*
 * Builds a ContainerHeader from a container DTO. It fills a ContainerLabels with the id as text,
 * the name as colorHex and the layout as iconUrl, then passes those three values to the
 * ContainerHeader constructor in that order; the labels object is not returned.
 */
package com.Prilano.OnDemand.common.api.quickplay.discovery.container.data;

import com.Prilano.OnDemand.common.api.quickplay.discovery.data.QPDiscoveryBaseDTOToModelConverter;
import com.Prilano.OnDemand.domain.data.container.ContainerHeader;
import com.Prilano.OnDemand.domain.data.container.ContainerLabels;

public class QPContainerDTOToContainerHeaderConverter extends QPDiscoveryBaseDTOToModelConverter<QPContainerDTO,ContainerHeader> {
    @Override public ContainerHeader convert(QPContainerDTO containerDTO) {

        String name = containerDTO.getId();

        ContainerLabels containerLabels=new ContainerLabels();
        containerLabels.text=name;
        containerLabels.colorHex=containerDTO.getName();
        containerLabels.iconUrl=containerDTO.getLayout();

        return new ContainerHeader(containerLabels.text,containerLabels.colorHex,containerLabels.iconUrl);
    }
}
