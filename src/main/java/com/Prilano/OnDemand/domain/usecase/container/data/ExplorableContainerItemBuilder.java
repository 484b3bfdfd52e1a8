/*
 * Gathers the values of an explorable container item once and lets the caller choose which model
 * to build from them. buildNetwork makes a NetworkContainerItemResponseModel and buildGenre makes
 * a GenreContainerItemResponseModel, and both are returned as
 * CuratedExplorableContainerItemBaseResponseModel. Both replace a null id, image provider and
 * entitlements with NULL, DEFAULT and EMPTY constants, and both pass Strings through
 * Nulls.orEmpty.
 */
package com.Prilano.OnDemand.domain.usecase.container.data;

import com.Prilano.OnDemand.domain.data.container.ContainerType;
import com.Prilano.OnDemand.domain.data.container.identity.ExplorableContainerId;
import com.Prilano.OnDemand.domain.entitlements.Entitlements;
import com.Prilano.OnDemand.domain.service.ImageURLProvider;
import com.Prilano.OnDemand.domain.usecase.container.CuratedExplorableContainerItemBaseResponseModel;
import com.Prilano.util.Nulls;

/**
 * Collects the fields of an explorable container item and builds it either as a network or a genre container.
 */
public final class ExplorableContainerItemBuilder {
    public ExplorableContainerId containerId;
    public String title;
    public ImageURLProvider imageProvider;
    public String subtitle;
    public String label;
    public Entitlements entitlements;
    /**
     * Only buildGenre reads this, and it passes it without a fallback, so it may reach the genre
     * model as null. buildNetwork ignores it.
     */
    public ContainerType containerType;

    /**
     * label goes sixth here, right after entitlements. In the genre model containerType takes that
     * slot and label moves to seventh.
     */
    public final CuratedExplorableContainerItemBaseResponseModel buildNetwork() {
        return new NetworkContainerItemResponseModel(containerId != null ? containerId : ExplorableContainerId.NULL,
                                                     Nulls.orEmpty(title),
                                                     imageProvider != null ? imageProvider : ImageURLProvider.DEFAULT,
                                                     Nulls.orEmpty(subtitle),
                                                     entitlements != null ? entitlements : Entitlements.EMPTY,
                                                     Nulls.orEmpty(label));
    }

    public final CuratedExplorableContainerItemBaseResponseModel buildGenre() {
        return new GenreContainerItemResponseModel(containerId != null ? containerId : ExplorableContainerId.NULL,
                                                   Nulls.orEmpty(title),
                                                   imageProvider != null ? imageProvider : ImageURLProvider.DEFAULT,
                                                   Nulls.orEmpty(subtitle),
                                                   entitlements != null ? entitlements : Entitlements.EMPTY,
                                                   containerType,
                                                   Nulls.orEmpty(label));
    }
}
