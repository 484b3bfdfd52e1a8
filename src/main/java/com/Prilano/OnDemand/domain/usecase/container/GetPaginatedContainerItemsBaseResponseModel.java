/*
 * Shared base for the non-last and empty paginated container-item results. It keeps a key and its
 * own reference to the item list alongside what the generic non-last base stores. Equality here
 * looks only at the key, and subclasses add their type and item checks on top. The hash mixes the
 * key and the items.
 */
package com.Prilano.OnDemand.domain.usecase.container;

import com.Prilano.OnDemand.domain.usecase.container.data.CuratedItemResponseModel;
import com.Prilano.OnDemand.domain.usecase.dependency.GetNonLastPaginatedElementsResponseModelAbs;

import java.util.List;

public abstract class GetPaginatedContainerItemsBaseResponseModel extends GetNonLastPaginatedElementsResponseModelAbs<CuratedItemResponseModel, GetPaginatedContainerItemsRequestModel> implements GetContainerItemsResponseModel {
    private String key;
    protected List<CuratedItemResponseModel> items;

    protected GetPaginatedContainerItemsBaseResponseModel(String key, List<CuratedItemResponseModel> list, GetPaginatedContainerItemsRequestModel getPaginatedContainerItemsRequestModel) {
        super(list, getPaginatedContainerItemsRequestModel);
        this.key = key;
        // Same list reference as the one given to super, kept so that subclasses and getItems can
        // read it directly.
        this.items = list;
    }

    public final List<CuratedItemResponseModel> getItems() {
        return this.items;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Any subclass passes this check, so two different result kinds with equal keys are equal
        // at this level.
        if (!(obj instanceof GetPaginatedContainerItemsBaseResponseModel)) {
            return false;
        }
        GetPaginatedContainerItemsBaseResponseModel getPaginatedContainerItemsBaseResponseModel = (GetPaginatedContainerItemsBaseResponseModel) obj;
        // the empty response is built without a key
        return this.key != null ? this.key.equals(getPaginatedContainerItemsBaseResponseModel.key) : getPaginatedContainerItemsBaseResponseModel.key == null;
    }

    public int hashCode() {
        String str = this.key;
        int i = 0;
        // The hash works out to h * (1 + itemsHash) with h = keyHash * 31. For a key hash of 2 and
        // an items hash of 3: h = 62, and the result is 62 + 3 * 62 = 248.
        int hashCode = ((str != null ? str.hashCode() : 0) * 31) + 0;
        List<CuratedItemResponseModel> list = this.items;
        if (list != null) {
            i = list.hashCode();
        }
        // A null key makes h zero, so every keyless response hashes to 0 whatever its items; the
        // products wrap on int overflow.
        return hashCode + (i * hashCode);
    }
}
