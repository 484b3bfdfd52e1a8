/*
 * Base for curated response items that point at an explorable container. It forwards the title,
 * image provider, name, entitlements and description to CuratedValidItemResponseModel, passing an
 * empty string as the final argument. It adds a public container id, and hashCode folds that id
 * into the parent's hash.
 */
package com.Prilano.OnDemand.domain.usecase.container;

import com.Prilano.OnDemand.domain.data.container.identity.ExplorableContainerId;
import com.Prilano.OnDemand.domain.entitlements.Entitlements;
import com.Prilano.OnDemand.domain.service.ImageURLProvider;
import com.Prilano.OnDemand.domain.usecase.container.data.CuratedValidItemResponseModel;

public abstract class CuratedExplorableContainerItemBaseResponseModel extends CuratedValidItemResponseModel {
    public final ExplorableContainerId containerId;

    public CuratedExplorableContainerItemBaseResponseModel(ExplorableContainerId containerId, String displayTitle, ImageURLProvider imageURLProvider, String name, Entitlements entitlements, String description) {
        super(displayTitle, imageURLProvider, name, entitlements, description, "");
        this.containerId = containerId;
    }

    public ExplorableContainerId getContainerId() {
        return this.containerId;
    }

    public int hashCode() {
        ExplorableContainerId explorableContainerId = this.containerId;
        // Uses the usual 31-multiplier combination, and a null id contributes 0: a parent hash of
        // 5 with a null id gives 5 * 31 + 0 = 155.
        return (super.hashCode() * 31) + (explorableContainerId != null ? explorableContainerId.hashCode() : 0);
    }
}
