package com.ixletor.vstb.eventlogger.exposed.client.events.model;

/**
 * The ClientPurchaseParam class .
 * 
 */

public class ClientPurchaseParam {
    /**
     * Boxed Float so an unset price stays null instead of reading as 0.0.
     */
    private Float purchasePrice = null;
    private String transactionID = null;
    /**
     * No initializer, but like the other fields it starts as null.
     */
    private String source;

    /**
     * Gets the purchase price.
     *
     * @return the purchase price
     */
    public Float getPurchasePrice() {
        return purchasePrice;
    }

    /**
     * Sets the purchase price.
     *
     * @param purchasePrice the new purchase price
     */
    public void setPurchasePrice(Float purchasePrice) {
        this.purchasePrice = purchasePrice;
    }

    /**
     * Gets the transaction ID.
     *
     * @return the transaction ID
     */
    public String getTransactionID() {
        return transactionID;
    }

    /**
     * Sets the transaction ID.
     *
     * @param transactionID the new transaction ID
     */
    public void setTransactionID(String transactionID) {
        this.transactionID = transactionID;
    }
    
    /**
     * Sets the purchase source.
     *
     * @param source the new purchase source
     */
    public void setPurchaseSource(String source) {
        // The public name is purchaseSource while the field is source; both accessors use this
        // field.
        this.source = source;
    }

    /**
     * Gets the purchase source.
     *
     * @return the purchase source
     */
    public String getPurchaseSource() {
        return source;
    }

}
