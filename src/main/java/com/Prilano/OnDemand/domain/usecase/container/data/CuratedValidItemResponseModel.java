package com.Prilano.OnDemand.domain.usecase.container.data;

import com.Prilano.OnDemand.domain.entitlements.Entitlements;
import com.Prilano.OnDemand.domain.service.ImageURLProvider;

/**
 * Base for items that carry content: a display title, an image, a name, entitlements and text.
 */
public abstract class CuratedValidItemResponseModel extends CuratedItemResponseModel {
    public final String displayTitle;
    protected final ImageURLProvider imageProvider;
    protected final String name;
    protected final String subtitle;
    protected final String description;
    /**
     * Not final, unlike the other fields here.
     */
    protected Entitlements entitlements;

    public CuratedValidItemResponseModel(
            String displayTitle,
            ImageURLProvider imageProvider,
            String name,
            Entitlements entitlements,
            String description,
            String subtitle) {
        this.displayTitle = displayTitle;
        this.imageProvider = imageProvider;
        this.name = name;
        this.entitlements = entitlements;
        this.description = description;
        this.subtitle = subtitle;
    }

    public final String getId() {
        return displayTitle;
    }

    /**
     * Not final: the channel item overrides it to return programName.
     */
    /** The item's name as shown on its tile. */
    public final String getTitle() {
        return displayTitle;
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
     * Compares only displayTitle, and two null titles count as equal. Any two subtypes with the
     * same displayTitle pass here, so each subclass must add its own type check.
     */
    @Override
    public boolean equals(Object o) {
        boolean result = true;
        if (this != o) {
            if (!(o instanceof CuratedValidItemResponseModel)) result = false;
            else {
                CuratedValidItemResponseModel that = (CuratedValidItemResponseModel) o;
                if (displayTitle != null) result = displayTitle.equals(that.displayTitle);
                else if (that.displayTitle != null) result = false;
            }
        }
        return result;
    }

    @Override
    public int hashCode() {
        // A null displayTitle hashes to 0, consistent with equals treating two null titles as equal.
        return displayTitle != null ? displayTitle.hashCode() : 0;
    }
}
