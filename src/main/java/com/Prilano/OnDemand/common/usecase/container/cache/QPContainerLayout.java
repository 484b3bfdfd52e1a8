/*
 * Fixed set of container layouts, each carrying the string key stored in its layout field.
 */
package com.Prilano.OnDemand.common.usecase.container.cache;

public enum QPContainerLayout {
    HOME_LAYOUT("home_tab"),
    SHOWS_LAYOUT("shows_tab"),
    MOVIES_LAYOUT("movies_tab"),
    NETWORKS_LAYOUT("channels_tab"),
    ROOT_LAYOUT("root_subscribed");

    public final String layout;

    QPContainerLayout(String layout) {
        this.layout = layout;
    }
}
