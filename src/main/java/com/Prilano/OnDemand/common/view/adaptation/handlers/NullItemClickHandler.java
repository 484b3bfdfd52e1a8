/*
 * No-op ItemClickHandler: handle() returns at once, doing nothing.
 */
package com.Prilano.OnDemand.common.view.adaptation.handlers;

public class NullItemClickHandler extends ItemClickHandler {
    @Override
    public void handle() {}
}
