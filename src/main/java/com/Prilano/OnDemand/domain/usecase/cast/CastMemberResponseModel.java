package com.Prilano.OnDemand.domain.usecase.cast;

import com.Prilano.OnDemand.domain.service.ImageURLProvider;

import java.io.Serializable;

/**
 * One person of a title's cast or crew, as shown on details screens.
 */
public abstract class CastMemberResponseModel implements Serializable {

    public abstract String getFirstName();

    public abstract String getLastName();

    public abstract String getFullName();

    public abstract String getRole();

    public abstract ImageURLProvider getImageURLProvider();

    /**
     * The name to show when first and last name are not both known.
     */
    public String getDefaultName() {
        return getFullName();
    }

    public ImageURLProvider getImage() {
        return getImageURLProvider();
    }
}
