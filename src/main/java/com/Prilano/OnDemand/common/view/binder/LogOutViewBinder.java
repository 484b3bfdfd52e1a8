/*
 * Single callback telling a view that logout happened, passing a message string.
 */
package com.Prilano.OnDemand.common.view.binder;

public interface LogOutViewBinder {

    void onLogOut(String message);
}
