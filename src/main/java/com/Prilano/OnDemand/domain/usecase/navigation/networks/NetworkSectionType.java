/*
 * Three kinds of network section: subscribed, unsubscribed, or none.
 */
package com.Prilano.OnDemand.domain.usecase.navigation.networks;

public enum NetworkSectionType {
    SUBSCRIBED,
    UNSUBSCRIBED,
    NONE
}
