/*
 * Wraps one container main-resource response DTO so it can be passed on as an event. The DTO is
 * stored as given, including null.
 */
package com.Prilano.OnDemand.common.event;

import com.Prilano.OnDemand.common.api.quickplay.discovery.container.data.QPContainerMainResourceDTO;

public class ContainerMainResourceResponseEvent {

    public QPContainerMainResourceDTO getQpContainerMainResourceDTO() {
        return qpContainerMainResourceDTO;
    }

    QPContainerMainResourceDTO qpContainerMainResourceDTO;

    public ContainerMainResourceResponseEvent(QPContainerMainResourceDTO qpContainerMainResourceDTO) {
        this.qpContainerMainResourceDTO = qpContainerMainResourceDTO;
    }
}
