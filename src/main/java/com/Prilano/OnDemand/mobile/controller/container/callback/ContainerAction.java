/*
 * A single-method callback that takes nothing and returns nothing, so a lambda can implement it.
 */
package com.Prilano.OnDemand.mobile.controller.container.callback;

public interface ContainerAction {
    void execute();
}
