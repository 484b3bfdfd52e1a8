package com.Prilano.OnDemand.domain.reporting.event;

public final class FlagTextPair {

    /**
     * The primitive flag is always set; the two strings may be null.
     */
    public final boolean flag;
    public final String first;
    public final String second;

    public FlagTextPair(boolean flag, String first, String second) {
        this.flag = flag;
        this.first = first;
        this.second = second;
    }
}
