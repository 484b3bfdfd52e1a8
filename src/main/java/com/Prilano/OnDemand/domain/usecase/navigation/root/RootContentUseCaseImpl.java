/*
 * Reads the menu items from the container gateway and reports them as root content. Unlike the
 * other navigation use cases here, it has no network checker dependency and catches nothing around
 * the gateway call.
 */
package com.Prilano.OnDemand.domain.usecase.navigation.root;

import com.Prilano.OnDemand.domain.usecase.container.gateway.ContainerGateway;

import java.util.HashMap;

/**
 * Implementation of the RootContent UseCase
 */
public final class RootContentUseCaseImpl
        implements RootContentUseCase {

    private Dependencies dependencies;

    public RootContentUseCaseImpl(
            Dependencies dependencies
    ) {
        this.dependencies = dependencies;
    }

    @Override
    public final RootContentResponse getContent() {
        HashMap<String, String> menuItems = dependencies.containerGateway
                    .getMenuItems();
        RootContentResponse rootContent;

        // A map of size zero yields the shared EMPTY instance, while a map with one entry or more
        // is passed through unchanged in a valid response.
        if (menuItems.size() == 0) {
            rootContent = RootContentResponse.EMPTY;
        } else {
            rootContent = new GetValidRootContentResponseModel(
                    menuItems);
        }
        return rootContent;
    }

    /**
     * UseCase Dependencies
     */
    public static final class Dependencies {

        final ContainerGateway containerGateway;


        public Dependencies(
                ContainerGateway containerGateway
        ) {
            this.containerGateway = containerGateway;
        }
    }
}
