/*
 * Click action for an item, with a shared no-op NULL instance.
 */
package com.Prilano.OnDemand.common.view.adaptation.handlers;

public abstract class ItemClickHandler {

    public static final ItemClickHandler NULL = new NullItemClickHandler();

    public abstract void handle();

}
