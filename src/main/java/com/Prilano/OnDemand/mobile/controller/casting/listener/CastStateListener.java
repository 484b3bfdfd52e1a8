/*
 * Single callback interface that notifies a listener that some state has changed.
 */
package com.Prilano.OnDemand.mobile.controller.casting.listener;

public interface CastStateListener {

    void onChanged();
}
