package com.Prilano.OnDemand.domain.data.configuration;

/**
 * Fields are public and non-final, so any holder can replace either half.
 */
public final class BitrateCapsPair {
    public BitrateConfiguration first;
    public BitrateConfiguration second;

    public BitrateCapsPair(BitrateConfiguration first, BitrateConfiguration second) {
        super();
        this.first = first;
        this.second = second;
    }
}
