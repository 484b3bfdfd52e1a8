/*
 * Abstract request for listing bookmarks, giving a resource type and a result limit; EMPTY holds
 * one shared GetAllBookmarksEmptyRequestModel instance.
 */
package com.Prilano.OnDemand.domain.usecase.bookmarks;

import com.Prilano.OnDemand.domain.usecase.RequestModel;
import com.Prilano.OnDemand.domain.usecase.container.ContainerResourceType;

public abstract class GetAllBookmarksRequestModel extends RequestModel {

    public static final GetAllBookmarksRequestModel EMPTY = new GetAllBookmarksEmptyRequestModel();

    public abstract ContainerResourceType getResourceType();

    public abstract int getLimit();

}
