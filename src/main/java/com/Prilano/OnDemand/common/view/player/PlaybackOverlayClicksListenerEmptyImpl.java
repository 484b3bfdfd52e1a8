/*
 * Implementation with no members that backs PlaybackOverlayClicksListener.EMPTY.
 */
package com.Prilano.OnDemand.common.view.player;

public class PlaybackOverlayClicksListenerEmptyImpl implements PlaybackOverlayClicksListener {
}
