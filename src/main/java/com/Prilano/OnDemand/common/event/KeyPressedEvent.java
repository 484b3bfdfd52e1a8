/*
 * Carries a raw key action and key code as plain ints, exactly as given.
 */
package com.Prilano.OnDemand.common.event;

public class KeyPressedEvent {

    private final int keyEventAction;
    private final int keyEventCode;

    public KeyPressedEvent(int keyEventAction, int keyEventCode) {
        this.keyEventAction = keyEventAction;
        this.keyEventCode = keyEventCode;
    }

    public int getKeyEventAction() {
        return keyEventAction;
    }

    public int getKeyEventCode() {
        return keyEventCode;
    }
}
