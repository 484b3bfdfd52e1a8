package com.Prilano.OnDemand.common.utils;

import java.util.EnumSet;

/**
 * This class provides a way to check if a state is valid.
 */
public class StateChecker {

    /**
     * Check if the enum is in set of valid enum.
     *
     * @param validStates is a enumSet of valid enums
     * @param state before checking
     * @param <T> the type of the enum
     * @return true if the state is is in the validStates set
     */
    public static <T extends Enum<T>> boolean isValidState(EnumSet<T> validStates, T state) {
        // A null state gives false from EnumSet.contains; a null validStates throws
        // NullPointerException.
        return validStates.contains(state);
    }

}
