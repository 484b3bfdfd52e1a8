/*
 * Genre container item that adds a container type to the explorable-container base. It passes the
 * id, title, image, subtitle, entitlements and description straight to the base constructor.
 * accept routes it to the visitor's genre handler. Equality requires a genre item that passes the
 * base equals and has an equal inherited containerId.
 */
package com.Prilano.OnDemand.domain.usecase.container.data;

import com.Prilano.OnDemand.domain.data.container.ContainerType;
import com.Prilano.OnDemand.domain.data.container.identity.ExplorableContainerId;
import com.Prilano.OnDemand.domain.entitlements.Entitlements;
import com.Prilano.OnDemand.domain.service.ImageURLProvider;
import com.Prilano.OnDemand.domain.usecase.container.CuratedExplorableContainerItemBaseResponseModel;

public class GenreContainerItemResponseModel extends CuratedExplorableContainerItemBaseResponseModel {
    public final ContainerType containerType;

    public GenreContainerItemResponseModel (
            ExplorableContainerId containerId2,
            String containerTitle,
            ImageURLProvider provider,
            String subtitle,
            Entitlements entitlements,
            ContainerType containerType,
            String description) {
        super(containerId2, containerTitle, provider, subtitle, entitlements, description);
        this.containerType = containerType;
    }

    @Override
    public final <T> T accept(final ContainerItemVisitor<T> visitor) {
        return visitor.visitGenreContainer(this);
    }

    @Override
    public boolean equals(final Object o) {
        boolean result = true;
        if (this != o) {
            if (!(o instanceof GenreContainerItemResponseModel)) result = false;
            else if (!super.equals(o)) result = false;
            else {
                final GenreContainerItemResponseModel that = (GenreContainerItemResponseModel) o;
                // containerId is inherited from the base, and two nulls count as equal.
                // containerType is not compared, so genres that differ only by type are equal.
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
        // A null containerId adds 0, keeping hashCode in step with equals.
        result = 31 * result + (containerId != null ? containerId.hashCode() : 0);
        return result;
    }
}
