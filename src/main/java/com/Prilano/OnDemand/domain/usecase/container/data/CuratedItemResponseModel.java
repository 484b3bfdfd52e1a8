package com.Prilano.OnDemand.domain.usecase.container.data;

import com.Prilano.OnDemand.domain.usecase.ResponseModel;

/**
 * Each subtype implements accept by calling its own ContainerItemVisitor method.
 */
public abstract class CuratedItemResponseModel extends ResponseModel {
    // Shared placeholder for an item without content.
    public static final CuratedItemResponseModel EMPTY = new CuratedEmptyItemResponseModel();

    // Dispatches to the visitor method matching the concrete item type.
    public abstract <T> T accept(ContainerItemVisitor<T> visitor);
}
