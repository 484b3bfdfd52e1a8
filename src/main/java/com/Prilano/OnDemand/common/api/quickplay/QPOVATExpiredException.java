package com.Prilano.OnDemand.common.api.quickplay;

/**
 * Will be thrown when the OVAT expires
 */
public class QPOVATExpiredException extends Exception {

    /** OVAT requested */
    private String ovat = null;

    public QPOVATExpiredException(String ovat) {
        this.ovat = ovat;
    }

    public String getOvat() {
        return ovat;
    }
}
