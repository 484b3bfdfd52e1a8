package com.Prilano.OnDemand.domain.data.container;

import com.Prilano.OnDemand.domain.data.container.identity.ExplorableContainerId;
import com.Prilano.OnDemand.domain.entitlements.Entitlements;

import java.util.List;

/**
 * An item that navigates to additional content containers.
 */
public final class ExplorableContainerItem extends ContainerItem {
    public ExplorableContainerId explorableId;
    public ContainerType containerType;
    public String label;

    protected ExplorableContainerItem(int position, ExplorableContainerId explorableId,
                                      String title, String subtitle, String description,
                                      ContainerType containerType, List<String> tags,
                                      Entitlements entitlements, String imageUrl) {
        // The base rank is fixed at -1 for every instance, and position is kept separately in its
        // own field.
        super(title, subtitle, description, -1, tags, entitlements, imageUrl);
        this.explorableId = explorableId;
        this.containerType = containerType;
        this.position = position;
        // The count the converter passes as position (the container's sub-resources) is what the
        // network readers check as networkId: a network with none is left out.
        this.networkId = position;
    }

    @Override
    public <T> T accept(ContainerItemVisitor<T> visitor) {
        return visitor.visitExplorable(this);
    }
}
