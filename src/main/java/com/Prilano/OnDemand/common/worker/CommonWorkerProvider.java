/*
 * Subclasses the default worker manager but only forwards both lookups to the superclass, so
 * mapping action types and creating workers behave exactly as the default.
 */
package com.Prilano.OnDemand.common.worker;

import com.Prilano.infras.work.DefaultWorkerManager;
import com.Prilano.infras.work.Worker;

/**
 * Worker provider that delegates to the default {@link DefaultWorkerManager} behaviour.
 */
public class CommonWorkerProvider extends DefaultWorkerManager {

    @Override
    public String getWorkerTypeForActionType(String actionType) {
        return super.getWorkerTypeForActionType(actionType);
    }

    /**
     * Returns whatever worker the superclass builds for the given type.
     */
    @Override
    public Worker createWorkerControllerForWorkerType(String workerType) {
        return super.createWorkerControllerForWorkerType(workerType);
    }
}
