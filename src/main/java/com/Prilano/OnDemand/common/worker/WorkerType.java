/*
 * Lists worker types and resolves a name back to one.
 */
package com.Prilano.OnDemand.common.worker;

/**
 * Worker types.
 */
public enum WorkerType {

    DEFAULT_BACKGROUND_WORKER,

    UNKNOWN;

    /**
     * Case-sensitive match on the constant name; anything unmatched falls back to UNKNOWN.
     */
    static WorkerType getWorkerTypeByName(final String workerTypeName) {
        for (WorkerType workerType : values()) {
            if (workerTypeName.equals(workerType.name())) {
                return workerType;
            }
        }

        return UNKNOWN;
    }
}
