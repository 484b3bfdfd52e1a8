package com.Prilano.OnDemand.domain.reporting.event;

public final class BooleanWrapper {

    /**
     * Primitive, so the flag can never be null.
     */
    public final boolean flag;

    public BooleanWrapper(boolean flag) {
        this.flag = flag;
    }
}
