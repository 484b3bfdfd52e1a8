/*
 * Turns an explorable container id into its raw id value for GenreContainerClickHandler, which
 * casts the result to String for the list screen intent.
 */
package com.Prilano.OnDemand.mobile.controller.clickhandlers;

import com.Prilano.OnDemand.common.api.quickplay.discovery.container.identity.QPExplorableContainerId;
import com.Prilano.OnDemand.common.container.identity.ExplorableContainerIdResolver;

/**
 * returns genre container id
 */
final class GenreContainerIdResolver implements ExplorableContainerIdResolver<Object>{
    final GenreContainerClickHandler clickHandler;

    GenreContainerIdResolver(GenreContainerClickHandler clickHandler) {
        this.clickHandler = clickHandler;
    }

    @Override
    public Object visit(QPExplorableContainerId explorableContainerId) {
        // Returns the id held by the container id object; a value that is not a String would make
        // the caller's cast throw ClassCastException.
        return explorableContainerId.getId();
    }
}
