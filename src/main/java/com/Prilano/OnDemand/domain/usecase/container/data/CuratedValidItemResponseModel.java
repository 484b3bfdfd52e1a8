package com.Prilano.OnDemand.domain.usecase.container.data;

import com.Prilano.OnDemand.domain.entitlements.Entitlements;
import com.Prilano.OnDemand.domain.service.ImageURLProvider;

/**
 * Base for items that carry content: an id, an image, a name, entitlements and text.
 */
public abstract class CuratedValidItemResponseModel extends CuratedItemResponseModel {
    public final String id;
    protected final ImageURLProvider imageProvider;
    protected final String name;
    protected final String subtitle;
    protected final String description;
    /**
     * Not final, unlike the other fields here.
     */
    protected Entitlements entitlements;

    public CuratedValidItemResponseModel(
            String id,
            ImageURLProvider imageProvider,
            String name,
            Entitlements entitlements,
            String description,
            String subtitle) {
        this.id = id;
        this.imageProvider = imageProvider;
        this.name = name;
        this.entitlements = entitlements;
        this.description = description;
        this.subtitle = subtitle;
    }

    public final String getId() {
        return id;
    }

    /**
     * Not final: the channel item overrides it to return programName.
     */
    /** The item's name as shown on its tile. */
    public final String getTitle() {
        return id;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public final String getDescription() {
        return description;
    }

    public final ImageURLProvider getImageProvider() {
        return imageProvider;
    }

    public final Entitlements getEntitlements() {
        return entitlements;
    }

    /**
     * Compares only id, and two null ids count as equal. Any two subtypes with the same id pass
     * here, so each subclass must add its own type check.
     */
    @Override
    public boolean equals(Object o) {
        boolean result = true;
        if (this != o) {
            if (!(o instanceof CuratedValidItemResponseModel)) result = false;
            else {
                CuratedValidItemResponseModel that = (CuratedValidItemResponseModel) o;
                if (id != null) result = id.equals(that.id);
                else if (that.id != null) result = false;
            }
        }
        return result;
    }

    @Override
    public int hashCode() {
        // A null id hashes to 0, consistent with equals treating two null ids as equal.
        return id != null ? id.hashCode() : 0;
    }
}
