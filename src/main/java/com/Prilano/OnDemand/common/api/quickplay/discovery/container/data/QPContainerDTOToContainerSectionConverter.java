/*
 * Maps a container DTO directly to a ContainerSection, passing id, layout and name as the three
 * constructor arguments in that order, with no checks or defaults.
 */
package com.Prilano.OnDemand.common.api.quickplay.discovery.container.data;

import com.Prilano.OnDemand.common.api.quickplay.discovery.data.QPDiscoveryBaseDTOToModelConverter;
import com.Prilano.OnDemand.domain.data.container.ContainerSection;

public class QPContainerDTOToContainerSectionConverter
    extends QPDiscoveryBaseDTOToModelConverter<QPContainerDTO, ContainerSection> {
    @Override public ContainerSection convert(QPContainerDTO containerDTO) {
        return new ContainerSection(containerDTO.getId(), containerDTO.getLayout(),
            containerDTO.getName());
    }
}
