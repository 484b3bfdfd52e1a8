/*
 * Collects values for an explorable container item and builds it.
 */
package com.Prilano.OnDemand.domain.data.container;

import com.Prilano.OnDemand.domain.data.container.identity.ExplorableContainerId;
import com.Prilano.OnDemand.domain.entitlements.Entitlements;

import java.util.List;

/**
 * Builder for ExplorableContainerItem
 */
public final class ExplorableContainerBuilder {
    public ExplorableContainerId explorableId;
    public String title;
    public String subtitle;
    public String synopsis;
    public int position;
    public ContainerType containerType;
    public List<String> tags;
    public Entitlements entitlements;
    public String imageUrl;

    public ExplorableContainerItem build() {
        // position goes first and is stored both as position and as networkId, synopsis becomes
        // description, and rank is fixed at -1 whatever the builder holds.
        return new ExplorableContainerItem(position, explorableId, title, subtitle, synopsis, containerType, tags,
                entitlements, imageUrl);
    }
}
