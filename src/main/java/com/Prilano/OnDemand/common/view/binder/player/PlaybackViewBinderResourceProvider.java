/*
 * Declares an empty interface that asks nothing of the classes implementing it.
 */
package com.Prilano.OnDemand.common.view.binder.player;

public interface PlaybackViewBinderResourceProvider {

}
