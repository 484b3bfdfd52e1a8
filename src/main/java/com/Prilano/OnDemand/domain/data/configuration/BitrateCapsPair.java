/*
 * Pairs the caps for the authorized and unauthorized cases; both fields are public and can be
 * reassigned after construction.
 */
package com.Prilano.OnDemand.domain.data.configuration;

public final class BitrateCapsPair {
    public BitrateConfiguration authorized;
    public BitrateConfiguration unauthorized;

    public BitrateCapsPair(BitrateConfiguration authorized, BitrateConfiguration unauthorized) {
        super();
        this.authorized = authorized;
        this.unauthorized = unauthorized;
    }
}
