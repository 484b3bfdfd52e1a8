/*
 * Final-page result of a container-item fetch. The element list is stored by the generic last-page
 * base, and this class adds a key. equals and hashCode ignore that key and look only at the
 * elements. accept dispatches to the visitor's last-page overload.
 */
package com.Prilano.OnDemand.domain.usecase.container;

import com.Prilano.OnDemand.domain.usecase.channel.GetLastPaginatedElementsResponseModelAbs;
import com.Prilano.OnDemand.domain.usecase.container.data.CuratedItemResponseModel;

import java.util.List;

public class GetLastPaginatedContainerItemsResponseModel extends GetLastPaginatedElementsResponseModelAbs<CuratedItemResponseModel> implements GetContainerItemsResponseModel {
    private String key;

    public GetLastPaginatedContainerItemsResponseModel(String key, List<CuratedItemResponseModel> list) {
        super(list);
        this.key = key;
    }

    @Override
    public final <T> T accept(ContainerItemsResponseVisitor<T> containerItemsResponseVisitor) {
        return containerItemsResponseVisitor.accept(this);
    }

    public boolean equals(Object obj) {
        // Holds when this object is an instance of obj's runtime class and both element lists are
        // equal. The key is not compared, so two last pages with different keys but the same items
        // are equal.
        return obj != null && obj.getClass().isInstance(this) && ((GetLastPaginatedContainerItemsResponseModel) obj).elements.equals(this.elements);
    }

    /**
     * The hash depends only on elements; null elements give 0.
     */
    public int hashCode() {
        if (this.elements != null) {
            return this.elements.hashCode();
        }
        return 0;
    }
}
