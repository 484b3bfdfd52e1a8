/*
 * Explorable container item that keeps its id in its own containerId2 field; getContainerId
 * returns that field and equals and hashCode use it. The only constructor is protected and passes
 * null for every base value, and nothing here assigns containerId2, so it stays null unless a
 * subclass or same-package code sets it.
 */
package com.Prilano.OnDemand.domain.usecase.container.data;

import com.Prilano.OnDemand.domain.data.container.identity.ExplorableContainerId;
import com.Prilano.OnDemand.domain.usecase.container.CuratedExplorableContainerItemBaseResponseModel;

public class CuratedExplorableContainerItemResponseModel extends CuratedExplorableContainerItemBaseResponseModel {

    protected ExplorableContainerId containerId2;

    @Override
    public final <T> T accept(final ContainerItemVisitor<T> visitor) {
        return visitor.visitExplorableContainer(this);
    }

    @Override
    public final ExplorableContainerId getContainerId() {
        return containerId2;
    }

    @Override
    public boolean equals(final Object o) {
        boolean result = true;
        if (this != o) {
            if (!(o instanceof CuratedExplorableContainerItemResponseModel)) result = false;
            else if (!super.equals(o)) result = false;
            else {
                final CuratedExplorableContainerItemResponseModel that = (CuratedExplorableContainerItemResponseModel) o;
                // Null-safe comparison: two null containerId2 values count as equal.
                if (containerId2 != null ? !containerId2.equals(that.containerId2) : that.containerId2 != null) {
                    result = false;
                }
            }
        }
        return result;
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        // A null containerId2 adds 0, keeping hashCode in step with equals.
        result = 31 * result + (containerId2 != null ? containerId2.hashCode() : 0);
        return result;
    }

    protected CuratedExplorableContainerItemResponseModel() {
        super(null, null, null, null, null, null);
    }
}
