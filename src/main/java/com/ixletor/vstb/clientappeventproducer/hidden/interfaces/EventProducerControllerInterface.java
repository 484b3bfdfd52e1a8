package com.ixletor.vstb.clientappeventproducer.hidden.interfaces;

/**
 * Global values that the event producer adds to every event it produces.
 */
public interface EventProducerControllerInterface {

    void setGlobalValue(String key, String value);

    void removeGlobalValueForKey(String key);

    void clearGlobalValues();
}
