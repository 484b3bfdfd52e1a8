package com.Prilano.OnDemand.mobile.controller.casting.castenum;

/**
 * States of the cast end card.
 */
public enum CastEndCardState {
    /**
     * ordinal() and compareTo follow this declaration order, so reordering changes them.
     */
    END_CARD_INITIAL_STATE,
    END_CARD_VISIBLE,
    END_CARD_USER_DISMISSED,
    END_CARD_COUNTDOWN_STARTED
}
