/*
 * Mutable response holding a network container's id, title, image, entitlements and description in
 * public fields. Equality and hashing depend only on containerId, so equal instances may differ in
 * every other field.
 */
package com.Prilano.OnDemand.domain.usecase.container.data;

import com.Prilano.OnDemand.domain.data.container.identity.ExplorableContainerId;
import com.Prilano.OnDemand.domain.entitlements.Entitlements;
import com.Prilano.OnDemand.domain.service.ImageURLProvider;
import com.Prilano.OnDemand.domain.usecase.ResponseModel;

public class NetworkContainerResponseModel extends ResponseModel {
    public ExplorableContainerId containerId;
    public String title;
    public ImageURLProvider imageProvider;
    public Entitlements entitlements;
    public String description;

    @Override
    public boolean equals(Object o) {
        boolean result = true;
        // This is an identity short-cut. Otherwise the exact class must match and containerId
        // decides, and a null containerId on this instance throws NullPointerException, as it does
        // in hashCode.
        if (this == o) result = true;
        else if (!(o != null && getClass() == o.getClass())) result = false;
        else if (containerId.equals(((NetworkContainerResponseModel) o).containerId)) result = true;
        else result = false;
        return result;
    }

    @Override
    public int hashCode() {
        return containerId.hashCode();
    }
}
