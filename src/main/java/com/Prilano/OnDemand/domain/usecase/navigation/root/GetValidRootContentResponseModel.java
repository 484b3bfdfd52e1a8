/*
 * Wraps the menu items of the root content, a map from string keys to string values, as the valid
 * response and routes visitors to onValid. Equality and hash code depend only on the map.
 */
package com.Prilano.OnDemand.domain.usecase.navigation.root;

import com.Prilano.OnDemand.domain.usecase.ResponseModel;

import java.util.HashMap;

/**
 * the valid response model for the RootContent UseCase
 */
public class GetValidRootContentResponseModel extends ResponseModel
        implements RootContentResponse {

    public final HashMap<String, String> menuItems;

    public GetValidRootContentResponseModel(HashMap<String, String> menuItems) {
        this.menuItems = menuItems;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // This uses instanceof rather than a class comparison, so a subclass instance holding an
        // equal map also compares equal.
        if (!(o instanceof GetValidRootContentResponseModel)) return false;
        GetValidRootContentResponseModel that = (GetValidRootContentResponseModel) o;
        return menuItems != null ? menuItems.equals(that.menuItems) : that.menuItems == null;
    }

    @Override
    public int hashCode() {
        return menuItems != null ? menuItems.hashCode() : 0;
    }

    @Override
    public final <R> R accept(RootContentResponseVisitor<R> visitor) {
        return visitor.onValid(this);
    }
}
