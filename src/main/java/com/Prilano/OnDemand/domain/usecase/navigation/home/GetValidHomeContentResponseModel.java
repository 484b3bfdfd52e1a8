/*
 * Home content result that carries a list of container header descriptors and, when visited,
 * routes to visitValid. Equality and hashing depend only on that list, compared null-safely.
 */
package com.Prilano.OnDemand.domain.usecase.navigation.home;

import com.Prilano.OnDemand.domain.usecase.ResponseModel;
import com.Prilano.OnDemand.domain.usecase.container.data.ContainerHeaderDescriptor;

import java.util.List;

public class GetValidHomeContentResponseModel extends ResponseModel implements HomeContent
{
    /**
     * The field is final, but the list itself is shared, so anyone holding the reference can still
     * change its elements.
     */
    public final List<ContainerHeaderDescriptor> containers;

    public GetValidHomeContentResponseModel(List<ContainerHeaderDescriptor> containers)
    {
        this.containers = containers;
    }

    @Override
    public boolean equals(Object o)
    {
        if (this == o)
        {
            return true;
        }
        if (!(o instanceof GetValidHomeContentResponseModel))
        {
            return false;
        }

        GetValidHomeContentResponseModel that = (GetValidHomeContentResponseModel) o;

        // Two instances with null lists are equal, and a null list hashes to zero.
        if (containers != null ? !containers.equals(that.containers) : that.containers != null)
        {
            return false;
        }

        return true;
    }

    @Override
    public int hashCode()
    {
        return containers != null ? containers.hashCode() : 0;
    }

    @Override
    public final <R> R accept(HomeContentVisitor<R> visitor)
    {
        return visitor.visitValid(this);
    }
}
