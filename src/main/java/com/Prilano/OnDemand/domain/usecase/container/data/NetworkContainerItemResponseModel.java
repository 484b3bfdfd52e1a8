/*
 * Network container item that forwards its six constructor values to the explorable-container base
 * and adds no fields of its own. accept routes it to the visitor's network handler. equals
 * requires a network item that passes the base equals and has an equal inherited containerId,
 * treating two nulls as equal; hashCode folds the same id into the base hash.
 */
package com.Prilano.OnDemand.domain.usecase.container.data;

import com.Prilano.OnDemand.domain.data.container.identity.ExplorableContainerId;
import com.Prilano.OnDemand.domain.entitlements.Entitlements;
import com.Prilano.OnDemand.domain.service.ImageURLProvider;
import com.Prilano.OnDemand.domain.usecase.container.CuratedExplorableContainerItemBaseResponseModel;

public class NetworkContainerItemResponseModel extends CuratedExplorableContainerItemBaseResponseModel {

    public NetworkContainerItemResponseModel (
            ExplorableContainerId containerId2,
            String containerTitle,
            ImageURLProvider provider,
            String subtitle,
            Entitlements entitlements,
            String description) {
        super(containerId2, containerTitle, provider, subtitle, entitlements, description);
    }

    @Override
    public final <T> T accept(final ContainerItemVisitor<T> visitor) {
        return visitor.visitNetworkContainer(this);
    }

    @Override
    public boolean equals(final Object o) {
        boolean result = true;
        if (this != o) {
            // instanceof also rejects null and genre items, so a genre item and a network item
            // never match, even with the same id.
            if (!(o instanceof NetworkContainerItemResponseModel)) result = false;
            else if (!super.equals(o)) result = false;
            else {
                final NetworkContainerItemResponseModel that = (NetworkContainerItemResponseModel) o;
                if (containerId != null ? !containerId.equals(that.containerId) : that.containerId != null) {
                    result = false;
                }
            }
        }
        return result;
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        result = 31 * result + (containerId != null ? containerId.hashCode() : 0);
        return result;
    }
}
